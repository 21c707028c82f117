/*
 * Header of a member's detail screen. It shows the avatar, name, phone, points and WeChat binding
 * state, and forwards taps on the avatar, the phone number and the unbound-WeChat label to an
 * OnOptionListener. Every constructor inflates member_detail_head and wires those three clicks in
 * initView. updateUI then fills the views from a MemberDataRes. The listener must be set through
 * setOnOptionListener before any of the three views is tapped, because onClick calls it directly.
 */
package com.lanritia.android.hyt.activities.member.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.domain.member.newmenberdata.MemberDataRes;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 会员详情界面头部控件
 * 
 */
public class MemberDetailHeadView extends RelativeLayout implements
		View.OnClickListener {
	private ImageView mMemberHeadPortrait;
	private TextView mMemberName;
	private TextView mMemberPhoneNumber;
	private TextView mMemberPoint;
	/**
	 * After updateUI exactly one of these two labels is visible. Only the unbound one has a click
	 * listener.
	 */
	private TextView mHasBindWeiXin;
	private TextView mUnbindWeiXin;
	private DisplayImageOptions imgOptions;
	private OnOptionListener mOptionListener;

	public MemberDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MemberDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MemberDetailHeadView(Context context) {
		super(context);
		initView(context);
	}

	public void setOnOptionListener(OnOptionListener optionListener) {
		this.mOptionListener = optionListener;
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.member_detail_head, this, true);
		mMemberHeadPortrait = (ImageView) view
				.findViewById(R.id.avatar_imageView);
		mMemberName = (TextView) view.findViewById(R.id.menberName_textView);
		mMemberPhoneNumber = (TextView) view
				.findViewById(R.id.menberPhoneNum_textView);
		mMemberPoint = (TextView) view.findViewById(R.id.remainedPoints_button);
		mHasBindWeiXin = (TextView) view.findViewById(R.id.hasWeinXinLayout);
		mUnbindWeiXin = (TextView) view.findViewById(R.id.unhasWeinXinLayout);

		mUnbindWeiXin.setOnClickListener(this);
		mMemberHeadPortrait.setOnClickListener(this);
		mMemberPhoneNumber.setOnClickListener(this);
		// These display options are reused for every avatar load in updateUI.
		imgOptions = ImageloaderUtil.createCIrcularRectangleAvatarImageOptions();
	}

	/**
	 * Builds HTML with a label span and a value span in two colours around the given points, then
	 * renders it with Html.fromHtml. The value is concatenated as is.
	 */
	public void setPoint(String point) {
		StringBuffer pointNum = new StringBuffer();
		pointNum.append("<font color='#96989F'>\u79ef\u5206\uff1a</font>");
		pointNum.append("<font color='#FA6017'>" + point
				+ "\u5206</font>");
		mMemberPoint.setText(Html.fromHtml(pointNum.toString()));
		invalidate();
	}

	public void updateUI(MemberDataRes memberDataRes) {
		if (memberDataRes != null) {
			// TextUtils.isEmpty covers both null and "", so a missing URL leaves the avatar
			// showing whatever image it already had.
			if (!TextUtils.isEmpty(memberDataRes.getMemberImageUrl())) {
				ImageLoader.getInstance().displayImage(
						memberDataRes.getMemberImageUrl(),
						mMemberHeadPortrait, imgOptions);
			}
			mMemberName.setText(memberDataRes.getName().trim());
			mMemberPhoneNumber.setText(memberDataRes.getMobile().trim());
			setPoint(memberDataRes.getRemainedPoints());
			// Toggles the pair so that exactly one WeChat label is visible.
			if (memberDataRes.isBlindingWechat()) {
				mHasBindWeiXin.setVisibility(View.VISIBLE);
				mUnbindWeiXin.setVisibility(View.GONE);
			} else {
				mUnbindWeiXin.setVisibility(View.VISIBLE);
				mHasBindWeiXin.setVisibility(View.GONE);
			}
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_imageView:

			mOptionListener.onHeadPortraitClick();
			break;
		case R.id.menberPhoneNum_textView:
			// 统计拨打电话的点击次数
			StatUtils.onEvent(getContext(), "member_data", "拨打电话的点击次数");
			// A tap on an empty number is still counted by the stat event above but is not
			// forwarded to the listener.
			if (mMemberPhoneNumber.getText() == null
					|| TextUtils.isEmpty(mMemberPhoneNumber.getText())) {
				break;
			}
			mOptionListener.onPhoneNumberClick(mMemberPhoneNumber.getText()
					.toString().trim());
			break;
		case R.id.unhasWeinXinLayout:
			// 绑定微信号
			mOptionListener.OnBindWeiXin();
			break;
		default:
			break;
		}
	}

	/**
	 * Callbacks that onClick invokes for the header's three click targets.
	 */
	public interface OnOptionListener {
		/**
		 * 电话号码被点击之后的处理 事件.
		 */
		void onPhoneNumberClick(String phoneNumber);

		/**
		 * 头像被点击.
		 */
		void onHeadPortraitClick();

		/**
		 * Called when the unbound-WeChat label is tapped.
		 */
		void OnBindWeiXin();

	}
}
