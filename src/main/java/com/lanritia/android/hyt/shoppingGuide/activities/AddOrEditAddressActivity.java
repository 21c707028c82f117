/*
 * Lets the user create, edit or delete a delivery address and sends the change to the server. The
 * screen opens through launchNew or launchEdit, which set the static fromWhere before starting it.
 * onCreate fills the form from the intent and then loads the region picker. The save and delete
 * buttons build a ChangeAddressReq that goes through RequestAsyncTask, with this activity as its
 * SimpleRequestHandler. handleResponse uses fromWhere to choose which other screens to notify and
 * how to update the shared ShoppingCartState address list.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.base.ModuleChangeNotifier;
import com.lanritia.android.hyt.asynctask.RequestAsyncTask;
import com.lanritia.android.hyt.asynctask.SimpleRequestHandler;
import com.lanritia.android.hyt.businesslayer.GuestOrderService;
import com.lanritia.android.hyt.db.ProvinceDao;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.guestororder.ChangeAddressReq;
import com.lanritia.android.hyt.domain.guestororder.MemberAddressEditRes;
import com.lanritia.android.hyt.shoppingGuide.ShoppingCartState;
import com.lanritia.android.hyt.shoppingGuide.beans.DeliveryAddressInfo;
import com.lanritia.android.hyt.util.dialog.DialogFactory;
import com.lanritia.android.hyt.util.dialog.RegionSelectDialog;

/**
 * 添加/修改地址页面
 */
public class AddOrEditAddressActivity extends BaseActivity implements
        SimpleRequestHandler,
        com.lanritia.android.hyt.util.dialog.RegionSelectDialog.OnRegionSelectedListener {
    
    /**
     * Static, so it outlives any one instance and is shared by all of them; the launch helpers set
     * it before starting the activity, and handleResponse reads it to route the result.
     */
    protected static FromWhere fromWhere;

    /**
     * Null when adding. In edit mode it holds the address from the intent, which submitEdit
     * changes in place; submitNew replaces it with a fresh object.
     */
    protected DeliveryAddressInfo address;

    protected RegionSelectDialog provinceDialog;
    /**
     * Region codes for the current selection; bindProvinceData seeds them from the edited address,
     * and onRegionSelected overwrites them, using "" for a level that was not picked.
     */
    protected String provinceCode;
    protected String districtCode;
    protected String cityCode;
    protected String memberId;
    protected static final int MODE_ADD = 0;
    protected static final int MODE_EDIT = 1;
    protected static final int MODE_NEW = 2;
    protected Intent intent;

    @BindView(R.id.receiverName)
    public EditText mReceiverNameET;

    @BindView(R.id.receiverPhone)
    public EditText mReceiverPhoneET;

    @BindView(R.id.receiverDetailAddress)
    public EditText mReceiverDetailAddress;

    @BindView(R.id.provincelayout)
    public RelativeLayout mProvinceLayout;

    @BindView(R.id.tv_province)
    public TextView mProvinceTV;

    @BindView(R.id.deleteBtn)
    public Button mDeleteBtn;

    @BindView(R.id.saveBtn)
    public Button mSaveBtn;

    @BindView(R.id.isDefaultAddress)
    public CheckBox mIsDefaultAddressCB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromWhere is restored from the bundle only when the static value is gone, so a value set
        // by a launch helper in the same process wins over the saved one.
        if (savedInstanceState != null && fromWhere == null) {
            fromWhere = (FromWhere) savedInstanceState.getSerializable("fromWhere");
        }
        setContentView(R.layout.edit_address_activity);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        ModuleChangeNotifier.getInstance(this).addListener(this);
        this.initViews();
        intent = this.getIntent();
        fillFromIntent(); // 初始化要编辑的地址信息
        // Must run after fillFromIntent, because it reads the address that call loads; with no
        // address it does nothing.
        this.bindProvinceData();

    }

    /**
     * Any intent extras count as edit mode, even if the bundle has no "MemberAddressDetail" entry;
     * in that case the form stays blank but the title still says edit.
     */
    protected void fillFromIntent() {
        if (intent.getExtras() != null) { // 编辑
            address = (DeliveryAddressInfo) intent.getExtras().getSerializable(
                    "MemberAddressDetail");
            if (null != address) { // 若有要编辑的地址则初始化为其信息
                this.loadMemberId();
                mReceiverNameET.setText(address.getReceiver());
                mReceiverPhoneET.setText(address.getContactMobile());
                // Stored addresses may start with the joined region names; for example, names "P",
                // "C" and "D" with address "PCD 5 Road" leave "5 Road" in the detail field, since
                // the region is shown separately.
                String province = getRegionName(address.getProvinceCode(),
                        address.getCityCode(), address.getDistrictCode());
                if (address.getReceiverAddress().contains(province)) {
                    mReceiverDetailAddress.setText(address.getReceiverAddress().replaceFirst(province,
                            ""));
                }
                else{
                    mReceiverDetailAddress.setText(address.getReceiverAddress()); 
                }
                mIsDefaultAddressCB.setChecked(address.isDefaultFlag());
            }
            setTopLabel("编辑地址");
        }
        else { // 新增
            // New addresses have nothing to delete, so the delete button is hidden.
            mDeleteBtn.setVisibility(View.GONE);
            this.loadMemberId();
            setTopLabel("新增地址");
        }
    }

    /**
     * memberId is the cart state's timestamp turned into a string, not a value read from the
     * address.
     */
    protected void loadMemberId() {
        memberId = ""
                + com.lanritia.android.hyt.shoppingGuide.ShoppingCartState
                        .getInstance().getTimestamp();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModuleChangeNotifier.getInstance(this).removeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static fromWhere so onCreate can put it back if the static is lost.
        outState.putSerializable("fromWhere", fromWhere);
    }

    private void initViews() {
        this.setLeftButtonVisibility(View.VISIBLE);
        mProvinceLayout.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
    }

    /**
     * Joins the three names with no separator, in the same form fillFromIntent looks for at the
     * start of the stored address text.
     */
    protected String getRegionName(String provinceCode, String cityCode,
            String districtCode) {
        return ProvinceDao.getInstance(this).getNameByValue(provinceCode)
                + ProvinceDao.getInstance(this).getNameByValue(cityCode)
                + ProvinceDao.getInstance(this).getNameByValue(districtCode);
    }

    /**
     * Seeds the region codes, the picker and the region label from the edited address, so saving
     * without touching the picker keeps the old region.
     */
    private void bindProvinceData() {
        if (address == null) {
            return;
        }
        provinceCode = address.getProvinceCode();
        cityCode = address.getCityCode();
        districtCode = address.getDistrictCode();
        String province = ProvinceDao.getInstance(this).getNameByValue(
                provinceCode);
        String city = ProvinceDao.getInstance(this).getNameByValue(cityCode);
        String district = ProvinceDao.getInstance(this).getNameByValue(
                districtCode);
        // A level with an empty code gets no ProvinceTable, so the picker receives null for it
        // instead of an empty entry.
        ProvinceTable provinceInfo = TextUtils.isEmpty(provinceCode) ? null
                : new ProvinceTable(province, provinceCode);
        ProvinceTable cityInfo = TextUtils.isEmpty(cityCode) ? null
                : new ProvinceTable(city, cityCode);
        ProvinceTable districtInfo = TextUtils.isEmpty(districtCode) ? null
                : new ProvinceTable(district, districtCode);

        // The picker starts at the stored region only when a province code exists; otherwise it is
        // built without a starting selection.
        if (provinceDialog == null) {
            if (provinceInfo != null) {
                provinceDialog = new RegionSelectDialog(mProvinceTV, this,
                        provinceInfo, cityInfo, districtInfo);
            } else {
                provinceDialog = new RegionSelectDialog(mProvinceTV, this);
            }
        }
        provinceDialog.setListener(this);
        // Dismissed right away so building the picker does not leave it on screen.
        provinceDialog.dismiss();
        mProvinceTV.setText(province + " " + city + " " + district);

    }

    /**
     * Only two callers, matched by simple class name, change fromWhere; any other caller leaves
     * whatever value the static held before.
     */
    public static void launchNew(Activity activity) {
        if (activity.getClass().getSimpleName()
                .equals("GuestorAddressActivity")) {
            fromWhere = FromWhere.AddressListAcitivty_ADD;
        }
        else if (activity.getClass().getSimpleName()
                .equals("SettlementActivity")) {
            fromWhere = FromWhere.AddNew;
        }
        Intent intent = new Intent(activity, AddOrEditAddressActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Passes the address as a Serializable extra, which fillFromIntent reads back under the same
     * key.
     */
    public static void launchEdit(Activity activity, DeliveryAddressInfo addr) {
        fromWhere = FromWhere.AddressListAcitivty_EDIT;
        Intent intent = new Intent(activity, AddOrEditAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MemberAddressDetail", addr);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.provincelayout:
                // The first tap builds the picker through DialogFactory, and later taps reuse it
                // by calling show.
                if (provinceDialog == null) {
                    provinceDialog = (RegionSelectDialog) DialogFactory
                            .createAreaDialog(mProvinceTV, this);
                    provinceDialog.setListener(this);
                }
                else {
                    provinceDialog.show();
                }
                break;
        
            case R.id.saveBtn:
                // Checks run in order and stop at the first failure with a toast, so nothing is
                // sent until name, phone, region and detail address all pass.
                if (TextUtils.isEmpty(mReceiverNameET.getText())) { 
                    makeText("请输入收货人姓名");
                    return; 
                }else if(!java.util.regex.Pattern.matches("[a-zA-Z0-9\u4e00-\u9fa5]+", mReceiverNameET.getText().toString().trim())){
                    makeText("收货人姓名只能由中文、英文、数字组成");
                    return;
                }else if(mReceiverNameET.getText().length()<2 || mReceiverNameET.getText().length()>19){
                    makeText("请输入正确的姓名");
                    return;
                }else if(TextUtils.isEmpty(mReceiverPhoneET.getText())){
                    makeText("请输入收货人电话");
                    return;
                }else if (!mReceiverPhoneET.getText().toString().trim().startsWith("1") || mReceiverPhoneET.getText().toString().trim().length()!=11) {
                    makeText("您输入的手机号有误");
                    return;
                }
                if (TextUtils.isEmpty(mProvinceTV.getText())) { 
                    makeText("请选择收货人地址");
                    return; 
                }
                if(TextUtils.isEmpty(mReceiverDetailAddress.getText())){
                    makeText("请输入收货人详细地址");
                    return;
                }else if(mReceiverDetailAddress.getText().length()<2 || mReceiverDetailAddress.getText().length()>199){
                    makeText("请输入正确的地址");
                    return;
                }
                // A non-null address means edit mode, so the request carries the existing id;
                // otherwise a new record is created.
                if (address != null) {
                    this.submitEdit();
                }
                else {
                    this.submitNew();
                }
                break;
            case R.id.deleteBtn:
                this.deleteAddress();
                break;
            default:
                break;

        }
    }

    /**
     * Builds a new address from the form and region codes, copies it into the request and sends
     * it; handleResponse later assigns the id returned by the server.
     */
    protected void submitNew() {
        RequestAsyncTask requestTask = new RequestAsyncTask(this, this);
        ChangeAddressReq req = new ChangeAddressReq();
        address = new DeliveryAddressInfo();
        address.setDistrictCode(districtCode);
        address.setProvinceCode(provinceCode);
        address.setCityCode(cityCode);
        address.setDefaultFlag(mIsDefaultAddressCB.isChecked());
        address.setReceiverAddress(mReceiverDetailAddress.getText().toString()
                .trim());
        address.setReceiver(mReceiverNameET.getText().toString().trim());
        address.setContactMobile(mReceiverPhoneET.getText().toString().trim());
        req.setName(address.getReceiver());
        req.setMobile(address.getContactMobile());
        // The request id comes from the cart state's timestamp, the same value loadMemberId uses.
        req.setId(ShoppingCartState.getInstance().getTimestamp() + "");
        req.setAddress(address.getReceiverAddress());
        // The default flag travels as a string, "1" for checked and "0" for unchecked.
        req.setIsDefault((address.isDefaultFlag() ? 1 : 0) + "");
        req.setProvinceCode(address.getProvinceCode());
        req.setCityCode(address.getCityCode());
        req.setDistrictCode(address.getDistrictCode());
        // The customer type is the cart state's title parsed as an int, so a non-numeric title
        // throws NumberFormatException here.
        req.setCustType(Integer.parseInt(ShoppingCartState.getInstance().getTitle()));
        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(req);
    }

    /**
     * Sends function id 1 with the current address id. In add mode there is no address, so no id
     * is set.
     */
    protected void deleteAddress() {
        RequestAsyncTask requestTask = new RequestAsyncTask(this, this);
        ChangeAddressReq req = new ChangeAddressReq();
        // 功能号 1 表示删除地址
        req.setFuntionId(1);
        // The id is sent as a decimal string; for example, id 42 becomes "42".
        if (address != null) {
            req.setReceiveAddressId(address.getId()+"");
        }
        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(req);
    }

    /**
     * Like submitNew, but it updates the loaded address in place and also sends its
     * receive-address id. If address is null, an empty request is still sent.
     */
    protected void submitEdit() {
        RequestAsyncTask requestTask = new RequestAsyncTask(this, this);
        ChangeAddressReq req = new ChangeAddressReq();
        if (address != null) {
            address.setDistrictCode(districtCode);
            address.setProvinceCode(provinceCode);
            address.setCityCode(cityCode);
            address.setDefaultFlag(mIsDefaultAddressCB.isChecked());
            address.setReceiverAddress(mReceiverDetailAddress.getText()
                    .toString().trim());
            address.setReceiver(mReceiverNameET.getText().toString().trim());
            address.setContactMobile(mReceiverPhoneET.getText().toString().trim());
            req.setName(address.getReceiver());
            req.setMobile(address.getContactMobile());
            req.setId(ShoppingCartState.getInstance().getTimestamp() + "");
            req.setAddress(address.getReceiverAddress());
            req.setIsDefault((address.isDefaultFlag() ? 1 : 0) + "");
            req.setProvinceCode(address.getProvinceCode());
            req.setCityCode(address.getCityCode());
            req.setDistrictCode(address.getDistrictCode());
            req.setReceiveAddressId(address.getId()+"");
            req.setCustType(Integer.parseInt(ShoppingCartState.getInstance().getTitle()));
        }
        requestTask.showProgressDialog(R.string.doing_req_message, false);
        requestTask.execute(req);
    }

    @Override
    public BaseRes doRequest(BaseReq req) {
        return GuestOrderService.getInstance(this).addOrUpdateReceiveAddress(
                (ChangeAddressReq) req);
    }

    @Override
    public void handleResponse(BaseRes res) {
        if (res == null) {
            return;
        }
        if(!res.getCode().equals("100")){
            makeText(res.getDesc());
        }
        else{
        MemberAddressEditRes result = (MemberAddressEditRes) res;
        // fromWhere decides where the result goes. Both add cases take the new id and the server's
        // address text, but only AddNew also makes the new address the selected one for
        // settlement.
        switch (fromWhere) {
            case AddNew:
                // The server returns the id as a string, so a non-numeric value makes
                // Long.parseLong throw.
                address.setId(Long.parseLong(result.getReceiveAddressId()));
                address.setReceiverAddress(result.getAddress()); 
                makeText(result.getDesc());
                ShoppingCartState.getInstance().addAddress(address);
                ShoppingCartState.getInstance().setSelectedAddress(address);
                ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
                        SettlementActivity.class.getName());
                this.finish();
                break;
            case AddressListAcitivty_ADD:
                address.setId(Long.parseLong(result.getReceiveAddressId()));
                address.setReceiverAddress(result.getAddress()); 
                makeText(result.getDesc());
                ShoppingCartState.getInstance().addAddress(address);
                ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
                        GuestorAddressActivity.class.getName());
                this.finish();
                break;
            case AddressListAcitivty_EDIT:
                makeText(result.getDesc());
                address.setReceiverAddress(result.getAddress());
                ShoppingCartState.getInstance().updateAddress(address);
                // The settlement screen is only refreshed when the edited address is the one
                // currently selected there.
                if(address.isSelected()){
                    ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
                            SettlementActivity.class.getName());
                }
                ModuleChangeNotifier.getInstance(this).notifyUIUpdate(GuestorAddressActivity.class.getName());
                this.finish();
                break;
            default:
                break;
        }
        // Delete handling runs after the switch, so on a delete response the fromWhere case also
        // runs first.
        if (res.getFuntionId() == 1) {
            ShoppingCartState.getInstance().removeAddress(address);
            // If the list is now empty, both screens get null so they can clear their address
            // display.
            if (ShoppingCartState.getInstance().getAddresses().isEmpty()) {
                ModuleChangeNotifier.getInstance(this).notifyUIUpdate(null,
                        SettlementActivity.class.getName());
                ModuleChangeNotifier.getInstance(this).notifyUIUpdate(null,
                        GuestorAddressActivity.class.getName());
            }
            else {
                if(ShoppingCartState.getInstance().getSelectedAddress()!=null){
                    // Ids are compared as values; if the deleted address was the selected one, the
                    // first remaining address becomes selected and both screens are told.
                    if(address.getId()==ShoppingCartState.getInstance().getSelectedAddress().getId()) {
                        address = ShoppingCartState.getInstance().getAddresses().get(0);
                        address.setSelected(true);
                        ShoppingCartState.getInstance().setSelectedAddress(address);
                        ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
                                SettlementActivity.class.getName());
                        ModuleChangeNotifier.getInstance(this).notifyUIUpdate(address,
                                GuestorAddressActivity.class.getName());
                    }
                }
            }
        }
      }
    }

    /**
     * Records which screen and action opened the page; handleResponse switches on it, and it is
     * Serializable so it can be saved in the instance-state bundle.
     */
    public enum FromWhere {
        AddressListAcitivty_ADD, AddressListAcitivty_EDIT, AddNew;
    }
    
  
	/**
	 * Picker callback. Each null level clears its code to "" and shows a blank name, so codes and
	 * label always match the latest pick.
	 */
	@Override
	public void onRegionSelected(ProvinceTable province, ProvinceTable city,
			ProvinceTable district) {
		String province_name = "";
		String city_name = "";
		String district_name = "";
		if (province != null) {
			province_name = province.getName();
			provinceCode = province.getValue();
		} else {
			provinceCode = "";
		}

		if (city != null) {
			city_name = city.getName();
			cityCode = city.getValue();
		} else {
			cityCode = "";
		}

		if (district != null) {
			district_name = district.getName();
			districtCode = district.getValue();
		} else {
			districtCode = "";
		}
		// The label joins the three names with single spaces, the same format bindProvinceData
		// uses.
		mProvinceTV.setText(province_name + " " + city_name + " "
				+ district_name);

	}

}
