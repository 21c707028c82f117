package com.lanritia.android.hyt.exchange.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * Same shape as the mail reply, but the flag here is hadOauth.
 */
public class DirectMainAuthorResBean extends BaseBean {
       /**
        * Field names must match the reply's JSON keys for Gson to fill them.
        */
       @Expose
		private boolean hadOauth;
      @Expose
		private boolean showFrame;
		/**
		 * @return the hadOauth
		 */
		public boolean isHadOauth() {
			return hadOauth;
		}
		/**
		 * @param hadOauth the hadOauth to set
		 */
		public void setHadOauth(boolean hadOauth) {
			this.hadOauth = hadOauth;
		}
		/**
		 * @return the showFrame
		 */
		public boolean isShowFrame() {
			return showFrame;
		}
		/**
		 * @param showFrame the showFrame to set
		 */
		public void setShowFrame(boolean showFrame) {
			this.showFrame = showFrame;
		}

}
