/*
 * Makes a stretch of text clickable by passing clicks on to a given View.OnClickListener. Because
 * updateDrawState does not call the superclass, the span keeps the text's own colour and adds no
 * underline.
 */
package com.lanritia.android.hyt.member;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ListenerSpan extends ClickableSpan{
		private final View.OnClickListener listener;

		public ListenerSpan(View.OnClickListener listener) {
			this.listener = listener;
			
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.text.style.ClickableSpan#onClick(android.view.View)
		 */
		@Override
		public void onClick(View widget) {
			this.listener.onClick(widget);

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.text.style.ClickableSpan#updateDrawState(android.text
		 * .TextPaint)
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			/* leaves the text's drawing state unchanged */
		}

	}
