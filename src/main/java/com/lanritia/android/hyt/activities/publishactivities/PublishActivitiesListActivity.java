/*
 * Lists a shop's limited-time offers in two tabs, ongoing and finished. Each tab is a
 * PublishActivitiesListFragment added to R.id.fragmentLayout under a tag, and the approveType
 * argument ("1" or "2") tells it which kind to load. A tab click hides both fragments, then shows
 * the chosen one or creates it, while setMenuStyleChanged recolors the tab text and underline. The
 * create button opens PublishGroupPurchaseActivitiesActivity. The remaining create count is shared
 * through HytApplication, so when the success page brings this activity back through onNewIntent,
 * both lists refresh and the button label is rebuilt from that count.
 */
package com.lanritia.android.hyt.activities.publishactivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseFragmentActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.activities.publishactivities.fragment.PublishActivitiesListFragment;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.stat.utils.StatisticsUtil;

public class PublishActivitiesListActivity extends BaseFragmentActivity{
    /**
     * Intent extra key for the remaining create count; initView reads it and falls back to the
     * value already stored in HytApplication when the extra is absent.
     */
    public static final String COUPON_COUNT = "coupon_count";
    /**
     * Fragment tags let initView find fragments that the FragmentManager restored after the
     * activity was recreated, instead of adding a second copy to the container.
     */
    private static final String TAG_ONGOING = "ongoing";
    private static final String TAG_FINISH = "finish";
	private PublishActivitiesListFragment publishOnGoingFragment;
	
	private PublishActivitiesListFragment publishFinishFragment;
	
	private RelativeLayout titalLayuout;
	/**
	 * previewBtn is the usable create button and unEndterBtn shows the same label when no
	 * creations remain; after initView exactly one of the two is visible.
	 */
	private Button previewBtn;
	private Button unEndterBtn;
	
	/**
	 * Tab buttons and their underlines share indexes: 0 is ongoing, 1 is finished.
	 */
	private Button[] mMenuBtns;
	
	private View[] mMenuLines; 
	
	private int couponCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.publish_activities_list_activity);
		super.setTopLabel("限时特惠");
		super.setRightButtonString("规则");
		initView();
	}

	@Override
	protected String getStatPageCode() {
		return "0701";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(publishOnGoingFragment != null){
			publishOnGoingFragment.onRefresh();
		}
		if(publishFinishFragment != null){
			publishFinishFragment.onRefresh();
		}
		    //从发布成功页返回时,刷新剩余次数
        if(intent != null && (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP) == intent.getFlags()) {
            couponCount = HytApplication.getInstance().getGroupPurchaseRemainCount();
            if(couponCount <= 0) {
                unEndterBtn.setText("创建限时特惠（剩余"+(couponCount < 0 ? "0": couponCount)+"次）");
                previewBtn.setVisibility(View.GONE);
                unEndterBtn.setVisibility(View.VISIBLE);
            } else {
                previewBtn.setText("创建限时特惠（剩余"+couponCount+"次）");
                unEndterBtn.setVisibility(View.GONE);
                previewBtn.setVisibility(View.VISIBLE);
            }
        }
	}
	@Override
	protected void doClickRightTextView(){
		super.doClickRightTextView();
		StatisticsUtil.addPV(PublishActivitiesListActivity.this,"070100");
		String url = CommonHtmlUrl.getHtmlUrl3(CommonHtmlUrl.PUBLISH_ACTIVITIES_RULE_URL,PublishActivitiesListActivity.this);

		CommonHtmlActivity.activeView2(this, url, -1, false, true);
	}
	private void initView(){
		setLeftButtonVisibility(View.VISIBLE);
		initTopMenu();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		publishOnGoingFragment = (PublishActivitiesListFragment) fragmentManager.findFragmentByTag(TAG_ONGOING);
		publishFinishFragment = (PublishActivitiesListFragment) fragmentManager.findFragmentByTag(TAG_FINISH);
		// Hides any restored fragment, so at start only the ongoing tab is visible, matching
		// setMenuStyleChanged(0) in initTopMenu; a restored finished fragment stays hidden until
		// its tab is clicked.
		dismissAllFragments(fragmentTransaction);
		if(publishOnGoingFragment == null){
			publishOnGoingFragment = new PublishActivitiesListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("approveType", "1");
			publishOnGoingFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.fragmentLayout, publishOnGoingFragment, TAG_ONGOING);
		}else{
			fragmentTransaction.show(publishOnGoingFragment);
		}
		fragmentTransaction.commit();
		previewBtn = (Button)findViewById(R.id.previewBtn);
		previewBtn.setOnClickListener(this);
		unEndterBtn = (Button)findViewById(R.id.unEndterBtn);
		// Callers pass the remaining count under COUPON_COUNT; it is kept in the application so
		// the preview can lower it and onNewIntent read it back.
		couponCount = getIntent().getIntExtra(COUPON_COUNT, HytApplication.getInstance().getGroupPurchaseRemainCount());
		HytApplication.getInstance().setGroupPurchaseRemainCount(couponCount);
		// Here only an exact zero switches to unEndterBtn; a count of 2, for example, shows
		// previewBtn labelled 剩余2次.
		if(couponCount == 0) {
			unEndterBtn.setText("创建限时特惠（剩余"+couponCount+"次）");
			previewBtn.setVisibility(View.GONE);
			unEndterBtn.setVisibility(View.VISIBLE);
		} else {
			previewBtn.setText("创建限时特惠（剩余"+couponCount+"次）");
			unEndterBtn.setVisibility(View.GONE);
			previewBtn.setVisibility(View.VISIBLE);
		}
	}
	
	private void initTopMenu(){
		titalLayuout = (RelativeLayout)findViewById(R.id.titalLayuout);
		Button goingbtn = (Button)findViewById(R.id.goingbtn);
		Button finishbtn = (Button)findViewById(R.id.finishbtn);
		mMenuBtns = new Button[]{goingbtn,finishbtn};
		View goingline = (View)findViewById(R.id.goingline);
		View finishline = (View)findViewById(R.id.finishline);
		mMenuLines = new View[]{goingline, finishline};
		for (Button item:mMenuBtns) {
			// The buttons are transparent, so the underline view alone marks the selected tab.
			item.setBackgroundResource(R.color.transparent);
			item.setOnClickListener(this);
		}
		setMenuStyleChanged(0);
	}
	
	/**
	 * Greys every tab and clears every underline first, then highlights index id; id must be 0 or
	 * 1, or the array access throws.
	 */
	private void setMenuStyleChanged(int id){
		
		for (int i = 0; i < mMenuBtns.length; i++) {
			mMenuBtns[i].setTextColor(getResources().getColor(R.color.b3));
			mMenuLines[i].setBackgroundResource(R.color.transparent);
		}
		mMenuBtns[id].setTextColor(getResources().getColor(R.color.common_v2_4_b23));
		mMenuLines[id].setBackgroundResource(R.color.common_v2_4_b23);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Both fragments are queued to hide on every click, but only the tab cases commit the
		// transaction, so a click on previewBtn leaves the visible tab unchanged.
		dismissAllFragments(fragmentTransaction);
		
    	switch(v.getId()) { 
    		case R.id.previewBtn:
                StatisticsUtil.addPV(PublishActivitiesListActivity.this,"070101");
    			Intent intent =new Intent(PublishActivitiesListActivity.this, PublishGroupPurchaseActivitiesActivity.class);
    			intent.putExtra("isSmartGroup", false);
    			intent.putExtra("mode", false);
                startActivity(intent);
    			break;
    		case R.id.goingbtn: 
    			setMenuStyleChanged(0);
    			// The ongoing fragment already exists after initView, so this branch normally just
    			// shows it; the finished fragment is created on the first click of its own tab.
    			if(publishOnGoingFragment == null){
    				publishOnGoingFragment = new PublishActivitiesListFragment();
    				Bundle bundle = new Bundle();
    				bundle.putString("approveType", "1");
    				publishOnGoingFragment.setArguments(bundle);
    				fragmentTransaction.add(R.id.fragmentLayout, publishOnGoingFragment, TAG_ONGOING);
    			}else{
    				fragmentTransaction.show(publishOnGoingFragment);
    			}
    			fragmentTransaction.commit();
    			break;
    		case R.id.finishbtn: 
    			setMenuStyleChanged(1);
    			if(publishFinishFragment == null){
    				publishFinishFragment = new PublishActivitiesListFragment();
    				Bundle bundle2 = new Bundle();
    				bundle2.putString("approveType", "2");
    				publishFinishFragment.setArguments(bundle2);
    				fragmentTransaction.add(R.id.fragmentLayout, publishFinishFragment, TAG_FINISH);
    			}else{
    				fragmentTransaction.show(publishFinishFragment);
    			}
    			fragmentTransaction.commit();
    			break;
    		
    	}
    }
	
	private void dismissAllFragments(FragmentTransaction fragmentTransaction){
		if(publishOnGoingFragment != null){
			fragmentTransaction.hide(publishOnGoingFragment);
		}
		if(publishFinishFragment != null){
			fragmentTransaction.hide(publishFinishFragment);
		}
	}
	
	/**
	 * Sets the tab labels from the first two counts and hides the tab bar when both are zero;
	 * (0,0,…) hides it, while (0,3,…) shows 进行中(0) and 已结束(3).
	 */
	public void setTabCount(final int count0,final int count1,final int count2,final int count3){
		mMenuBtns[0].setText("进行中(" + count0 + ")");
		mMenuBtns[1].setText("已结束(" + count1 + ")");
		
		if (count0 == 0 && count1 == 0) {
			titalLayuout.setVisibility(View.GONE);
		}else{
			titalLayuout.setVisibility(View.VISIBLE);
		}
		
	}
}
