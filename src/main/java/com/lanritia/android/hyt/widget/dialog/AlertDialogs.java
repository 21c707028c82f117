/*
 * Dialog whose builder collects a title, message, icon, up to two buttons and an optional
 * auto-dismiss delay, then create() inflates one shared layout and shows or hides each part
 * depending on what was set. Button clicks go to DialogInterface listeners with the dialog and the
 * button constant. A static single-thread scheduler is shared by every dialog and runs the delayed
 * dismissals.
 */
package com.lanritia.android.hyt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AlertDialogs extends Dialog {

	/**
	 * Shared by all dialogs in the process; one thread runs every scheduled dismissal in order.
	 */
	private static ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor();

	public AlertDialogs(Context context) {
		super(context);
	}

	public AlertDialogs(Context context, int theme) {
		super(context, theme);
	}

	protected AlertDialogs(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class AlertDialogBuilder {
		/**
		 * -1 is the "no icon" marker that create() checks.
		 */
		private int iconRes = -1;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private OnClickListener positiveListener;
		private OnClickListener negativeListener;
		/**
		 * 自动dismiss延时时间（单位毫秒）.
		 */
		private long dismissDelay = -1L;
		/**
		 * 点击空白处是否自动dismiss.
		 */
		private boolean cancelable = false;
		private Context context;

		public AlertDialogBuilder(Context context) {
			this.context = context;
		}
		
		public AlertDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}
		
		public AlertDialogBuilder setIcon(int iconRes) {
			this.iconRes = iconRes;
			return this;
		}
		
		public AlertDialogBuilder setDismissDelay(long dismissDelay) {
			this.dismissDelay = dismissDelay;
			return this;
		}
		
		public AlertDialogBuilder setCancelable(boolean isCancelable) {
			this.cancelable = isCancelable;
			return this;
		}

		public AlertDialogBuilder setMessage(int message) {
			// Resolves the string resource id through the context.
			this.message = (String) context.getText(message);
			return this;
		}

		public AlertDialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public AlertDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public AlertDialogBuilder setPositiveButton(int positiveText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public AlertDialogBuilder setPositiveButton(String positiveText,
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public AlertDialogBuilder setNegativeButton(int negativeText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public AlertDialogBuilder setNegativeButton(String negativeText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 只有一个按钮的对话框
		 */
		public AlertDialogBuilder setButton(int text,
				android.content.DialogInterface.OnClickListener listener) {
			// A single button always goes to the right-hand, positive slot, and the left button
			// stays hidden.
			return setPositiveButton(text, listener);
		}

		/**
		 * Builds a fresh dialog on each call from the builder's current fields; calling it twice
		 * gives two dialogs and schedules two dismissals.
		 */
		public AlertDialogs create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 实例化dialog
			final AlertDialogs dialog = new AlertDialogs(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_common, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView tvTitle = (TextView) layout.findViewById(R.id.titleTv);
			TextView contentTv = (TextView) layout.findViewById(R.id.contentTv);
			ImageView ivTips = (ImageView) layout.findViewById(R.id.tipsImage);
			Button leftBtn = (Button) layout.findViewById(R.id.leftBtn);
			Button rightBtn = (Button) layout.findViewById(R.id.rightBtn);

			// title
			if (!TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			
			// positive
			if (positiveText != null) {
				layout.findViewById(R.id.verticalSpaceLine).setVisibility(View.VISIBLE);
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText(positiveText);
				// Clicks never dismiss the dialog here, so the listener has to dismiss it; with no
				// listener the button is shown but does nothing.
				if(positiveListener != null){
					rightBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {// if no confirm button just set the visibility
					// to GONE
				rightBtn.setVisibility(View.GONE);
				layout.findViewById(R.id.verticalSpaceLine).setVisibility(View.GONE);
			}
			// icon
			if (iconRes != -1) {
				ivTips.setVisibility(View.VISIBLE);
				ivTips.setBackgroundResource(iconRes);
			} else {
				ivTips.setVisibility(View.GONE);
			}
			// negative
			if (negativeText != null) {
				leftBtn.setVisibility(View.VISIBLE);
				layout.findViewById(R.id.spaceLineView).setVisibility(View.VISIBLE);
				leftBtn.setText(negativeText);
                if(negativeListener != null) {
                	leftBtn.setOnClickListener(new View.OnClickListener() {
                		@Override
                		public void onClick(View v) {
                			negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                		}
                	});
                }
			} else {
				leftBtn.setVisibility(View.GONE);
				layout.findViewById(R.id.spaceLineView).setVisibility(View.GONE);
			}
			// content
			if (message != null) {
				contentTv.setText(message);
			}
			dialog.setContentView(layout);
			
			if (dismissDelay != -1L) {
				Runnable dismissRunnable = new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
					}
				};
				
				// Runs on the scheduler thread, not on the thread that called create().
				scheduler.schedule(dismissRunnable,
						dismissDelay, TimeUnit.MILLISECONDS);
			}
			
			dialog.setCanceledOnTouchOutside(cancelable);
			
			return dialog;
		}
	}
}
