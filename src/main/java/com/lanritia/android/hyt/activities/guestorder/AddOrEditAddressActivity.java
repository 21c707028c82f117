/*
 * Screen for creating, editing or deleting one delivery address of the shopping customer. A static
 * entry mode, set by activeView before launch and kept across state saves, picks the save-button
 * text and how a success reply updates the shared address list and the other open screens.
 * onCreate treats the presence of extras as edit mode and pre-fills the form and region picker
 * from the passed address. Saving runs a chain of field checks, then sends a create or edit
 * request, and delete sends its own request. Every request type goes through doRequest to one
 * provider call, and handleResponse applies the result locally and closes the screen.
 */
package com.lanritia.android.hyt.activities.guestorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.GuestorAddressDataControler;
import com.lanritia.android.hyt.activities.guestorder.dataprovider.ShoppingCardDataControler;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.businesslayer.provider.GuestorOrderProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.ChangeAddressReq;
import com.lanritia.android.hyt.domain.guestororder.MemberAddressEditRes;
import com.lanritia.android.hyt.domain.guestororder.bean.MemberAddressDatailBean;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;

import java.util.regex.Pattern;

public class AddOrEditAddressActivity extends BaseActivity implements HttpReqTaskLister,ProvincesDialogUtils.OnProvinceSelectListener{
	private static final int SAVE_ADDRESS_REQ=0;
	private static final int DELETE_ADDRESS_REQ=1;
	private static final int ADD_ADDRESS_REQ=2;
	/**
	 * Static, so it must be set by activeView before the activity starts; it is also written to
	 * the saved state so that it survives process recreation.
	 */
	private static FromWhere currentState;
	private Intent intent;
	private EditText mReceiverNameET;
	private EditText mReceiverPhoneET;
	private EditText mReceiverDetailAddress;
	private Button mDeleteBtn;  
	private Button mSaveBtn;
	private RelativeLayout mProvinceLayout;
	private TextView mProvinceTV;
    private ProvincesDialogUtils mProvincesUtils;
    private CheckBox mIsDefaultAddressCB;
    /**
     * Region codes sent with the request; they are seeded from the edited address and replaced by
     * each picker selection, with "" when a level is not chosen.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String mCustomerId;
    /**
     * Address being edited, or the one built by sendCreateAddressReq; handleResponse updates it
     * with the server's address id and text.
     */
    private MemberAddressDatailBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address_activity);
		ActivityListenerManager.getInstance(this).registerListener(this);
		// The mode is restored before initView because initView reads it to label the save button;
		// the static value is kept when it is still set.
		if(savedInstanceState!=null&&currentState==null){
			currentState=(FromWhere) savedInstanceState.getSerializable("currentState");
		}
		initView();
		intent=getIntent();
	    // Extras are only attached by the edit overload of activeView, so their presence selects
	    // edit mode here and again when saving.
	    if(intent.getExtras()!=null){
			Bundle bd=intent.getExtras();
			bean=(MemberAddressDatailBean) bd.getSerializable("MemberAddressDetail");
			if(bean!=null){
			mCustomerId=bean.getCustomerId();
			//设置姓名，电话，地址详情
			mReceiverNameET.setText(bean.getName());
			mReceiverPhoneET.setText(bean.getPhone());
			mReceiverDetailAddress.setText(bean.getAddress());
			mIsDefaultAddressCB.setChecked(bean.getIsDefault()==1?true:false);
			}
			//设置标题
			this.setTopLabel("编辑地址");
		}else{
			//删除按钮不显示
			mDeleteBtn.setVisibility(View.GONE);
			// New addresses belong to the customer held by the shopping-cart controller.
			mCustomerId=ShoppingCardDataControler.getInstance().getCustomerInfoBean().getCustomerId();
			//设置标题
			this.setTopLabel("新增地址");
		}
        initProvincesDialog();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("currentState", currentState);
	}
	private void initView() {
		this.setLeftButtonVisibility(View.VISIBLE);
		mReceiverNameET=(EditText) findViewById(R.id.receiverName);
		mReceiverPhoneET=(EditText) findViewById(R.id.receiverPhone);
		mReceiverDetailAddress=(EditText) findViewById(R.id.receiverDetailAddress);
		mDeleteBtn=(Button) findViewById(R.id.deleteBtn);
		mSaveBtn=(Button) findViewById(R.id.saveBtn);
		mProvinceLayout=(RelativeLayout) findViewById(R.id.provincelayout);
		mProvinceTV=(TextView) findViewById(R.id.tv_province);
		mIsDefaultAddressCB=(CheckBox) findViewById(R.id.isDefaultAddress);
		//点击listener
		mProvinceLayout.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		// Coming from settlement, the new address is used right away, hence "save and use"; all
		// other modes show plain "save".
		if(currentState==FromWhere.AddNew){
			mSaveBtn.setText("保存并使用");
		}else{
			mSaveBtn.setText("保存");
		}
	}
	
	/**
	 * Only in edit mode, builds the region picker already set to the stored codes and shows their
	 * names, for example "P C D". Empty codes become null tables, and the preset constructor is
	 * used only if a province code exists.
	 */
	private void initProvincesDialog() {
	  if(bean!=null){
		provinceCode = bean.getProvinceCode();
		cityCode = bean.getCityCode();
		districtCode = bean.getDistrictCode();

		String province = ProvinceDataManager.getInstance(this).findByCode(provinceCode);
		String city = ProvinceDataManager.getInstance(this).findByCode(cityCode);
		String district = ProvinceDataManager.getInstance(this).findByCode(districtCode);

		ProvinceTable pTable = TextUtils.isEmpty(provinceCode) ? null : new ProvinceTable(
				province, provinceCode);
		ProvinceTable cTable = TextUtils.isEmpty(cityCode) ? null : new ProvinceTable(
				city, cityCode);
		ProvinceTable dTable = TextUtils.isEmpty(districtCode) ? null
				: new ProvinceTable(district, districtCode);

		if (mProvincesUtils == null) {
			if(pTable!=null){
				mProvincesUtils = new ProvincesDialogUtils(mProvinceTV, this, pTable,
						cTable, dTable);
			}else{
				mProvincesUtils = new ProvincesDialogUtils(mProvinceTV,
						this);
			}
		}
		mProvincesUtils.setProvinceSelectListener(this);
		// Keeps the picker hidden until the region row is tapped, which calls show().
		mProvincesUtils.dismiss();
		mProvinceTV.setText(province + " " + city + " " + district);
	  }
	}
	
	/**
	 * The mode comes from the caller's simple class name: the address list means a plain add and
	 * settlement means add-and-use. Any other caller leaves the previous static mode as it was.
	 */
	public static void activeView(Activity activity){
		if(activity.getClass().getSimpleName().equals("GuestorAddressActivity")){
			currentState=FromWhere.AddressListAcitivty_ADD;
		}else if(activity.getClass().getSimpleName().equals("SettlementActivity")){
			currentState=FromWhere.AddNew;
		}
		Intent intent=new Intent(activity,AddOrEditAddressActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Edit entry: the address travels as a serializable extra, which also makes onCreate and
	 * onClick treat this as an edit.
	 */
	public static void activeView(Activity activity, MemberAddressDatailBean bean){
		currentState=FromWhere.AddressListAcitivty_EDIT;
		Intent intent=new Intent(activity,AddOrEditAddressActivity.class);
		Bundle bd=new Bundle();
		bd.putSerializable("MemberAddressDetail", bean);
		intent.putExtras(bd);
		activity.startActivity(intent);
	}
	
	private enum FromWhere{
		AddressListAcitivty_ADD,
		AddressListAcitivty_EDIT,
		AddNew
	}
	
	@Override
	public void onClick(View v) {
	  super.onClick(v);
		switch (v.getId()) {
		case R.id.provincelayout:
			// The first tap with no picker built (the add flows) creates it through the dialog
			// factory; later taps reuse and re-show it.
			if (mProvincesUtils == null) {
				mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager.createProvincesDialog(mProvinceTV, this);
				mProvincesUtils.setProvinceSelectListener(this);
			} else {
				mProvincesUtils.show();
			}
			break;
		case R.id.deleteBtn:            //删除地址
			sendDeleteAddressReq();			
			break;
		case R.id.saveBtn:
			// Checks run in order and stop at the first failure with a toast: name, phone, region,
			// then detail address.
			if(TextUtils.isEmpty(mReceiverNameET.getText())){
				makeText("请输入收货人姓名");
			}else{
		       // Name must be letters, digits or CJK ideographs only, checked on the trimmed text.
		       String pran="[a-zA-Z0-9\u4E00-\u9FA5]+";
	           if(Pattern.matches(pran, mReceiverNameET.getText().toString().trim())){
	        	   // The length bound of 2 to 19 is measured on the untrimmed text, unlike the
	        	   // pattern check.
	        	   if(mReceiverNameET.getText().length()>=2&&mReceiverNameET.getText().length()<=19){
		        	 if(TextUtils.isEmpty(mReceiverPhoneET.getText())){
						makeText("请输入收货人电话");
				     }else{
					    // Phone must be 11 characters starting with "1" after trimming, for
					    // example "13800000000"; no digit check beyond that.
					    if(mReceiverPhoneET.getText().toString().trim().startsWith("1")&&mReceiverPhoneET.getText().toString().trim().length()==11){
						  if(TextUtils.isEmpty(mProvinceTV.getText())){
							makeText("请选择收货人地址");
						}else{
						  if(TextUtils.isEmpty(mReceiverDetailAddress.getText())){
							makeText("请输入收货人详细地址");
						}else if(mReceiverDetailAddress.getText().length()<2||mReceiverDetailAddress.getText().length()>199){
							makeText("请输入正确的地址");
						}else{
							if(intent.getExtras()!=null){
								sendEditAddressReq();
							}else{
								sendCreateAddressReq();
							}
						}
					  }
					}else{
					    makeText("您输入的手机号有误");
				      }
				    }
			    }else{
			  	makeText("请输入正确的姓名");
			  	}
			}else{
				makeText("收货人姓名只能由中文、英文、数字组成");
			}
		}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 创建地址请求
	 */
	public void sendCreateAddressReq(){
		// Replaces any previous bean with a fresh one built from the form, so handleResponse has
		// the new address to add to the list.
		bean = new MemberAddressDatailBean();
		HttpReqTask task = new HttpReqTask(this,this);
		ChangeAddressReq req=new ChangeAddressReq();
	    bean.setDistrictCode(districtCode);
		bean.setProvinceCode(provinceCode);
		bean.setCityCode(cityCode);
		bean.setIsDefault(mIsDefaultAddressCB.isChecked()?1:0);
		bean.setCustomerId(mCustomerId);
		bean.setAddress(mReceiverDetailAddress.getText().toString().trim());
		bean.setName(mReceiverNameET.getText().toString().trim());
		bean.setPhone(mReceiverPhoneET.getText().toString().trim());
		//修改信息,转成request对象
		req.setName(bean.getName());
		req.setMobile(bean.getPhone());
		// The id field carries the customer id, not an address id.
		req.setId(bean.getCustomerId());
		req.setAddress(bean.getAddress());
		req.setIsDefault(""+bean.getIsDefault());
		req.setProvinceCode(bean.getProvinceCode());
		req.setCityCode(bean.getCityCode());
		req.setDistrictCode(bean.getDistrictCode());
		// Blocking progress dialog during the request; the false argument is passed through to
		// HttpReqTask.
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}
	
	/**
	 * 删除地址请求
	 */
	private void sendDeleteAddressReq(){
		HttpReqTask task = new HttpReqTask(this,this);
		ChangeAddressReq req=new ChangeAddressReq();
		// DELETE_ADDRESS_REQ marks a delete. handleResponse reads the same id back from the response
		// to run the local delete.
		req.setFuntionId(DELETE_ADDRESS_REQ);  //请求类型: 删除地址
		// With no bean, the delete request goes out without an address id.
		if(bean!=null){
			req.setReceiveAddressId(bean.getReceiveAddressId());   //地址ID
		}
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}
	
	/**
	 * 编辑地址请求
	 */
	private void sendEditAddressReq(){
		HttpReqTask task = new HttpReqTask(this,this);
		ChangeAddressReq req=new ChangeAddressReq();
		// A null bean sends an empty request; otherwise the form values are written into the bean
		// first so the local list can be updated with them on success.
		if(bean!=null){
	    bean.setDistrictCode(districtCode);
		bean.setProvinceCode(provinceCode);
		bean.setCityCode(cityCode);
		bean.setIsDefault(mIsDefaultAddressCB.isChecked()?1:0);
		bean.setCustomerId(mCustomerId);
		bean.setAddress(mReceiverDetailAddress.getText().toString().trim());
		bean.setName(mReceiverNameET.getText().toString().trim());
		bean.setPhone(mReceiverPhoneET.getText().toString().trim());
		//修改信息,转成request对象
		req.setName(bean.getName());
		req.setMobile(bean.getPhone());
		req.setId(bean.getCustomerId());
		req.setAddress(bean.getAddress());
		req.setIsDefault(""+bean.getIsDefault());
		req.setProvinceCode(bean.getProvinceCode());
		req.setCityCode(bean.getCityCode());
		req.setDistrictCode(bean.getDistrictCode());
		req.setReceiveAddressId(bean.getReceiveAddressId());
		}
		task.displayProgressDialog(R.string.doing_req_message, false);
		task.execute(req);
	}
	
    @Override
	public BaseRes doRequest(BaseReq request) {
    	// Create, edit and delete all share this one provider call; the request's fields and
    	// function id tell them apart.
    	BaseRes res=GuestorOrderProvider.getInstance(this).addOrEditAddressReq((ChangeAddressReq)request);
		return res;
	}

	@Override
	//处理response
	public void handleResponse(BaseRes response) {
		if(response!=null){
		    // "100" is the only code treated as success; any other code shows the server's
		    // description instead.
		    if(response.getCode().equals("100")){
		    	MemberAddressEditRes res=(MemberAddressEditRes) response;
                // The branch follows the entry mode. Adds store the server-assigned address id and
                // refresh either settlement or the address list; edits refresh settlement only
                // when the edited address is the selected one.
                switch(currentState){
		    	case AddNew:
		    		bean.setReceiveAddressId(res.getReceiveAddressId());
					bean.setAddress(res.getAddress());
					makeText(res.getDesc());
		    		GuestorAddressDataControler.getInstance().addAddress(bean);
		    		ActivityListenerManager.getInstance(this).updateUI(bean, SettlementActivity.class.getName());
		    		finish();
		    		break;
		    	case AddressListAcitivty_ADD:
		    		bean.setReceiveAddressId(res.getReceiveAddressId());
					bean.setAddress(res.getAddress());
					makeText(res.getDesc());
		    		GuestorAddressDataControler.getInstance().addAddress(bean);
		    		ActivityListenerManager.getInstance(this).updateUI(bean, GuestorAddressActivity.class.getName());
		    		finish();
		    		break;
		    	case AddressListAcitivty_EDIT:
		    		makeText(res.getDesc());
		    		bean.setAddress(res.getAddress());
		    		GuestorAddressDataControler.getInstance().editAddress(bean);
		    		if(bean.isSelected()){                         //如果需编辑的地址是当前选中地址，编辑后需更新
		    		ActivityListenerManager.getInstance(this).updateUI(bean, SettlementActivity.class.getName());
		    		}
		    		ActivityListenerManager.getInstance(this).updateUI(GuestorAddressActivity.class.getName());//更新地址列表
		    		finish();
		    		break;
		    	}
                // Checked after the mode switch: a delete removes the address locally, then either
                // clears both screens when the list is empty or makes the first remaining address
                // the selected one and pushes it to both.
                if(response.getFuntionId()==DELETE_ADDRESS_REQ){        //说明删除地址操作，无需点击返回
                	GuestorAddressDataControler.getInstance().deleteAddress(bean);
                	if(GuestorAddressDataControler.getInstance().getAddressList().isEmpty()){ //删完了所有地址，没有地址可选
                		ActivityListenerManager.getInstance(this).updateUI(null, SettlementActivity.class.getName());
                		ActivityListenerManager.getInstance(this).updateUI(null, GuestorAddressActivity.class.getName());
                	}else{                               //列表不为空，默认第0个为选中地址
                		bean = GuestorAddressDataControler.getInstance().getAddressList().get(0);
                		bean.setIsSelected(true);
                		ActivityListenerManager.getInstance(this).updateUI(bean, SettlementActivity.class.getName());
                		ActivityListenerManager.getInstance(this).updateUI(bean, GuestorAddressActivity.class.getName());
                	}
                }
		    }else{
		    	makeText(response.getDesc());
		    }
		    
		}
	}

	@Override
	public void onSelected(ProvinceTable provinceTab, ProvinceTable cityTab,
			ProvinceTable districtTab)  {
		// A level with no selection gets an empty code and a blank name, so the label can read "P
		// " with trailing spaces.
		String province = "";
		String city = "";
		String district = "";
		if (provinceTab != null) {
			province = provinceTab.getName();
		provinceCode = provinceTab.getValue();
		} else {
			provinceCode = "";
		}
		if (cityTab != null) {
			city = cityTab.getName();
			cityCode = cityTab.getValue();
		} else {
			cityCode = "";
		}
		if (districtTab != null) {
			district = districtTab.getName();
			districtCode = districtTab.getValue();
		} else {
			districtCode = "";
		}
		mProvinceTV.setText(province + " " + city + " " + district);
	}

}
