/*
 * Lets the user pick branch shops and a head-shop bank card option, then queries a paged list of
 * terminal bank cards and shows it in a pull-to-refresh list. The Query button snapshots the
 * current selections into fields and requests page 1. Reaching the bottom of the list calls
 * onLoad, which requests the next page with those same snapshots. HttpReqTask calls doRequest to
 * fetch from MyBankCardProvider and passes the result to handleResponse. The function id carried
 * by each request tells handleResponse whether to replace the list or append to it, and the shared
 * pageNo is stepped back when a load fails.
 */
package com.lanritia.android.hyt.activities.shop.onlineorder.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovel.libwidgets.PullToRefreshListView;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.shop.myshop.ChooseBranchShopActivity;
import com.lanritia.android.hyt.activities.shop.onlineorder.adapter.TerminalBankCardAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.MyBankCardProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.mybancard.TerminalBankCardQueryReq;
import com.lanritia.android.hyt.domain.mybancard.TerminalBankCardQueryRes;
import com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop;

import java.util.ArrayList;

public class TerminalBankCardFragment extends Fragment implements View.OnClickListener, HttpReqTaskLister, PullToRefreshListView.OnLoadListener{
	
	private TextView mfooter_tips;
	private PullToRefreshListView mlistView;
	private TerminalBankCardAdapter mTerminalBankCardAdapter;	
	private TextView mChoose_terminal;
	private TextView mUse_coreshop_bankcard;
	private Button mBt_query;
	private View mloadingProgress;
	/**
	 * Kept between picks and passed back to the branch chooser, so it reopens with the previous
	 * selection.
	 */
	private ArrayList<Shop> branchList;
	
	/**
	 * Echoed back in the response so handleResponse can tell a fresh query, which replaces rows,
	 * from a load-more, which appends them.
	 */
	private final int FUNCTION_ID_QUERY = 0;
	private final int FUNCTION_ID_LOADING = 1;
	/**
	 * A returned page shorter than this is how handleResponse detects the last page.
	 */
	private static final int mPageSize = 10;
	/**
	 * Last page requested; set before each request so a failure can roll it back.
	 */
	private int pageNo = 1;
	private HttpReqTask task;
	
	private static final int CHOOSE_BRANCH = 100;
	private static final int CHOOSE_BANKCARD = 101;
	private String mTerminalName;
	/**
	 * Copied from the view tags only when Query is clicked, so later page loads keep the filters
	 * of that query even if the user changes the selection meanwhile.
	 */
	private String mUse_coreshop_bankcard_tag;
	private String mTerminalTag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance and attached to the list each time the view is built.
		mTerminalBankCardAdapter = new TerminalBankCardAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.terminal_bankcard_fragment, container, false);
		mlistView = (PullToRefreshListView) mainView.findViewById(R.id.listview);
		mlistView.setScrollToBottomListener(this);
		// The header holds every filter control and the Query button, and is installed as the
		// list's top view instead of being added to the container.
		LinearLayout headViewTop = (LinearLayout) inflater.inflate(R.layout.terminalbankcard_header, container, false);
		mChoose_terminal = (TextView) headViewTop.findViewById(R.id.choose_terminal);
		mfooter_tips = (TextView) headViewTop.findViewById(R.id.footer_tips);
		mUse_coreshop_bankcard = (TextView) headViewTop.findViewById(R.id.use_coreshop_bankcard);
		mBt_query = (Button) headViewTop.findViewById(R.id.bt_query);
		mloadingProgress = headViewTop.findViewById(R.id.query_loading_progress);
		mBt_query.setOnClickListener(this);
		mChoose_terminal.setOnClickListener(this);
		mUse_coreshop_bankcard.setOnClickListener(this);
		mlistView.setHeadTopView(headViewTop);
		mlistView.setAdapter(mTerminalBankCardAdapter);
		return mainView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still running when the fragment goes away, then drops the reference.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_query:
			mloadingProgress.setVisibility(View.VISIBLE);
			mTerminalName=mChoose_terminal.getText().toString();
			mUse_coreshop_bankcard_tag = (String) mUse_coreshop_bankcard.getTag();
			mTerminalTag=(String) mChoose_terminal.getTag();
			// The button stays unclickable until handleResponse runs, so overlapping fresh queries
			// cannot be started.
			sendTerminalBankCardQueryReq(1 ,true);
			mBt_query.setClickable(false);
			break;
		case R.id.choose_terminal:
			toChooseShopPage();
			break;
		case R.id.use_coreshop_bankcard:
			Intent intent =new Intent(getActivity(),ChooseHeadShopBankCardOrNotActivity.class);
			String tag=(String) mUse_coreshop_bankcard.getTag();
			// With no choice made yet, "-1" is passed as the current code.
			if(tag==null){
				tag="-1";
			}
			intent.putExtra(ChooseHeadShopBankCardOrNotActivity.EXTRA_CHOOSE_CODE, tag);
			startActivityForResult(intent, CHOOSE_BANKCARD);
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null or empty results clear the selection, and one shop shows its name with its code as
		// the tag. Several shops show a count and join their codes with "@IS@", e.g. codes A, B, C
		// become "A@IS@B@IS@C".
		if(requestCode ==CHOOSE_BRANCH&&resultCode==getActivity().RESULT_OK){
			branchList = (ArrayList<Shop>) data.getSerializableExtra("results");
			if (branchList == null) {
				mChoose_terminal.setText("");
				mChoose_terminal.setTag(null);
			} else if (branchList.isEmpty()) {
				mChoose_terminal.setText("");
				mChoose_terminal.setTag(null);
			} else if (branchList.size() == 1) {
				mChoose_terminal.setText(branchList.get(0).getShopName());
				mChoose_terminal.setTag(branchList.get(0).getShopCode());
			} else {
				mChoose_terminal.setText("已选择" + branchList.size() + "个分店");
				StringBuilder sBuilder = new StringBuilder("");
				for (Shop shop : branchList) {
					sBuilder.append(shop.getShopCode()).append("@IS@");
				}
				// Removes the trailing 4-character separator; this branch only runs with at least
				// two shops, so the builder is long enough.
				sBuilder.delete(sBuilder.toString().length() - 4, sBuilder.toString().length());
				Log.i("kaiWen", sBuilder.toString());					
				mChoose_terminal.setTag(sBuilder.toString());
			}
		}
		if(requestCode==CHOOSE_BANKCARD&&resultCode==getActivity().RESULT_OK){
			String label =data.getStringExtra(ChooseHeadShopBankCardOrNotActivity.EXTRA_CHOOSE_NAME);
			String code=data.getStringExtra(ChooseHeadShopBankCardOrNotActivity.EXTRA_CHOOSE_CODE);
			// An empty label leaves the previous choice untouched.
			if(!TextUtils.isEmpty(label)){
				mUse_coreshop_bankcard.setText(label);
				mUse_coreshop_bankcard.setTag(code);
			}
		}
	}
	private void toChooseShopPage(){
		Intent intent = new Intent(getActivity(), ChooseBranchShopActivity.class);
		intent.putExtra("results", branchList);
		startActivityForResult(intent,CHOOSE_BRANCH);
	}
	
	@Override
	public BaseRes doRequest(BaseReq req) {	
		return MyBankCardProvider.getInstance(getActivity().getApplicationContext()).queryTerminalBankCardList(req);
	}

	@Override
	public void handleResponse(BaseRes response) {
		mloadingProgress.setVisibility(View.GONE);
		// A null response counts as a failed request.
		if(response == null){
			//异常
			// A failed load-more steps pageNo back so the next scroll retries the same page.
			// A fresh query always requests page 1, so it is left as is.
			if(pageNo >1 ){
				pageNo--;
			}
			mlistView.onRefreshComplete(true);
			mBt_query.setClickable(true);
			return;
		}
		// Code "100" is handled as success.
		if("100".equals(response.getCode())){
			mfooter_tips.setVisibility(View.GONE);
			switch (response.getFuntionId()) {
			case FUNCTION_ID_QUERY:
			case FUNCTION_ID_LOADING:
				TerminalBankCardQueryRes response_success = (TerminalBankCardQueryRes)response;
				// An empty page from a fresh query shows a message that the queried store has no
				// bank card set and clears the rows. An empty page from a load-more just ends the
				// loading state.
				if(response_success.getTiMerchantBankCardList() ==null ||response_success.getTiMerchantBankCardList().isEmpty()){
					if(response_success.getTiMerchantBankCardList() !=null &&FUNCTION_ID_QUERY == response.getFuntionId()){
						mfooter_tips.setVisibility(View.VISIBLE);
						mfooter_tips.setText("您查询的门店没有设置银行卡");
						mTerminalBankCardAdapter.clear();
					}
					mlistView.onRefreshComplete(true);
				}else{
					if(response.getFuntionId() == FUNCTION_ID_QUERY){
						mTerminalBankCardAdapter.setValueList(response_success.getTiMerchantBankCardList());
					}else{
						mTerminalBankCardAdapter.addValueList(response_success.getTiMerchantBankCardList());
					}
					// The completion flag follows page fullness: 7 rows gives false, 10 rows gives
					// true.
					if( response_success.getTiMerchantBankCardList().size() < mPageSize){
						mlistView.onRefreshComplete(false);
					}else{
						mlistView.onRefreshComplete(true);
					}
				}
				break;
			default:
				break;
			}
		}else{
			// A failed fresh query puts the server's description in the footer. A failed load-more
			// rolls pageNo back and shows it in a toast instead.
			switch (response.getFuntionId()) {
			case FUNCTION_ID_QUERY:
			case FUNCTION_ID_LOADING:
				if(response.getFuntionId() == FUNCTION_ID_QUERY ){
					mfooter_tips.setVisibility(View.VISIBLE);
					mfooter_tips.setText(response.getDesc());
				}else{
					if(pageNo >1 ){
						pageNo--;
					}
					Toast.makeText(getActivity(), response.getDesc(), Toast.LENGTH_SHORT).show();
				}
				mlistView.onRefreshComplete(true);
				break;
			default:
				break;
			}
		}
		// Re-enables Query on every non-null response path.
		mBt_query.setClickable(true);
	}
	
	private void sendTerminalBankCardQueryReq(int pageNum,boolean isSearching){
		pageNo=pageNum;
        task = new HttpReqTask(getActivity(), this);
    	TerminalBankCardQueryReq req = new TerminalBankCardQueryReq();
        // An empty option tag falls back to CODE_TOTAL.
        if(!TextUtils.isEmpty(mUse_coreshop_bankcard_tag)){
	        req.setIsMakeBankCard(mUse_coreshop_bankcard_tag);
        }else{
        	req.setIsMakeBankCard(ChooseHeadShopBankCardOrNotActivity.CODE_TOTAL);
        }
        // With no branch selected, the terminal filter is not set on the request.
        if(!TextUtils.isEmpty(mTerminalTag)){
        	req.setSelectTerminals(mTerminalTag);
        }
        if(isSearching){
        	req.setFuntionId(FUNCTION_ID_QUERY);
        }else{
        	req.setFuntionId(FUNCTION_ID_LOADING);
        }
        req.setPageNo(pageNum);
        req.setPageSize(mPageSize);
        
		task.execute(new BaseReq[]{req});
		
	}

	@Override
	public void onLoad() {
		// Asks for the page after the last one requested, e.g. 1 then 2; a failure steps pageNo
		// back so the next scroll asks again.
		sendTerminalBankCardQueryReq(pageNo+1,false);		
	}
}
