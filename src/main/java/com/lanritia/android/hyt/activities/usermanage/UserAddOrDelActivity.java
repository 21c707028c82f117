/*
 * Screen for creating a sub-account: the user picks roles and brands in two child activities,
 * types a name and mobile number, toggles privilege codes in a grid, and addUser validates all of
 * it and sends one request through HttpReqTask. The selected role and brand ids are never held in
 * lists at submit time; getEditTextBuffer writes them, joined by "@IS@", into the tags of the job
 * and brand fields, and addUser reads them back from those tags. The task calls doRequest for the
 * network work and handleResponse with the result, which shows the server message and, on code
 * "100", finishes with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.usermanage.adapter.UserModuleAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.UserProvider;
import com.lanritia.android.hyt.db.LabelValueDataManager;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.usermanage.UserAddAndModifyReq;
import com.lanritia.android.hyt.global.HytAppConstants;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 新增或者删除子账号*/
public class UserAddOrDelActivity extends BaseActivity implements HttpReqTaskLister,AdapterView.OnItemClickListener {
	/**
	 * Log tag used by addUser.
	 */
	protected final String Tag = getClass().getSimpleName();
	/**
	 * Sent as the request type for a new account.
	 */
	protected static final String STATUS_STARTED = "1";
	
    /** 新增用户请求*/
	private final int CustomAsyncTaskCode = 0;
	/**
	 * Separator joining role ids, brand ids and privilege codes.
	 */
	private static final String AT = "@IS@";
	
	/**
	 * 任务管理器
	 */
	private HttpReqTask task;
	
	private EditText jobTxt;
	private EditText brandtext;
	private EditText nameTxt;
	private EditText mobileTxt;
	private GridView user_add_gridview;
	private UserModuleAdapter adapter;
	private Button bt_save;
	 
	/**
	 * Privilege code to checked state, taken from the adapter when the user submits.
	 */
	private HashMap<String, Boolean> mCheckboxMap;
	/**
	 * Starts empty; replaced by the role picker's result.
	 */
	private List<CommonLabelValueItem> rolesList;
	/**
	 * Starts as the cached brands and is replaced by the brand picker's result.
	 */
	private List<CommonLabelValueItem> brandsList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_add_or_del_activity);
		super.setTopLabel(R.string.user_add);
		super.setLeftButtonVisibility(View.VISIBLE);
		initUI();
	}
	
	public void initUI() {
		// A null cache result becomes an empty list so later calls can use it without a null
		// check.
		brandsList = LabelValueDataManager.getInstance(this).findByGroup("clerk_brand");
		if(brandsList == null){
			brandsList = new ArrayList<CommonLabelValueItem>();
		}
		rolesList  = new ArrayList<CommonLabelValueItem>();
		nameTxt = (EditText) findViewById(R.id.nameTxt);
		mobileTxt = (EditText) findViewById(R.id.mobileTxt);	
		jobTxt = (EditText) findViewById(R.id.jobTxt);	
		brandtext = (EditText) findViewById(R.id.brandtext);	
		
		user_add_gridview =  (GridView) findViewById(R.id.user_add_gridview);
		adapter = new UserModuleAdapter(this, null);
		user_add_gridview.setAdapter(adapter);
		user_add_gridview.setOnItemClickListener(this);
		// The nine privilege codes the grid offers; onItemClick toggles them.
		adapter.setmCheckboxMap(new String[] { HytAppConstants.P_4005,
				HytAppConstants.P_4006, HytAppConstants.P_4007,
				HytAppConstants.P_4009, HytAppConstants.P_4018,
				HytAppConstants.P_4013, HytAppConstants.P_4014,
				HytAppConstants.P_4017, HytAppConstants.P_4019 });
		bt_save =  (Button) findViewById(R.id.bt_add);
		bt_save.setOnClickListener(this);
		jobTxt.setOnClickListener(this);
		brandtext.setOnClickListener(this);
		// Only adding happens here, so the layout's change button is hidden.
		findViewById(R.id.bt_change).setVisibility(View.GONE);
		
		// Also writes the cached brand ids into brandtext's tag, so cached brands count as
		// selected without opening the picker; an empty cache gives empty text and an empty tag,
		// and addUser then asks for a brand.
		brandtext.setText(getEditTextBuffer(brandsList,brandtext));
	}
	
	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		finish();
	}
	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in progress when the screen goes away.
		if (null != task && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		this.hideSoftKeyboard(v);
		switch(v.getId() ){
		case R.id.jobTxt:
				// Both pickers require a connection; offline, only the check_network message is
				// shown.
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					Intent mIntent = new Intent(this, UserRoleActivity.class);
					if (rolesList != null) {
						// Copied into an ArrayList because the field is typed as List and the
						// extra needs a concrete serializable list; request codes 100 (roles) and
						// 101 (brands) are matched in onActivityResult.
						ArrayList<CommonLabelValueItem> rList = new ArrayList<CommonLabelValueItem>();
						rList.addAll(rolesList);
						mIntent.putExtra("roles", rList);
					}
					startActivityForResult(mIntent, 100);
				} else {
					makeText(this.getResources().getString(R.string.check_network));
				}
			
			break;
			case R.id.brandtext:
				if (ConnectionUtil.haveConnection(getApplicationContext())) {
					Intent mIntent = new Intent(this, UserBrandActivity.class);
					if (brandsList != null) {
						ArrayList<CommonLabelValueItem> rList = new ArrayList<CommonLabelValueItem>();
						rList.addAll(brandsList);
						mIntent.putExtra("brands", rList);
					}
					startActivityForResult(mIntent, 101);
				} else {
					makeText(this.getResources().getString(R.string.check_network));
				}
			break;
			case R.id.bt_add:
				addUser();
			break;
		default:
			break;
		}
	}

	public void addUser() {
		// Ids come from the field tags written by getEditTextBuffer, not from the visible text; a
		// tag never set by a selection is null.
		String jobIds = (String)jobTxt.getTag();
		String brandtextIds = (String)brandtext.getTag();
		String nametxt = nameTxt.getText().toString();
		String mobileTxtstr = mobileTxt.getText().toString();
		
		// Checks run in order job, brand, name, name length at least 2, mobile present, mobile
		// format, then connection; the first failure shows its message and nothing is sent.
		if (StringUtils.isBlank(jobIds)) {
			makeText(R.string.please_choose_correspondence_job);
		} else if (StringUtils.isBlank(brandtextIds)) {
			makeText(R.string.please_choose_correspondence_brand);
		} else if (StringUtils.isBlank(nameTxt.getText().toString())) {
			makeText(R.string.please_input_your_name);
		} else if (nameTxt.getText().toString().length() < 2) {
			makeText(R.string.dear_your_name_is_too_short);
		} else if (StringUtils.isBlank(mobileTxtstr)) {
			makeText(R.string.login_input_phone);
		} else if (!MobValidateUtils.checkMobile(mobileTxt.getText()
				.toString())) {
			makeText(R.string.LOGIN_PHONE_WRONG);
		} else if (!TextUtils.isEmpty(mobileTxt.getText().toString())
				&& !MobValidateUtils.checkMobile(mobileTxt.getText()
						.toString())) {
			makeText(R.string.dear_your_phone_is_uncorrect);
		} else if (ConnectionUtil.haveConnection(getApplicationContext())) {
			UserAddAndModifyReq req = new UserAddAndModifyReq();
			req.setJobId(jobIds);
			req.setBrandId(brandtextIds);
			req.setUserName(nametxt);
			req.setMobile(mobileTxtstr);
			req.setType(STATUS_STARTED);// 新增管理
			req.setIsValid("1");// 新增账号为开启状态
			
			// Appends each checked code followed by the separator, then trims the last one: keys A
			// and B checked give "A@IS@B@IS@", then "A@IS@B". Order follows HashMap iteration, not
			// grid order.
			mCheckboxMap = adapter.getmCheckboxMap();
			StringBuffer codes = new StringBuffer();
			Iterator iter = mCheckboxMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Boolean val = (Boolean) entry.getValue();
				if (true == (val.booleanValue())) {
					codes.append(((String) entry.getKey()) + AT);
				}
			}
			String code_string = "";
			// With nothing checked the buffer is empty and an empty string is sent.
			if (codes.length() > AT.length()) {
				// 除去最后一个
				code_string = codes.toString().substring(0,
						codes.length() - AT.length());
			}
			LogUtil2.logDebug(this.Tag, "新增用户:mCheckboxMap---code_string:" + code_string);
			req.setUserPrivileges(code_string);
			
			// A new task per submit; function id 0 routes both doRequest and handleResponse to the
			// add-user case.
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, false);
			req.setFuntionId(CustomAsyncTaskCode);
			task.execute(req);
		} else {
			this.makeText(this.getResources().getString(R.string.check_network));
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replaces the selection, so cancelling a picker keeps the previous roles
		// and tag.
		if(requestCode == 100 && resultCode ==RESULT_OK){
			// The role picker must return its list under "results".
			ArrayList<CommonLabelValueItem> results = data.getExtras().getParcelableArrayList("results");
			rolesList.clear();
			rolesList.addAll(results);
			//设置人员角色展示
			jobTxt.setText(getEditTextBuffer(results,jobTxt));
		} else if(requestCode == 101 && resultCode ==RESULT_OK){
			// The brand picker returns its list under "brandResults"; an empty list clears the
			// text and tag, so addUser asks for a brand again.
			ArrayList<CommonLabelValueItem> results = data.getExtras().getParcelableArrayList("brandResults");
			brandsList.clear();
			brandsList.addAll(results);
			//设置品牌展示
			brandtext.setText(getEditTextBuffer(results,brandtext));
		}
	}

	@Override
	public BaseRes doRequest(BaseReq request) {
		BaseRes res = null;
		switch (request.getFuntionId()) {
		case CustomAsyncTaskCode:
			res = UserProvider.getInstance(this.getApplicationContext()).addUser(
					(UserAddAndModifyReq) request);
			break;
		default:
			break;
		}
		return res;
	}

	@Override
	public void handleResponse(BaseRes response) {
		// The dialog is closed first so it goes away even for a null response, which is otherwise
		// ignored.
		task.closeProgressDialog();
		if (response != null) {
			// "100" is the success code: show the message, report RESULT_OK and close; any other
			// code only shows the message so the user can retry.
			if ("100".equals(response.getCode())) {
				switch (response.getFuntionId()) {
				case CustomAsyncTaskCode:
					makeText(response.getDesc());
					this.setResult(RESULT_OK);
					this.finish();
					break;
				default:
					break;
				}
			} else {
				switch (response.getFuntionId()) {
				case CustomAsyncTaskCode:
					makeText(response.getDesc());
					break;
				default:
					break;
				}
			}
		}
	}
	
	
    public String getEditTextBuffer(List<CommonLabelValueItem> list,EditText edittext){
		StringBuffer buffer = new StringBuffer();
		StringBuffer idbuffer = new StringBuffer();
		if(list.size() ==1){//只选择一个的
			idbuffer.append(list.get(0).getValue());
			edittext.setTag(idbuffer.toString());//设置这个值
			return buffer.append(list.get(0).getLabel()).toString();
		}else{
			for (CommonLabelValueItem item : list) {
				int index=list.indexOf(item);
				if((index+1)==list.size()){
					idbuffer.append(item.getValue());
					buffer.append(item.getLabel());
				}
				else{
					idbuffer.append(item.getValue()+AT);
					buffer.append(item.getLabel()+",");
				}
			}
			edittext.setTag(idbuffer.toString());//设置这个值
			return buffer.toString();
		}
	}
    
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the tapped code's checked state in the adapter's map read by addUser.
		GridItem item = (GridItem) parent.getItemAtPosition(position);
		adapter.setmCheckBox(item.getCode());
	}
}
