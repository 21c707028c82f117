/*
 * Edits an existing user, identified by the "id" intent extra. initUI wires the views and starts a
 * detail request through HttpReqTask. doRequest runs on that task and picks the UserProvider call
 * by function id. handleResponse then fills the form, sets the in-service or stopped state, and
 * locks the form for promoters. Role and brand pickers return through onActivityResult, which
 * rewrites the lists and the EditText tags. modifyUser reads those tags plus the privilege
 * checkboxes and sends one modify request, whose success dialog finishes with RESULT_OK.
 */
package com.lanritia.android.hyt.activities.usermanage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.usermanage.adapter.UserModuleAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.homepage.GridItem;
import com.lanritia.android.hyt.bean.msg.common.CommonLabelValueItem;
import com.lanritia.android.hyt.businesslayer.provider.UserProvider;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.usermanage.SysUserDetailRes;
import com.lanritia.android.hyt.domain.usermanage.UserAddAndModifyReq;
import com.lanritia.android.hyt.domain.usermanage.UserDetailsReq;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.verification.MobValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 修改用户  页面
 */
public class UserEditActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, HttpReqTaskLister {

	/**
	 * Log tag used by the debug lines in modifyUser.
	 */
	protected final String Tag = getClass().getSimpleName();
	/**
	 * jobTxt and brandtext show comma-joined labels, while their View tags hold the matching
	 * values joined with AT, as set by getEditTextBuffer.
	 */
	private EditText jobTxt, mobileTxt, nameTxt;// 职位， 电话， 姓名
	private Button bt_save, user_bt_static, uset_bt_stop;// 保存， 在职/离职 ，离职
	/**
	 * Compared with the server's isValid in SetuserStatus; the same "0"/"1" strings are sent back
	 * as isValid by modifyUser.
	 */
	protected static final String STATUS_STOPED = "0";// 离职
	protected static final String STATUS_STARTED = "1";// 在职
	private GridView user_add_gridview;
	private EditText brandtext;// 对应品牌
	/**
	 * Function ids stamped on requests so doRequest and handleResponse can tell the save request
	 * from the detail request sharing one listener.
	 */
	private final int UserAddAndModifyReqCode = 0;
	private final int SysUserDetailResCode = 1;
	private UserModuleAdapter adapter;
	/**
	 * Privilege code to checked flag, taken from the adapter just before saving.
	 */
	private HashMap<String, Boolean> mCheckboxMap;
	/**
	 * Role list as last loaded from the server or returned by UserRoleActivity; passed to the
	 * picker so current roles are pre-checked.
	 */
	private List<CommonLabelValueItem> rolesList;// 职位集合
	private List<CommonLabelValueItem> brandsList;// 品牌集合
	private RelativeLayout uset_static_View;
	/**
	 * Only the most recent request is kept, so onDestroy cancels just that one and handleResponse
	 * closes its dialog.
	 */
	private HttpReqTask task;
	/**
	 * Set during detail load when any role label matches R.string.promoter; it blocks saving and
	 * lifts the brand requirement in modifyUser.
	 */
	private boolean isPromoter = false;// 用于判断该用户是否为导购

	/**
	 * Role whose value is "6", remembered at load and put back first whenever the role picker
	 * returns, so it stays in rolesList.
	 */
	private CommonLabelValueItem accResponsibleItem;//客户负责人

	/**
	 * Separator placed between ids in the job and brand tags and in the privilege code string sent
	 * to the server.
	 */
	private static final String AT = "@IS@";//拼接用的“@IS@”

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_add_or_del_activity);
		setTopLabel(R.string.user_modify);
		setLeftButtonVisibility(View.VISIBLE);
		initUI();
	}

	public void initUI() {
		nameTxt = (EditText) findViewById(R.id.nameTxt);
		mobileTxt = (EditText) findViewById(R.id.mobileTxt);
		jobTxt = (EditText) findViewById(R.id.jobTxt);
		brandtext = (EditText) findViewById(R.id.brandtext);
		brandtext.setOnClickListener(this);
		user_add_gridview = (GridView) findViewById(R.id.user_add_gridview);
		bt_save = (Button) findViewById(R.id.bt_add);
		uset_static_View = (RelativeLayout) findViewById(R.id.unable_frament);
		user_bt_static = (Button) findViewById(R.id.bt_change);
		uset_bt_stop = (Button) findViewById(R.id.user_bt_stop);
		// Stopped-user panel and stop button start hidden; SetuserStatus shows the right one once
		// details arrive.
		uset_static_View.setVisibility(View.GONE);
		uset_bt_stop.setVisibility(View.GONE);
		bt_save.setOnClickListener(this);
		user_bt_static.setOnClickListener(this);
		uset_bt_stop.setOnClickListener(this);
		jobTxt.setOnClickListener(this);
		user_add_gridview.setOnItemClickListener(this);

		// Without a connection no details are loaded, so adapter stays unset and the form stays
		// empty.
		if (ConnectionUtil.haveConnection(getApplicationContext())) {
			UserDetailsReq req = new UserDetailsReq();
			req.setId(getIntent().getStringExtra("id"));// id是用户主键
			// Function id 1 routes this request to getUserDetails in doRequest and to the
			// form-filling branch in handleResponse.
			task = new HttpReqTask(this, (HttpReqTaskLister) this);
			req.setFuntionId(SysUserDetailResCode);
			task.displayProgressDialog(R.string.doing_req_message, false);
			task.execute(req);
		} else {
			makeText(getResources().getString(R.string.check_network));
		}
	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		// Closes without setResult, so the list screen gets no RESULT_OK and does not reload.
		finish();
	}

	@Override
	public void onBackPressed() {
		doClickLeftBtn();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops a pending request so its response is not delivered to a finished activity.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	/**
	 * Id 0 is the stop confirmation shown by the stop button; other ids return null.
	 */
	protected Dialog onCreateDialog(final int id) {
		AlertDialog alertDialog = null;

		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_title);
			builder.setMessage(R.string.user_modify_hint);
			builder.setNeutralButton(R.string.cancel, null);

			builder.setNegativeButton(R.string.yes,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends isValid "0" with type "3", the enable/disable operation, after
							// the user confirms.
							modifyUser("0", "3");
						}
					});
			alertDialog = builder.create();
			break;

		default:
			break;
		}
		return alertDialog;
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.jobTxt: 
			Intent intent = new Intent(this,
					UserRoleActivity.class);
			// Passes a copy of the current roles so the picker can pre-check them; the picker then
			// returns the checked set under "results".
			if (rolesList != null) {
				ArrayList<CommonLabelValueItem> rolesArr = new ArrayList<CommonLabelValueItem>();
				rolesArr.addAll(rolesList);
				intent.putExtra("roles", rolesArr);
			}
			// Request code 100 is matched in onActivityResult to take the role result.
			startActivityForResult(intent, 100);
			break;

		case R.id.brandtext:
			if (ConnectionUtil.haveConnection(getApplicationContext())) {
				Intent brandIntent = new Intent(this,
						UserBrandActivity.class);
				if (brandsList != null) {
					ArrayList<CommonLabelValueItem> brandsArr = new ArrayList<CommonLabelValueItem>();
					brandsArr.addAll(brandsList);
					brandIntent.putExtra("brands", brandsArr);
				}
				// Request code 101 is matched in onActivityResult to take the brand result.
				startActivityForResult(brandIntent, 101);
			}else {
				makeText(getResources().getString(R.string.check_network));
			}

			break;

		case R.id.bt_add:
			if (isPromoter) {// 如果是导购，不能做修改保存
				makeText(R.string.modify_promoter_tip);
			} else {
				// Plain save: keep the user enabled ("1") and use type "2", modify.
				modifyUser("1", "2");
			}
			break;

		case R.id.user_bt_stop:
			showDialog(0);
			break;

		case R.id.bt_change:
			// Re-enable a stopped user: isValid "1" with type "3".
			modifyUser("1", "3");
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		GridItem selectItem = (GridItem) parent.getItemAtPosition(position);
		// Toggles the privilege code of the tapped grid cell in the adapter's checkbox map, which
		// modifyUser reads on save.
		adapter.setmCheckBox(selectItem.getCode());
	}

	/**
	 * 接收职位，品牌的回调函数
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// rolesList is cleared and rebuilt instead of replaced, with accResponsibleItem first,
		// then the picked roles; getEditTextBuffer then rewrites both the text and the id tag of
		// jobTxt.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			ArrayList<CommonLabelValueItem> results = extras.getParcelableArrayList("results");
			if(rolesList == null){
				rolesList = new ArrayList<CommonLabelValueItem>();
			}
			rolesList.clear();
			if (accResponsibleItem != null) {
				rolesList.add(accResponsibleItem);
			}
			rolesList.addAll(results);
			jobTxt.setText(getEditTextBuffer(rolesList, jobTxt));
		} else if (requestCode == 101 && resultCode == RESULT_OK) {

			// Brands are copied into brandsList so the next picker launch pre-fills them; the tag
			// on brandtext becomes the new brand id string.
			Bundle extras = data.getExtras();
			ArrayList<CommonLabelValueItem> brandResults = extras
					.getParcelableArrayList("brandResults");
			if (brandsList == null) {
				brandsList = new ArrayList<CommonLabelValueItem>();
			}
			brandsList.clear();
			brandsList.addAll(brandResults);
			brandtext.setText(getEditTextBuffer(brandResults, brandtext));

		}
	}

	/**
	 * 修改，停用用户信息
	 * 
	 * @param isValid
	 *            1：启用，0：停用
	 * @param type
	 *            2：修改 3：启用/停用
	 */
	public void modifyUser(String isValid, String type) {

		// Ids come from the tags, not the visible text; a tag of "" or null fails the first check.
		String jobId = (String)jobTxt.getTag();

		String username = nameTxt.getText().toString();
		String brandId = (String)brandtext.getTag();// 品牌列表的拼接
		// Checks run in order and only the first failing one shows a message; nothing is sent
		// unless all pass.
		if (TextUtils.isEmpty(jobId)) {
			makeText(R.string.please_choose_service);

		} else if (TextUtils.isEmpty(nameTxt.getText().toString())) {
			makeText(R.string.please_input_your_name);
			return;
		} else if (nameTxt.getText().toString().length() < 2) {
			makeText(R.string.dear_your_name_is_too_short);
			return;
		}else if(!TextUtils.isEmpty(mobileTxt.getText().toString()) &&  !MobValidateUtils.checkMobile(mobileTxt.getText().toString())){
			makeText(R.string.dear_your_phone_is_uncorrect);
		} else if (TextUtils.isEmpty(brandId) && !isPromoter) {
			makeText(R.string.please_choose_correspondence_brand);
		} else {
			if (ConnectionUtil.haveConnection(getApplicationContext())) {
				UserAddAndModifyReq req = new UserAddAndModifyReq();
				LogUtil2.logDebug(this.getClass(),
						"ID = " + getIntent().getStringExtra("id"));
				req.setId(getIntent().getStringExtra("id"));// id是用户主键
				req.setJobId(jobId);// 职位编号ID
				req.setUserName(username);// 用户姓名
				req.setIsValid(isValid);// 1：启用，0：停用
				req.setMobile(mobileTxt.getText().toString());// 用户手机号码
				req.setType(type);// 2修改 3启用/停用
				req.setBrandId(brandId);

				mCheckboxMap = adapter.getmCheckboxMap();
				LogUtil2.logDebug(Tag, "jobId:" + jobId.toString());
				req.setJobId(jobId);
				// Joins every checked privilege code with AT and then drops the trailing AT.
				// Example: {"a":true,"b":false,"c":true} builds "a@IS@c@IS@" and sends "a@IS@c".
				// Order follows HashMap iteration, and with nothing checked the string is "".
				StringBuffer codes = new StringBuffer();
				Iterator<Map.Entry<String, Boolean>> iter = mCheckboxMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Boolean> entry = iter.next();
					if (true == entry.getValue()) {
						codes.append(entry.getKey() + AT);
					}
				}
				String code_string = "";
				if(codes.length() > AT.length()){
					code_string = codes.toString().substring(0, codes.length() - AT.length());
				}
				LogUtil2.logDebug(Tag, "修改用户:mCheckboxMap---code_string:" + code_string);

				req.setUserPrivileges(code_string);

				task = new HttpReqTask(this, (HttpReqTaskLister) this);
				// Function id 0 routes this request to UserProvider.modifyUser in doRequest.
				req.setFuntionId(UserAddAndModifyReqCode);
				task.displayProgressDialog(R.string.doing_req_message, false);
				task.execute(req);
			} else {
				makeText(getResources().getString(R.string.check_network));
			}
		}

	}

	@Override
	public BaseRes doRequest(BaseReq req) {

		BaseRes res = null;

		switch (req.getFuntionId()) {
		case UserAddAndModifyReqCode:

			res = UserProvider.getInstance(getApplicationContext())
					.modifyUser((UserAddAndModifyReq) req);
			break;

		case SysUserDetailResCode:

			res = UserProvider.getInstance(getApplicationContext())
					.getUserDetails((UserDetailsReq) req);
			break;
		default:
			break;

		}

		return res;
	}

	// 修改用户成功之后的提示
	@Override
	public void handleResponse(BaseRes response) {

		// A response code of "100" is the success path; anything else shows the server's desc as a
		// toast.
		task.closeProgressDialog();
		if ("100".equals(response.getCode())) {
			switch (response.getFuntionId()) {
			case UserAddAndModifyReqCode:

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(response.getDesc());
				dialog.setNeutralButton("知道",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only after the user dismisses the dialog is RESULT_OK set, which
								// makes UserManagerActivity reload its list.
								setResult(RESULT_OK);
								finish();
							}
						});
				dialog.create();
				dialog.show();
				break;

			case SysUserDetailResCode:
				SysUserDetailRes res = (SysUserDetailRes) response;

				nameTxt.setText(res.getUserName());
				mobileTxt.setText(res.getMobile());

				// 修改用户不允许修改电话号码的限制
				mobileTxt.setEnabled(false);
				mobileTxt.setClickable(false);

				// Tags are set by getEditTextBuffer here, so a save without opening the pickers
				// sends the loaded role and brand ids.
				rolesList = res.getRoles();
				brandsList = res.getBrands();
				jobTxt.setText(getEditTextBuffer(rolesList, jobTxt));
				brandtext.setText(getEditTextBuffer(brandsList, brandtext));
				// The adapter exists only after this response; modifyUser and onItemClick rely on
				// it.
				adapter = new UserModuleAdapter(this, res.getUserPrivileges());
				user_add_gridview.setAdapter(adapter);

				/** 根据服务器所返回的数据，设置在职/离职的情况 */
				SetuserStatus(res.getIsValid());

				// Scans every role: a promoter label locks name, job, brand and privileges; a role
				// with value "6" is remembered as accResponsibleItem.
				for (CommonLabelValueItem item : rolesList){// 判断是否是导购
					if(getString(R.string.promoter).equals(item.getLabel())){
						isPromoter = true;
						//导购不可修改的控件
						nameTxt.setEnabled(false);// 姓名
						mobileTxt.setEnabled(false);// 手机号码
						jobTxt.setEnabled(false);// 职位
						adapter.setUn_img(false);
						user_add_gridview.setEnabled(false);
						user_add_gridview.setClickable(false);
						brandtext.setEnabled(false);
					}else if("6".equals(item.getValue())){
						accResponsibleItem = item;//记下客户负责人,以免被过滤掉。
					}
				}
				break;

			default:
				break;
			}
		} else {
			switch (response.getFuntionId()) {
			case UserAddAndModifyReqCode:
				makeText(response.getDesc());
				break;
			case SysUserDetailResCode:
				makeText(response.getDesc());
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 根据在职/离职的情况 在特定的时候付值给控件
	 * 
	 * @param userstatus
	 *            参数的传递取决于服务器所传的数据
	 */
	public void SetuserStatus(String userstatus) {

		// Values other than "1" and "0" leave the view states unchanged.
		if (STATUS_STARTED.equals(userstatus)) {
			nameTxt.setEnabled(true);// 姓名
			mobileTxt.setEnabled(false);// 手机号码
			jobTxt.setEnabled(true);// 职位
			user_add_gridview.setEnabled(true);
			uset_static_View.setVisibility(View.GONE);
			uset_bt_stop.setVisibility(View.VISIBLE);
			bt_save.setVisibility(View.VISIBLE);
			this.findViewById(R.id.user_modify_hint).setVisibility(View.VISIBLE);
		}
		if (STATUS_STOPED.equals(userstatus)) {
			nameTxt.setEnabled(false);// 姓名
			mobileTxt.setEnabled(false);// 手机号码
			jobTxt.setEnabled(false);// 职位           
			uset_static_View.setVisibility(View.VISIBLE);
			uset_bt_stop.setVisibility(View.GONE);
			bt_save.setVisibility(View.GONE);
			this.findViewById(R.id.user_modify_hint).setVisibility(View.GONE);
			adapter.setUn_img(false);
			user_add_gridview.setEnabled(false);
			user_add_gridview.setClickable(false);
		}
	}

	/**
	 * 传入集合，返回拼接好的字符串 后面的仅仅是为了设置集合的tag值
	 */
	public String getEditTextBuffer(List<CommonLabelValueItem> list,
			EditText tv_job) {
		if (list == null)
			return "";
		StringBuffer buffer = new StringBuffer();
		StringBuffer job_id = new StringBuffer();
		if (list.size() == 1) {
			job_id.append(list.get(0).getValue());
			tv_job.setTag(job_id.toString());
			return buffer.append(list.get(0).getLabel()).toString();
		}

		for (Iterator<CommonLabelValueItem> iterator = list.iterator(); iterator
				.hasNext();) {
			CommonLabelValueItem item = iterator.next();
			// The position from indexOf tells whether the item is last, so the last one gets no
			// separator.
			int index = list.indexOf(item);
			if (index + 1 == list.size()) {
				job_id.append(item.getValue());
				buffer.append(item.getLabel());
			} else {
				job_id.append(item.getValue() + AT);
				buffer.append(item.getLabel() + ",");
			}
		}
		tv_job.setTag(job_id.toString());
		return buffer.toString();
	}

}
