/*
 * Provides a chat input bar with a text field, a send button, a media panel holding picture and
 * camera buttons, and a two-page emoji pager. Typing switches between showing the media button and
 * showing the send button. The emoji and media buttons switch which panel is shown, refresh the
 * host activity and hide the keyboard. Sends go to the SendMsgListener, and setActivity must be
 * called before the emoji or media button is used, because onClick calls the activity without a
 * null check.
 */
package com.lanritia.android.hyt.activities.message.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.message.chat.HytChatActivity;
import com.lanritia.android.hyt.activities.message.chat.listeners.SendMsgListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 聊天消息输入框
 */
public class MessageInputLayout extends LinearLayout implements View.OnClickListener{
	private EditText msgImputEditText;
	private ImageView mediaBtn,experssionBtn;
	private ViewPager experssionView;
	private LinearLayout inputPositionLayout;
	private LinearLayout putcureBtn,camverBtn;
	private TextView sendMsgBtn;
	private Context mContext;
	/**
	 * Is true while the field holds text, which keeps an open panel from closing when its button
	 * is tapped again.
	 */
	private boolean isTextchange;
	private SendMsgListener mSendMsgListener;
	private HytChatActivity activity;
	/**
	 * Must be set before the emoji or media button is clicked, because onClick calls the activity
	 * directly.
	 */
	public void setActivity(HytChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Without a listener, the send, picture and camera clicks do nothing, and the text is not
	 * cleared.
	 */
	public void setSendMsgListener(SendMsgListener mSendMsgListener) {
		this.mSendMsgListener = mSendMsgListener;
	}

	public MessageInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(mContext);
	}
	
	public MessageInputLayout(Context context) {
		super(context);
		this.mContext = context;
		initView(mContext);
	}

    @SuppressLint("InflateParams") private void initView(Context _context) {
    	View viewContent = LayoutInflater.from(_context).inflate(R.layout.message_input_layout, null);
    	
    	msgImputEditText = (EditText) viewContent.findViewById(R.id.msg_EditText);
    	experssionBtn = (ImageView) viewContent.findViewById(R.id.expressionBtn);
    	mediaBtn = (ImageView) viewContent.findViewById(R.id.mediaBtn);
    	inputPositionLayout = (LinearLayout) viewContent.findViewById(R.id.inputPosition_Layout);
    	putcureBtn=(LinearLayout) viewContent.findViewById(R.id.putcureBtn);
    	camverBtn=(LinearLayout) viewContent.findViewById(R.id.camverBtn);
    	experssionView = (ViewPager) viewContent.findViewById(R.id.expressionPager);
    	sendMsgBtn = (TextView) viewContent.findViewById(R.id.sendMsgBtn);
    	
    	List<View> experssionViews = new ArrayList<View>();
    	// Both pages share the input field, so emoji taps on either page edit the same text.
    	experssionViews.add(new ExperssionView(mContext, 1, msgImputEditText));
    	experssionViews.add(new ExperssionView(mContext, 2, msgImputEditText));
    	experssionView.setAdapter(new ExperssionPageAdapter(experssionViews,mContext));
    	
    	//初始化控件状态
    	inputPositionLayout.setVisibility(GONE);
    	experssionView.setVisibility(GONE);
    	// The starting state matches an empty field: the media button is shown and the send button
    	// is hidden.
    	mediaBtn.setVisibility(TextUtils.isEmpty(msgImputEditText.getText()) ? VISIBLE : GONE);
    	sendMsgBtn.setVisibility(TextUtils.isEmpty(msgImputEditText.getText()) ? GONE : VISIBLE);
    	
    	//设置监听
    	putcureBtn.setOnClickListener(this);
    	camverBtn.setOnClickListener(this);
    	sendMsgBtn.setOnClickListener(this);
    	mediaBtn.setOnClickListener(this);
    	experssionBtn.setOnClickListener(this);
    	msgImputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
    	msgImputEditText.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputed on every change, including the setText("") after sending, which
				// brings back the media button and hides send.
				isTextchange = TextUtils.isEmpty(s) ? false : true;
				mediaBtn.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : GONE);
				sendMsgBtn.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
    	
    	addView(viewContent);
    }
    	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expressionBtn:
			// A hidden pager opens. A shown pager closes only when the field is empty, so with
			// text typed, a second tap leaves it open. The media panel is then hidden, so only one
			// panel shows at a time.
			experssionView.setVisibility(experssionView.getVisibility() == VISIBLE ? isTextchange ? VISIBLE
					: GONE
					: VISIBLE);
			inputPositionLayout.setVisibility(GONE);
			activity.refreshUIWithNewMessage();
			activity.hideKeyboard();
			break;
		case R.id.mediaBtn:
			// Uses the same toggle rule for the media panel, then hides the emoji pager.
			inputPositionLayout
					.setVisibility(inputPositionLayout.getVisibility() == VISIBLE ? isTextchange ? VISIBLE
							: GONE
							: VISIBLE);
			experssionView.setVisibility(GONE);
			activity.refreshUIWithNewMessage();
			activity.hideKeyboard();
			break;
		case R.id.sendMsgBtn:
			if (null != mSendMsgListener) {
				// Sends the raw field text, then clears the field.
				mSendMsgListener.sendTxtMsg(msgImputEditText.getText().toString());
				msgImputEditText.setText("");
			}
			break;
		case R.id.putcureBtn://图片
			if (null != mSendMsgListener) {
				mSendMsgListener.sendImageMsg();
			}
			break;
		case R.id.camverBtn://拍照
			if (null != mSendMsgListener) {
				mSendMsgListener.tackImageMsg();
			}
			break;
		default:
			break;
		}
	
	}	
	/**
	 * Hides both panels, whatever their current state.
	 */
	public void dismissExpressionView(){
		inputPositionLayout.setVisibility(GONE);
    	experssionView.setVisibility(GONE);
	}
	
	
	private	class ExperssionPageAdapter extends PagerAdapter {
		private List<View> experssionViews;
		
		public ExperssionPageAdapter(List<View> experssionViews,Context mContext) {
			this.experssionViews = experssionViews;
		}
		
		@Override
		public int getCount() {
			// initView supplies two pages; a null list gives an empty pager.
			return null == experssionViews ? 0 : experssionViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, because instantiateItem returns the page view as
			// its key.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(experssionViews.get(position));
			return experssionViews.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager)container).removeView(experssionViews.get(position));
		}
		
	}
	
}
