package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表无数据时显示的视图：图标、提示文字和一个可选按钮。
 * The icon and the message are shown by default, the button only after showButton().
 */
public class EmptyView extends LinearLayout {

	/** 提示文字点击监听 */
	public interface OnTextClickListener {
		void onTextClick();
	}

	/** 按钮点击监听 */
	public interface ButtonClickListener {
		void onClick();
	}

	private ImageView mImage;
	private TextView mMessage;
	private Button mButton;
	private OnTextClickListener mTextClickListener;
	private ButtonClickListener mButtonClickListener;

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		mImage = new ImageView(context);
		mImage.setImageResource(android.R.drawable.ic_dialog_info);
		addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mMessage = new TextView(context);
		mMessage.setGravity(Gravity.CENTER);
		mMessage.setPadding(0, padding / 2, 0, padding / 2);
		mMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTextClickListener != null) {
					mTextClickListener.onTextClick();
				}
			}
		});
		addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mButton = new Button(context);
		mButton.setVisibility(GONE);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonClickListener != null) {
					mButtonClickListener.onClick();
				}
			}
		});
		addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void showImageAndSetWarnText(CharSequence text) {
		mImage.setVisibility(VISIBLE);
		setMessage(text);
	}

	public void showImageAndSetWarnText(int resId) {
		showImageAndSetWarnText(getResources().getText(resId));
	}

	public void hideImageAndSetWarnText(CharSequence text) {
		mImage.setVisibility(GONE);
		setMessage(text);
	}

	public void hideImageAndSetWarnText(int resId) {
		hideImageAndSetWarnText(getResources().getText(resId));
	}

	public void setMessage(CharSequence text) {
		mMessage.setText(text);
		mMessage.setVisibility(VISIBLE);
	}

	public void setEmptyText(CharSequence text) {
		setMessage(text);
	}

	public void setEmptyText(int resId) {
		setMessage(getResources().getText(resId));
	}

	public void setText(CharSequence text) {
		setMessage(text);
	}

	public void setTipText(CharSequence text) {
		setMessage(text);
	}

	public void hideMessage() {
		mMessage.setVisibility(GONE);
	}

	public void hideTitle() {
		hideMessage();
	}

	public void hideImage() {
		mImage.setVisibility(GONE);
	}

	public void hideIcon() {
		hideImage();
	}

	public void showButton() {
		mButton.setVisibility(VISIBLE);
	}

	public void setButtonName(CharSequence name) {
		mButton.setText(name);
	}

	public void setOnButtonClick(ButtonClickListener listener) {
		mButtonClickListener = listener;
	}

	public void setOnTextClick(OnTextClickListener listener) {
		mTextClickListener = listener;
	}
}
