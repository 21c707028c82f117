/*
 * Holds a baby's sex as a string and age as an int, with plain getters and setters and no checks
 * on the values.
 */
package com.lanritia.android.hyt.activities.message.msgbean;

/***
 * bean baby model
 */
public class Baby {
	private String mBabySex;
	private int mBabyAge;

	public String getmBabySex() {
		return mBabySex;
	}

	public void setmBabySex(String mBabySex) {
		this.mBabySex = mBabySex;
	}

	public int getmBabyAge() {
		return mBabyAge;
	}

	public void setmBabyAge(int mBabyAge) {
		this.mBabyAge = mBabyAge;
	}

}
