/*
 * Shows one member's profile, with name, phone, points, avatar and a list of babies, fetched by
 * member ID. onCreate registers the screen with ActivityListenerManager, builds the views and the
 * baby adapter in initView, then getMemberInfo starts an HttpReqTask. The task calls doRequest,
 * which fetches through MemberDataProvider, and then passes the result to handleResponse.
 * handleResponse fills the views through refreshUI only when the code is "100". onDestroy cancels
 * a pending task and unregisters the screen.
 */
package com.lanritia.android.hyt.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.adapter.BaseMemberBabyAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MemberDataProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.member.GetMemberSimplifiedDetailOfChattingReq;
import com.lanritia.android.hyt.domain.member.GetMemberSimplifiedDetailOfChattingRes;
import com.lanritia.android.hyt.util.imageloader.ImageloaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MemberInfoActivity extends BaseActivity implements HttpReqTaskLister {

	private ListView mBabyLv = null;
	private ImageView mMemberHeadPortraitIv = null;
	private TextView mMemberNameTv = null;
	private TextView mMemberPhoneNumberTv = null;
	private TextView mMemberIntegralTv = null;
	private TextView mNoneBaby = null;

	private HttpReqTask mTask = null;
	
	/**
	 * Read from the "memberID" extra in getMemberInfo; previewMemberInfo is the launcher that
	 * writes that extra.
	 */
	private String mMemberId = null;
	
	/**
	 * Holds the last response that came back with code "100"; failed responses never replace it.
	 */
	private GetMemberSimplifiedDetailOfChattingRes mMember = null;
	private	BaseMemberBabyAdapter adapter = null;
	private DisplayImageOptions imgOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info_activity);
		ActivityListenerManager.getInstance(this).registerListener(this);
		// initView must run before getMemberInfo, because refreshUI writes into the views and the
		// adapter that initView creates.
		initView();
		getMemberInfo();
	}

	// 获取会员信息（包括宝宝相关信息）
	public void getMemberInfo() {
	    GetMemberSimplifiedDetailOfChattingReq req = new GetMemberSimplifiedDetailOfChattingReq();
	    // If the extra is missing this is null, and the null ID is sent in the request unchanged.
	    mMemberId = getIntent().getStringExtra("memberID");
	    req.setAccountId(mMemberId);
	    mTask = new HttpReqTask(this, this);
	    mTask.execute(req);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a request still in flight when the screen closes, so its result is not applied to
		// a destroyed screen.
		if(mTask != null && ! mTask.isCancelled()){
			mTask.cancel(true);
			
		}
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	
	public void initView(){
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setTopLabel(R.string.view_member_profile);
		mBabyLv = (ListView)findViewById(R.id.babyLv);
		mMemberHeadPortraitIv = (ImageView)findViewById(R.id.memberHeadPortrait);
		mMemberNameTv = (TextView)findViewById(R.id.memberName);
		mMemberPhoneNumberTv = (TextView)findViewById(R.id.memberPhoneNumber);
		mMemberIntegralTv = (TextView)findViewById(R.id.memberIntegral);
		mNoneBaby = (TextView)findViewById(R.id.noneBaby);
		adapter = new BaseMemberBabyAdapter(this);
		mBabyLv.setAdapter(adapter);
		// These circular avatar options are used only by refreshUI when an avatar URL is present.
		imgOptions = ImageloaderUtil.createCIrcularRectangleAvatarImageOptions();
	}
	
	/**
	 * Static entry point; the ID is stored under the same "memberID" key that getMemberInfo reads
	 * back.
	 */
	public static void previewMemberInfo(Context context, String memberID){
		Intent intent = new Intent(context, MemberInfoActivity.class);
		intent.putExtra("memberID", memberID);
		context.startActivity(intent);
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		
		// HttpReqTask calls this with the request built in getMemberInfo; the cast holds because
		// this screen sends no other request type.
		return MemberDataProvider.getInstance(this).getMemberInfo((GetMemberSimplifiedDetailOfChattingReq)request);
	}

	@Override
	public void handleResponse(BaseRes response) {
		// A null response or any code other than "100" leaves the screen unchanged and shows no
		// message.
		if(response!=null && "100".equals(response.getCode())){
			mMember = (GetMemberSimplifiedDetailOfChattingRes) response;
			refreshUI(mMember);
		}
	}
	
	public void refreshUI(GetMemberSimplifiedDetailOfChattingRes res) {
		mMemberNameTv.setText(res.getMemberSimplifiedDetailOfChattingBean().getName());
		mMemberPhoneNumberTv.setText(res.getMemberSimplifiedDetailOfChattingBean().getMobile());
		mMemberIntegralTv.setText(res.getMemberSimplifiedDetailOfChattingBean().getRemainedPoints());
		// A null or empty avatar URL falls back to the default drawable, which is set as the view
		// background rather than as its image.
		if (!TextUtils.isEmpty(res.getMemberSimplifiedDetailOfChattingBean().getHeadImgUrl())) {
		    ImageLoader.getInstance().displayImage(res.getMemberSimplifiedDetailOfChattingBean().getHeadImgUrl(), mMemberHeadPortraitIv, imgOptions);
		} else {
		    mMemberHeadPortraitIv.setBackgroundResource(R.drawable.defaulthomeimage);
		}
		// A null kid list, or one of size 0, shows the noneBaby text and hides the list; any other
		// list goes to the adapter.
		if (res.getMemberSimplifiedDetailOfChattingBean().getKidList()==null || res.getMemberSimplifiedDetailOfChattingBean().getKidList().size()==0) {
			mNoneBaby.setVisibility(View.VISIBLE);
			mBabyLv.setVisibility(View.GONE);
		} else {
			mNoneBaby.setVisibility(View.GONE);
			mBabyLv.setVisibility(View.VISIBLE);
			adapter.setBabies(res.getMemberSimplifiedDetailOfChattingBean().getKidList());
		}
	}
}
