/*
 * Holds a scan-code payment result plus polling instructions: whether to poll, the interval
 * between polls and the total polling time. Gson fills the @Expose fields, and the accessors only
 * read or replace them.
 */
package com.lanritia.android.hyt.domain.guestororder;

import com.google.gson.annotations.Expose;
import com.lanritia.android.hyt.domain.guestororder.bean.ScanCodePayResultBean;
import com.lanritia.android.hyt.domain.base.BaseRes;

public class ScanCodePayRes extends BaseRes {
	private static final long serialVersionUID = 6119224929669743096L;
		/**
		 * By default Gson matches this field to the JSON key isPoll, the field name, not to a name
		 * derived from the accessors.
		 */
		@Expose private boolean isPoll;					// 是否主动轮询
		/**
		 * Both polling longs stay 0 when the JSON omits them.
		 */
		@Expose private long pollIntervalDate;			// 轮询间隔时间
		@Expose private long pollTotalDate;				// 轮询总时间
		@Expose private ScanCodePayResultBean bean;
		public boolean isPoll() {
			return isPoll;
		}
		public void setPoll(boolean isPoll) {
			this.isPoll = isPoll;
		}
		public long getPollIntervalDate() {
			return pollIntervalDate;
		}
		public void setPollIntervalDate(long pollIntervalDate) {
			this.pollIntervalDate = pollIntervalDate;
		}
		public long getPollTotalDate() {
			return pollTotalDate;
		}
		public void setPollTotalDate(long pollTotalDate) {
			this.pollTotalDate = pollTotalDate;
		}
		public ScanCodePayResultBean getBean() {
			return bean;
		}
		public void setBean(ScanCodePayResultBean bean) {
			this.bean = bean;
		}
		
}
