package com.lanritia.android.hyt.bean.login;

import java.io.Serializable;

/**
 * One activity of the cover-screen reply (CoverRes). No screen reads its fields yet.
 */
public class CoverInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
