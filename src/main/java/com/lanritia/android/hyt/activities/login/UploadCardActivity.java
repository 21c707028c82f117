/*
 * Shows a looping gallery of card templates and up to three privilege text fields, and uploads the
 * chosen template id with the privilege ids and texts. Card and privilege data come from the
 * "memberCard" parcelable extra when it is present, or else from a GETTASK request. This activity
 * is the listener for every HttpReqTask it creates: doRequest picks the LoginProvider call by
 * function id, and handleResponse applies the result. getMemberCardInfo stores each server
 * privilege id in the tag of its EditText, and submit later reads those tags back to build the
 * upload string. After a successful upload, the activity either opens the main tabs screen or
 * returns the updated parcelable as its result.
 */
package com.lanritia.android.hyt.activities.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.card.MemberCardParcelable;
import com.lanritia.android.hyt.activities.tabs.TabsOfBottomActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.OnTextChangedListener;
import com.lanritia.android.hyt.bean.login.MemberCardPrivilegeBean;
import com.lanritia.android.hyt.bean.login.MobTerminalCardInfoBean;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.domain.login.UploadCardReq;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;

import java.util.List;

/**
 * 上传卡和特权界面
 */
public class UploadCardActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, View.OnFocusChangeListener, HttpReqTaskLister {

	/** Debug的Tag */
	private static final String LOG_TAG = "HytUploadCardActivity";

	/** 任务类型 */
	private final int GETTASK = 1;
	/**
	 * Both ids are set on a request with setFuntionId, and doRequest and handleResponse switch on
	 * them, so one listener serves both tasks.
	 */
	private final int UPLOADCARDTASK = 2;

	/** 适配器 */
	private UploadCardAdapter adapter;

	/** 特权一 */
	private EditText privileges_1;

	/** 特权二 */
	private EditText privileges_2;

	/** 特权三 */
	private EditText privileges_3;

	/** 预览图列表 */
	private Gallery gallery;

	/** 卡切换动画 */
	private Animation in = null;
	/**
	 * onItemSelected plays in on the newly selected card view and out on the previously selected
	 * one.
	 */
	private Animation out = null;

	/**
	 * Stays null until the first selection, so the first selected card gets no out animation.
	 */
	private View lastSelectView;

	/** 会员卡Parcelable */
	private MemberCardParcelable memberCardParcelable;

	/**
	 * Each message's what is the EditText id given to OnTextChangedListener in onCreate, and its
	 * obj is read as a String holding that field's text.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case R.id.privileges_1:
				String str = (String) msg.obj;
				// Example: field 1 is cleared while field 2 holds "A" and field 3 holds "B";
				// afterwards field 1 is "A", field 2 is "B" and field 3 is empty.
				if (StringUtils.isBlank(str)) {
					// 如果特权1为空，将特权2的值给特权1，特权3给特权2
					privileges_1.setText(privileges_2.getText());
					privileges_2.setText(privileges_3.getText());
					privileges_3.setText("");
				}
				// Drops any other queued messages with this id, so several text changes waiting in
				// the queue lead to a single shift.
				handler.removeMessages(msg.what);
				break;
			case R.id.privileges_2:
				String str2 = (String) msg.obj;
				if (StringUtils.isBlank(str2)) {
					// 如果特权2为空，将特权3值给特权2
					privileges_2.setText(privileges_3.getText());
					privileges_3.setText("");
				}
				handler.removeMessages(msg.what);
				break;

			default:
				break;
			}

		}
	};

	/** 上传任务 */
	private HttpReqTask uploadTask;

	/** 获取任务 */
	private HttpReqTask getTask;

	/** 当前选择的卡 */
	private MobTerminalCardInfoBean cardInfoBean;

	/**
	 * The adapter, gallery and EditTexts must be set up before get() runs, because
	 * getMemberCardInfo writes into all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.upload_card_activity);

		// 设置顶部的标题
		super.setTopLabel(getString(R.string.UPDC_TOPLABEL));

		// 设置左侧按钮可见
		super.setLeftButtonVisibility(View.VISIBLE);

		in = AnimationUtils.loadAnimation(this, R.anim.card_in);

		out = AnimationUtils.loadAnimation(this, R.anim.card_out);

		// Every card in the gallery shows this same "cardname" extra as its label.
		adapter = new UploadCardAdapter(this,
				getIntent().getStringExtra("cardname"));

		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(this);

		privileges_1 = (EditText) findViewById(R.id.privileges_1);
		privileges_2 = (EditText) findViewById(R.id.privileges_2);
		privileges_3 = (EditText) findViewById(R.id.privileges_3);

		// Only fields 1 and 2 get text listeners, because field 3 has no later field to shift up
		// when it is cleared.
		privileges_1.addTextChangedListener(new OnTextChangedListener(handler,
				R.id.privileges_1, true, false, false));

		privileges_2.addTextChangedListener(new OnTextChangedListener(handler,
				R.id.privileges_2, true, false, false));

		privileges_2.setOnFocusChangeListener(this);

		privileges_3.setOnFocusChangeListener(this);

		// 没有会员编码时禁用特权输入，按钮跳转到主界面；否则按钮提交特权
		Button bt = (Button) findViewById(R.id.bt_yes);
		// Without a stored membership code, the fields are disabled and the button leads to the
		// main tabs screen instead of submitting.
		if (!LoginInfoUtil.getIntance(this).isExist(
				HytAppConstants.MEMBERSHIP_CODE)) {
			bt.setText(getString(R.string.UPDC_BTTEXT));
			privileges_1.setEnabled(false);
			privileges_2.setEnabled(false);
			privileges_3.setEnabled(false);
			findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideSoftKeyboard(v);
					Intent intent = new Intent(getApplication(),
							TabsOfBottomActivity.class);
					startActivity(intent);
					finish();
				}
			});
		} else {

			// 提交按钮
			findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideSoftKeyboard(v);
					submit();
				}
			});
		}

		
		// Must be read before get(), which decides between the parcelable and a server request
		// based on whether this is null.
		memberCardParcelable=(MemberCardParcelable) getIntent().getParcelableExtra("memberCard");
		//获取会员卡和特权信息
		get();
	}

	/**
	 * 提交
	 */
	private void submit() {
		// cardInfoBean is assigned by getMemberCardInfo or onItemSelected, so a press before
		// either has run does nothing.
		if (cardInfoBean == null) { // 判断是否选择了卡
			return;
		}

		String privileges_1Str = privileges_1.getText().toString().trim();
		String privileges_2Str = privileges_2.getText().toString().trim();
		String privileges_3Str = privileges_3.getText().toString().trim();

		// 都为空不能提交数据
		if (StringUtils.isBlank(privileges_1Str)
				&& StringUtils.isBlank(privileges_2Str)
				&& StringUtils.isBlank(privileges_3Str)) {
			// 提至少输入一条特权
			makeText(getString(R.string.UPDC_MINTEXT));
		} else {
			if (ConnectionUtil.haveConnection(getApplicationContext())) {

				// Builds id@IS@text pairs joined by @RS@, always three of them, with blank fields
				// included. Example: tags "a", "b", "c" and texts "x", "", "z" give
				// "a@IS@x@RS@b@IS@@RS@c@IS@z". A null tag is appended as the text "null".
				StringBuilder buffer = new StringBuilder();
				for (int i = 0; i < 3; i++) {
					if (i == 0) {
						buffer.append((String) privileges_1.getTag());
						buffer.append("@IS@" + privileges_1Str);
					}
					if (i == 1) {
						buffer.append("@RS@"
								+ (String) privileges_2.getTag());
						buffer.append("@IS@" + privileges_2Str);
					}
					if (i == 2) {
						buffer.append("@RS@"
								+ (String) privileges_3.getTag());
						buffer.append("@IS@" + privileges_3Str);
					}
				}

				LogUtil2.logDebug(LOG_TAG, " 特权url:" + buffer.toString());
				UploadCardReq req = new UploadCardReq();

				req.setSelectedTempleteId(cardInfoBean.getId()); // 模板id
				req.setPrivilegesArrStr(buffer.toString()); // 特权id和内容字符串
				req.setFuntionId(UPLOADCARDTASK);
				// Kept in a field so handleResponse can close its progress dialog and onDestroy
				// can cancel it.
				uploadTask = new HttpReqTask(this, this);
				// 显示进度对话框
				uploadTask.displayProgressDialog(R.string.doing_req_message,
						false);
				uploadTask.execute(req);
			} else {
				// 网络不可用
				makeText(getResources().getString(R.string.check_network));
			}
		}
	}

	/**
	 * 点击退回按钮
	 */
	@Override
	public void doClickLeftBtn() {
		onBackPressed();
	}

	/**
	 * 退回键
	 */
	@Override
	public void onBackPressed() {
		// Finishes without calling setResult, so a calling activity receives RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onDestroy() {
		// 释放内存
		if (adapter != null) {
			adapter.releaseMemory();
		}

		// Cancels each task held in a field that is not already cancelled.
		if (getTask != null && !getTask.isCancelled()) {
			getTask.cancel(true);
		}
		if (uploadTask != null && !uploadTask.isCancelled()) {
			uploadTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 获取特权
	 */
	private void get() {

		// With no parcelable, the card data arrives later in handleResponse, which calls
		// getMemberCardInfo with false. With a parcelable, its lists are used right away and its
		// selected card is trusted.
		if(memberCardParcelable==null){
			BaseReq req = new BaseReq();
			req.setFuntionId(GETTASK);
			HttpReqTask getTask = new HttpReqTask(this, this);
			getTask.execute(req);
			
		}else{
			getMemberCardInfo(memberCardParcelable.getCardList(),memberCardParcelable.getPrivilegesList(),true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 triggers a fresh GETTASK fetch of cards and privileges.
		if(requestCode==100){ // 重新获取卡和特权数据
			BaseReq req = new BaseReq();
			req.setFuntionId(GETTASK);
			getTask = new HttpReqTask(this, this);
			getTask.execute(req);
		}
		
	}
	/**
	 * 获取会员卡和特权信息
	 * @param cardList
	 * @param pList
	 */
	private void getMemberCardInfo(List<MobTerminalCardInfoBean> cardList,
	        List<MemberCardPrivilegeBean> pList, boolean isParcelableVlaue) {
		// Keeps the value -1 unless a selected card supplies a status. Any status other than 1
		// leads to the branch that stores only the privilege ids.
		int cardstatus = -1;

		// 设置适配器
		adapter.setList(cardList);
		// setList appends to the adapter's existing list rather than replacing it.
		gallery.setAdapter(adapter);

		if (cardList != null) {
			boolean isSel = false;
			// 获取被选择的卡
			if(isParcelableVlaue){
				cardInfoBean = memberCardParcelable.getSelectMobTerminalCardInfoBean();
				
				// Example: with 3 cards and selected index 2, the position is 3002, and 3002 % 3 =
				// 2 in the adapter, so the same card is shown far from position 0 and the gallery
				// can scroll both ways. A single card has a count of 1, so the offset is skipped.
				if (cardList.size() > 1) {
					// 设置被选择的卡为当前选中的
					gallery.setSelection(cardList.size() * 1000
					        + memberCardParcelable.getSelectIndex());
				}
				cardstatus=cardInfoBean.getCardStatus();
			}else{
				// When several cards are flagged as selected, the last one wins both cardInfoBean
				// and the gallery position.
				for (int i = 0; i < cardList.size(); i++) {
					MobTerminalCardInfoBean bean = cardList.get(i);
					if (bean.isbSelected()) {
						cardInfoBean = bean;
						if (cardList.size() > 1) {
							// 设置被选择的卡为当前选中的
							gallery.setSelection(cardList.size() * 1000
							        + i);
						}
						
						cardstatus = bean.getCardStatus();
						
						isSel = true;
					}
				}
				// Only scrolls to the default card. cardInfoBean is not assigned here and is set
				// later by onItemSelected.
				if (!isSel) {
					for (int i = 0; i < cardList.size(); i++) {
						MobTerminalCardInfoBean cardInfoBean = cardList.get(i);
						// 如果没有选择的板的，设置- 默认为选中
						if (cardInfoBean.isbDefault() && cardList.size() > 1) {
							gallery.setSelection(cardList.size() * 1000
							        + i);
						}
					}
				}
			}
			
			

			// Only the first three privileges are shown, each with its text and its id as the tag;
			// further entries are only logged.
			if (cardstatus == 1) { // 已添加特权
				if (pList != null) {
					for (int i = 0; i < pList.size(); i++) {

						LogUtil2.logDebug(LOG_TAG, "特权" + i + ":"
						        + pList.get(i).toString());

						if (i == 0) {
							privileges_1
							        .setText(pList.get(0).getDescription());
							privileges_1.setTag(pList.get(0).getId());
						} else if (i == 1) {
							privileges_2
							        .setText(pList.get(1).getDescription());
							privileges_2.setTag(pList.get(1).getId());
						} else if (i == 2) {
							privileges_3
							        .setText(pList.get(2).getDescription());
							privileges_3.setTag(pList.get(2).getId());
						}
					}
				}
			} else { // 未添加特权，只保存特权id
				// Only the tags are set, so submit can pair the existing privilege ids with newly
				// typed texts.
				if (pList != null) {
					for (int i = 0; i < pList.size(); i++) {

						LogUtil2.logDebug(LOG_TAG, "特权" + i + ":"
						        + pList.get(i).toString());

						if (i == 0) {
							privileges_1.setTag(pList.get(0).getId());
						} else if (i == 1) {
							privileges_2.setTag(pList.get(1).getId());
						} else if (i == 2) {
							privileges_3.setTag(pList.get(2).getId());
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
	        long id) {

		// position can be as large as size*1000+index; the adapter's getItem maps it back to a
		// card with modulo.
		cardInfoBean = (MobTerminalCardInfoBean) parent
		        .getItemAtPosition(position);

		if (lastSelectView != null) {
			lastSelectView.startAnimation(out);
		}

		view.startAnimation(in);
		lastSelectView = view;

		gallery.setUnselectedAlpha(0.5f);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 当特权1或2为空时提示用户顺序，只在得到焦点是提示
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Example: focusing field 3 while field 2 is blank shows UPDC_PON2, moves focus to field 2
		// and hides field 3's cursor. The two checks run independently of each other.
		String privileges_1Str = privileges_1.getText().toString();
		String privileges_2Str = privileges_2.getText().toString();

		if (hasFocus) {
			if (v.getId() == R.id.privileges_2
			        && StringUtils.isBlank(privileges_1Str)) {
				makeText(getString(R.string.UPDC_PON1));
				privileges_1.requestFocus();
				privileges_2.setCursorVisible(false);
			}
			if (v.getId() == R.id.privileges_3
			        && StringUtils.isBlank(privileges_2Str)) {
				makeText(getString(R.string.UPDC_PON2));
				privileges_2.requestFocus();
				privileges_3.setCursorVisible(false);
			}
		}
	}

	/**
	 * Returns null for any unknown function id. The cast is valid because only submit creates
	 * UPLOADCARDTASK requests, and those are UploadCardReq objects.
	 */
	@Override
	public BaseRes doRequest(BaseReq arg) {
		BaseRes res = null;
		switch (arg.getFuntionId()) {
		case GETTASK:
			res = LoginProvider.getInstance(getApplicationContext())
			        .getCard(arg);

			break;
		case UPLOADCARDTASK:
			res = LoginProvider.getInstance(getApplicationContext()).uploadCard(
			        (UploadCardReq) arg);

			break;
		default:
			break;
		}

		return res;
	}

	@Override
	public void handleResponse(BaseRes res) {

		// The code "100" counts as success for both task types; any other code shows the response
		// description.
		switch (res.getFuntionId()) {
		case GETTASK:
			// The card area becomes visible whatever the response code is.
			findViewById(R.id.card_root).setVisibility(View.VISIBLE);
			if ("100".equals(res.getCode())) {

				MobTerminalRes mobRes = (MobTerminalRes) res;
				List<MobTerminalCardInfoBean> cardList = mobRes
				        .getMobTerminalCardInfoList();
				List<MemberCardPrivilegeBean> bodyList = mobRes
				        .getPrivilegesList();

				getMemberCardInfo(cardList, bodyList, false);
			} else {
				makeText(res.getDesc());
			}
			break;
		case UPLOADCARDTASK:
			// Closes the dialog opened in submit before the result is checked.
			uploadTask.closeProgressDialog();

			if ("100".equals(res.getCode())) {
				// When "from" is true, HytApplication's finishUploadPositionActivity is called and
				// the main tabs are opened, but this activity is not finished here.
				if (getIntent().getBooleanExtra("from", false)) { // 如果是登陆页面跳转
					makeText(res.getDesc());
					HytApplication.getInstance()
					        .finishUploadPositionActivity();
					Intent intent = new Intent(getApplicationContext(),
					        TabsOfBottomActivity.class);
					startActivity(intent);
				} else { // 上传卡和特权结束，返回修改后的卡和特权
					// This branch needs memberCardParcelable to be non-null, meaning the activity
					// was started with the "memberCard" extra. The selected card is marked as
					// status 1 and the three fields are copied into the parcelable, which is
					// returned with RESULT_OK.
					Intent intent = new Intent();
					cardInfoBean.setCardStatus(1); // 修改部分卡相应的属性
					// 修改的特权返回
					memberCardParcelable.setSelectEdCardInfo(cardInfoBean);
					memberCardParcelable.setUpdatedPrivilege(privileges_1, privileges_2, privileges_3);
					intent.putExtra("memberCard", memberCardParcelable);
					makeText(res.getDesc());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			} else {
				makeText(res.getDesc());
			}

			break;

		default:
			break;
		}
	}
}
