package com.lanritia.android.hyt.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

/**
 * 确认对话框：AlertDialogs 的样式，可带提示文字、输入框（setInputText 后显示）和自动关闭时间
 */
public class CustomDialog extends AlertDialogs {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class ConfirmDialogBuilder extends AlertDialogs.AlertDialogBuilder {
		private final Context context;
		/**
		 * null 表示不显示输入框
		 */
		private String inputText;
		private EditText inputEdt;

		public ConfirmDialogBuilder(Context context) {
			super(context);
			this.context = context;
		}

		public ConfirmDialogBuilder setInputText(String inputText) {
			this.inputText = inputText == null ? "" : inputText;
			return this;
		}

		/**
		 * 输入框中的文字（对话框创建前为 setInputText 的值）
		 */
		public String getInputText() {
			if (inputEdt != null) {
				return inputEdt.getText().toString();
			}
			return inputText == null ? "" : inputText;
		}

		public ConfirmDialogBuilder setTips(int tips) {
			setMessage(tips);
			return this;
		}

		/**
		 * false 时取消自动关闭；自动关闭的时间由 setDismissDelay/setDuration 设置
		 */
		public ConfirmDialogBuilder setAutoDismiss(boolean autoDismiss) {
			if (!autoDismiss) {
				setDismissDelay(-1L);
			}
			return this;
		}

		public ConfirmDialogBuilder setDuration(long duration) {
			setDismissDelay(duration);
			return this;
		}

		@Override
		public AlertDialogs create() {
			AlertDialogs dialog = super.create();
			if (inputText != null) {
				TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
				ViewGroup parent = (ViewGroup) contentTv.getParent();
				inputEdt = new EditText(context);
				inputEdt.setText(inputText);
				inputEdt.setSelection(inputText.length());
				parent.addView(inputEdt, parent.indexOfChild(contentTv) + 1);
			}
			return dialog;
		}
	}
}
