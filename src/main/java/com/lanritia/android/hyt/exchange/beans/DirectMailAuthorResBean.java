package com.lanritia.android.hyt.exchange.beans;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.global.bean.BaseBean;

/**
 * Reply telling whether authorisation was already given and whether the frame should be shown.
 */
public class DirectMailAuthorResBean extends BaseBean {
       @Expose
		private boolean hadAuthor;
       @Expose
		private boolean showFrame;
		/**
		 * @return the hadAuthor
		 */
		public boolean isHadAuthor() {
			return hadAuthor;
		}
		/**
		 * @param hadAuthor the hadAuthor to set
		 */
		public void setHadAuthor(boolean hadAuthor) {
			this.hadAuthor = hadAuthor;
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
