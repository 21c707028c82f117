/*
 * Shows a menu of buttons for one member's further data and opens the matching screen for each
 * tap. onCreate reads the member id and mobile number from the intent extras. onClick dispatches
 * by view id and passes the member id under the key each target expects: "memberId", "custId" or
 * "customerId". The gifts page gets the mobile number, built into its URL.
 */
package com.lanritia.android.hyt.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.commonhtml.CommonHtmlActivity;
import com.lanritia.android.hyt.businesslayer.url.CommonHtmlUrl;

/**
 * 会员详细资料列表</br></br>
 * 
 */
public class LookMemberMoreDataActivity extends BaseActivity implements
        View.OnClickListener {
	
	/**
	 * Extra keys that callers must use when starting this activity; the values are null if
	 * omitted.
	 */
	public static final String EXTRA_MEMBER_ID = "memberId";
    /** 会员ID **/
    private String memberId;
    
	public static final String EXTRA_MEMBER_MIBILE = "mobile";
    /** 会员手机号 **/
    private String memberMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_member_moredata_activity);
        
        setTopLabel(R.string.look_more_data);
        setLeftButtonVisibility(View.VISIBLE);
        
        memberId = getIntent().getStringExtra(EXTRA_MEMBER_ID);
        memberMobile = getIntent().getStringExtra(EXTRA_MEMBER_MIBILE);
    }

    /**
     * The three record buttons share MemberCommonNotesActivity and differ only in notes_type: "1"
     * for registration points, "2" for exchanges, "3" for activities.
     */
    private void activeMemberCommonNotes(String notesType) {
        Intent intent = new Intent(this, MemberCommonNotesActivity.class);
        intent.putExtra("custId", memberId);
        intent.putExtra("notes_type", notesType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the dispatch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_member_address://地址
                Intent intent = new Intent(this, MemberAddressActivity.class);
                intent.putExtra("memberId", memberId);
                startActivity(intent);
                break;
            case R.id.btn_regpoint_record:
                activeMemberCommonNotes("1");
                break;
            case R.id.btn_exchange_record:
                activeMemberCommonNotes("2");
                break;
            case R.id.btn_activity_record:
                activeMemberCommonNotes("3");
                break;
            case R.id.btn_o2o_order:
            	// The O2O order and behavior screens both receive the member id under
            	// "customerId".
            	Intent o2oOrderIntent = new Intent(this, MemberO2oOrderActivity.class);
            	o2oOrderIntent.putExtra("customerId", memberId);
                startActivity(o2oOrderIntent);
                break;
            case R.id.btn_member_behavior:
            	Intent memberActionIntent = new Intent(this, MemberActionActivity.class);
            	memberActionIntent.putExtra("customerId", memberId);
                startActivity(memberActionIntent);
                break;
            case R.id.btn_member_gives:
            	// The gifts page URL is built from NEW_MEMBER_GIVES_URL, the member's mobile
            	// number and ROUTPARAM_SEND_GIFT, then opened through CommonHtmlActivity.
            	CommonHtmlActivity.activeView2(this,CommonHtmlUrl.getMemberHtmlUrl(this,
        				CommonHtmlUrl.NEW_MEMBER_GIVES_URL, memberMobile, CommonHtmlUrl.ROUTPARAM_SEND_GIFT), -1, false, false);
                break;
        }
    }

}
