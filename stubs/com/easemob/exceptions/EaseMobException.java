// Stand-in for the Easemob 2.x SDK's EaseMobException (no public artifact).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
