/*
 * Lets a shop's location be reviewed and reported: it loads the shop's region codes, street
 * address, phone and coordinates from the server, shows them in the form and as a marker on a
 * Baidu map, and sends changes back. Every server call goes through HttpReqTask with this activity
 * as listener: a request carries one of four function ids, doRequest runs the matching
 * LoginProvider call, and handleResponse routes the reply by the same id to a response handler.
 * The province, city and district choice lives in table1 to table3, filled either from the server
 * reply or from the provinces dialog, and is read again before each upload or relocation. The
 * boolean intent extra "from" chooses between first entry, where the fields are editable and
 * leaving asks for confirmation, and a later edit, where the fields start disabled and the confirm
 * button is hidden.
 */
package com.lanritia.android.hyt.activities.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.login.GeoInfoBean;
import com.lanritia.android.hyt.bean.login.MobTerminalBaseInfoBean;
import com.lanritia.android.hyt.bean.msg.common.CommonTableItem;
import com.lanritia.android.hyt.businesslayer.provider.LoginProvider;
import com.lanritia.android.hyt.db.ProvinceDataManager;
import com.lanritia.android.hyt.db.table.ProvinceTable;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.login.MobTerminalRes;
import com.lanritia.android.hyt.domain.login.TerminalPhoneUpdateReq;
import com.lanritia.android.hyt.domain.login.UploadPositionReq;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.global.loginInfoUtil.util.LoginInfoUtil;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.StringUtils;
import com.lanritia.android.hyt.util.TextUtil;
import com.lanritia.android.hyt.util.dialogs.DialogFactoryManager;
import com.lanritia.android.hyt.util.dialogs.ProvincesDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 终端位置上报页面
 * </p>
 */
public class UploadPositionActivity extends BaseActivity implements
        HttpReqTaskLister {

    public static final String LOG_TAG = "HytUploadPositionActivity";

    /**
     * Supplies the shop code put on every outgoing upload, relocation and phone request.
     */
    private LoginInfoUtil loginInfo;
    private EditText etArea; // 所在地区
    private EditText etStreet;
    private EditText etShopPhone; // 门店电话

    /**
     * Province, city and district selections, each holding a display name and a code value;
     * isCheckOk requires names in the first two, while the third is sent only when present.
     */
    private ProvinceTable table1;
    private ProvinceTable table2;
    private ProvinceTable table3;
    /**
     * Latest request started by onCreate, fixed or submit; handleResponse closes its progress
     * dialog and onDestroy cancels it.
     */
    private HttpReqTask task;

    // 百度地图相关
    protected BaiduMap map;
    protected View mPopView = null;
    protected MapView mMapView = null;
    /**
     * Holds at most one coordinate, because the handlers clear the list before adding and setupMap
     * marks only the first entry.
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Built on the first tap of the area field; until then getTableOneToThree leaves the tables
     * unchanged.
     */
    private ProvincesDialogUtils mProvincesUtils;
    private TextView tvSavePhone;
    /**
     * Function ids set on each request; doRequest picks the provider call by this value and the
     * response carries it back so handleResponse can route it.
     */
    private final int GETTASK = 1;
    private final int UPLOAD = 2;
    private final int FIXTASK = 3;
    private final int MODIFY_SHOP_PHONE_REQUEST = 4;// 修改门店电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.upload_position);
        loginInfo = LoginInfoUtil.getIntance(this);
        // Must run before the "from" branch below, which hides tvSavePhone and would otherwise
        // touch a null field.
        initView();
        HytApplication.getInstance().setHytUploadPositionActivity(this);
        etStreet = (EditText) findViewById(R.id.et_street);
        etArea = (EditText) findViewById(R.id.et_area);
        etStreet.setEnabled(false);
        etArea.setEnabled(false);
        TextView tvMsg = (TextView) findViewById(R.id.tv_uploadmsg);
        // from为true是新进入，false是修改地址
        if (getIntent().getBooleanExtra("from", false)) {
            setTopLabel(getString(R.string.UP_TOPLABEL));
            setRightButtonString(R.string.position);// 定位按钮（右上按钮）；
            etStreet.setEnabled(true);
            etArea.setEnabled(true);
            String tv_Msg = getString(R.string.UP_TVMSG);
            // Colours the part of the message from character index 47 to its end in orange.
            tvMsg.setText(TextUtil.setTextInTopoColor(tv_Msg, 47, tv_Msg.length(),
                    getResources().getColor(R.color.text_orange)));
            tvSavePhone.setVisibility(View.GONE);
        } else { // 修改地址
            tvMsg.setText(getString(R.string.UP_TVMSG2));
            setTopLabel(getString(R.string.UP_TOPLABEL2));
            // In edit mode the confirm button is hidden, so the fields disabled above stay
            // read-only and only the phone can be saved; 0 is View.VISIBLE for the left button.
            findViewById(R.id.bt_yes).setVisibility(View.INVISIBLE);
            etArea.setTextColor(getResources().getColor(R.color.silver_999999));
            etStreet.setTextColor(getResources().getColor(R.color.silver_999999));
            setLeftButtonVisibility(0);
        }
        // The first tap builds the provinces dialog around etArea, seeded with the current tables;
        // later taps show the same instance again, so its selection persists between taps.
        etArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mProvincesUtils == null) {
                    mProvincesUtils = (ProvincesDialogUtils) DialogFactoryManager
                            .createProvincesDialog(etArea,
                                    UploadPositionActivity.this, table1, table2,
                                    table3);
                } else {
                    mProvincesUtils.show();
                }
            }
        });
        mMapView = (MapView) findViewById(R.id.mapV_map);
        findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
                submit();
            }
        });
        // Loads the stored shop data and coordinate once at start; with no connection only a
        // notice appears and the form and map stay empty.
        if (ConnectionUtil.haveConnection(getApplicationContext())) {
            BaseReq request = new BaseReq();
            request.setFuntionId(GETTASK);
            task = new HttpReqTask(this, this);
            task.displayProgressDialog(R.string.doing_req_message, false);
            task.execute(request);
        } else {
            this.makeText(getResources().getString(R.string.check_network));
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        tvSavePhone = (TextView) findViewById(R.id.tv_save_phone);
        etShopPhone = (EditText) findViewById(R.id.et_shop_phone);
        tvSavePhone.setOnClickListener(this);

    }

    /**
     * Validates the form before an upload or relocation: it first pulls the latest dialog
     * selection, then checks in order the province name, the city name, the street text (non-empty
     * and under 250 characters) and the network, showing a message and returning false at the
     * first failure. The district is not checked. For example a 249-character street passes and a
     * 250-character one is rejected.
     */
    private boolean isCheckOk() {
        boolean valid = false;
        getTableOneToThree();
        String cityName = null;
        if (table1 != null) {
            cityName = table1.getName();
        }
        if (cityName == null || StringUtils.isBlank(cityName)) {
            makeText(getString(R.string.UP_MT_NULL_PROVINCE));
            return valid;
        }
        // Reset so that a province name cannot satisfy the city check when table2 is null.
        cityName = null;
        if (table2 != null) {
            cityName = table2.getName();
        }
        if (cityName == null || StringUtils.isBlank(cityName)) {
            makeText(getString(R.string.UP_MT_NULL_CITY));
        } else {
            String streetName = etStreet.getText().toString();
            if (streetName == null || "".equals(streetName)) {
                makeText(getString(R.string.UP_MT_NULL_STREET));
            } else if (streetName.length() >= 250) {
                makeText(getString(R.string.UP_MT_STREETNAME_TOLONG));
            } else {
                // 网络可用检测
                if (ConnectionUtil.haveConnection(getApplicationContext())) {
                    valid = true;
                } else {
                    this.makeText(getResources().getString(R.string.check_network));
                }

            }
        }
        return valid;
    }

    /**
     * 定位终端坐标
     */
    protected void fixed() {
        if (isCheckOk()) {
            String etAreaStr = etArea.getText().toString();
            LogUtil2.logDebug("LOG_TAG", "所在地区:" + etAreaStr);
            // 请求发出
            UploadPositionReq req = new UploadPositionReq();
            // The shop code is left unset when no login info is available.
            if (loginInfo != null) {
                req.setTcd(loginInfo.getLoginShopCode());
            }
            if (table1 != null) {
                req.setProvinceCode(table1.getValue());
            }
            if (table2 != null) {
                req.setCityCode(table2.getValue());
            }
            if (table3 != null) {
                req.setDistrictCode(table3.getValue());
            }
            req.setAddress(etStreet.getText().toString());
            req.setFuntionId(FIXTASK);
            task = new HttpReqTask(this, this);
            task.displayProgressDialog(R.string.doing_req_message, false);
            task.execute(req);
        }
    }

    /**
     * Copies the dialog's current three selections into the fields; when the dialog was never
     * opened, the tables built by responseGetShopInfo stay in use, so validation still passes on
     * loaded data.
     */
    private void getTableOneToThree() {
        if (mProvincesUtils != null) {
            table1 = mProvincesUtils.getTable1();
            table2 = mProvincesUtils.getTable2();
            table3 = mProvincesUtils.getTable3();
        }
    }

    /**
     * 上传请求
     */
    protected void submit() {
        if (isCheckOk()) {

            // 请求发出
            UploadPositionReq req = new UploadPositionReq();
            if (loginInfo != null) {
                req.setTcd(loginInfo.getLoginShopCode());
            }
            if (table1 != null) {
                req.setProvinceCode(table1.getValue());
            }
            if (table2 != null) {
                req.setCityCode(table2.getValue());
            }
            if (table3 != null) {
                req.setDistrictCode(table3.getValue());
            }
            req.setPhone(etShopPhone.getText().toString());// 门店电话
            // 地址修改；
            req.setAddress(etStreet.getText().toString());
            req.setFuntionId(UPLOAD);
            task = new HttpReqTask(this, this);
            task.displayProgressDialog(R.string.doing_req_message, false);
            task.execute(req);
        }
    }

    @Override
    protected void onPause() {
        // The Baidu MapView has to be told of pause, resume and destroy alongside the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Cancels the last tracked request if it is not cancelled already, interrupting it where
        // possible.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    @Override
    protected void doClickRightTextView() {
        hideSoftKeyboard(etStreet);
        getTableOneToThree();
        fixed();
    }

    // 给地图添加位置点
    @SuppressLint("InflateParams")
    public void setupMap() {
        if (mMapView != null) {
            // 设置地图默认缩放比例
            MapStatus currentMapStatus =
                    new MapStatus.Builder().zoom(12).build();
            mMapView.getMap().setMapStatus(
                    MapStatusUpdateFactory.newMapStatus(currentMapStatus));

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.loc_mapmark);
            if (!points.isEmpty()) {
                LatLng point = points.get(0);
                OverlayOptions option =
                        new MarkerOptions().position(point).icon(bitmap);
                mMapView.getMap().addOverlay(option);
                LogUtil2.logDebug("tag",
                        "position: lng: " + point.longitude + ", lat: "
                                + point.latitude);

                // 移动地图到终端坐标位置
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                        .newLatLng(point);
                mMapView.getMap().animateMapStatus(mapStatusUpdate);
            }
        }
    }

    /*
     * 构造位置对象，坐标不在国内范围时返回null
     */
    public LatLng buildGeoPoint(CommonTableItem rs) {
        LatLng point = null;
        if (rs != null) {
            String lon = rs.getC3(); // 经度
            String lat = rs.getC4(); // 纬度
            Double dLon = Double.valueOf(0);
            Double dLat = Double.valueOf(0);
            if (lon == null || lat == null) {
                return point;
            }
            try {
                dLat = Double.parseDouble(lat);
                dLon = Double.parseDouble(lon);
            } catch (NumberFormatException e) {
                return point;
            }

            if (lon != null && lat != null && dLon > 73 && dLon < 135
                    && dLat > 3 && dLat < 53) {
                point = new LatLng(dLat, dLon);
            }
        }

        return point;
    }

    @Override
    public void onBackPressed() {
        doClickLeftBtn();
    }

    @Override
    public void doClickLeftBtn() {
        if (getIntent().getBooleanExtra("from", false)) {
            showDialog(-1);
        } else {
            finish();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.UP_DIALOG_TITLE));
            builder.setMessage(getString(R.string.UP_DIALOG_MESSAGE));
            builder.setNegativeButton(getString(R.string.UP_DIALOG_NGB),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToUploadCardActivity();
                        }
                    });
            builder.setNeutralButton(getString(R.string.UP_DIALOG_NTB), null);
            return builder.create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Opens the card upload screen in first-entry mode by passing "from" as true.
     */
    private void goToUploadCardActivity() {
        Intent intent = new Intent(this, UploadCardActivity.class);
        intent.putExtra("from", true);
        startActivity(intent);
    }

    @Override
    public BaseRes doRequest(BaseReq request) {
        BaseRes response = null;
        switch (request.getFuntionId()) {
            case GETTASK:// 门店资料中获取到门店坐标，设置百度地图；
                response =
                        LoginProvider.getInstance(getApplicationContext())
                                .queryPositon(request);
                break;
            case UPLOAD:
                // 上传
                response =
                        LoginProvider.getInstance(getApplicationContext())
                                .uploadPositon((UploadPositionReq) request);
                break;
            case FIXTASK:// 重新定位请求
                response =
                        LoginProvider.getInstance(getApplicationContext())
                                .fixedPositon((UploadPositionReq) request);
                break;
            case MODIFY_SHOP_PHONE_REQUEST:
                response =
                        LoginProvider.getInstance(getApplicationContext())
                                .modifyShopPhone(request);
                break;
            default:
                break;
        }

        return response;
    }

    /*
     * 处理查询终端坐标
     */
    private void responseGetShopInfo(BaseRes response) {
        if ("100".equals(response.getCode())) {
            MobTerminalRes res = (MobTerminalRes) response;
            MobTerminalBaseInfoBean baseInfo = res.getTernimalBaseInfo();
            GeoInfoBean gInfo = res.getGeoInfo();

            ProvinceDataManager manager = new ProvinceDataManager(this);
            if (baseInfo != null) {
                String provinceCode = baseInfo.getProvinceCode();
                String cityCode = baseInfo.getCityCode();
                String districtCode = baseInfo.getDistrictCode();
                String province = manager.findByCode(provinceCode);
                String city = manager.findByCode(cityCode);
                String district = manager.findByCode(districtCode);
                LogUtil2.logDebug(LOG_TAG, "province + city + district:" + province
                        + city + district);
                etArea.setText(province + city + district);
                // An empty stored address leaves whatever street text is already in the field.
                if (!TextUtils.isEmpty(baseInfo.getAddress())) {
                    etStreet.setText(baseInfo.getAddress());
                }
                // 门店电话
                etShopPhone.setText(res.getPhone());
                table1 = new ProvinceTable();
                table1.setValue(provinceCode);
                table1.setName(province);
                table2 = new ProvinceTable();
                table2.setValue(cityCode);
                table2.setName(city);
                table3 = new ProvinceTable();
                table3.setValue(districtCode);
                table3.setName(district);
            }
            // CommonTableItem serves here only as the carrier buildGeoPoint reads, with C3 as
            // longitude and C4 as latitude.
            CommonTableItem commonTableItem = new CommonTableItem();

            if (gInfo != null) {
                commonTableItem.setC3(gInfo.getLongitude());
                commonTableItem.setC4(gInfo.getLatitude());
                LatLng point = buildGeoPoint(commonTableItem);
                LogUtil2.logDebug(this.getClass(), "point = " + point);
                if (point != null) {
                    points.clear();
                    points.add(point);
                }
            }

            // Runs even when no coordinate was accepted, so the zoom is still set.
            setupMap();
        } else {
            this.makeText(response.getDesc());
        }
    }

    /*
     * 处理修改终端信息
     */
    private void responseModifyShopInfo(BaseRes response) {
        if ("100".equals(response.getCode())) {
            makeText(getResources().getString(R.string.update_address_success));
            if (getIntent().getBooleanExtra("from", false)) {
                goToUploadCardActivity();
            }
        } else if (getIntent().getBooleanExtra("from", false)) {
            showDialog(0);
        } else {
            this.makeText(response.getDesc());
        }
    }

    /*
     * 处理重新定位终端坐标
     */
    private void responseFixePosition(BaseRes response) {
        if ("100".equals(response.getCode())) {
            MobTerminalRes res = (MobTerminalRes) response;
            GeoInfoBean gInfo = res.getGeoInfo();
            CommonTableItem commonTableItem = new CommonTableItem();
            if (gInfo != null) {
                commonTableItem.setC3(gInfo.getLongitude());
                commonTableItem.setC4(gInfo.getLatitude());
                if (!TextUtils.isEmpty(gInfo.getLatitude())) {
                    commonTableItem.setC3(gInfo.getLongitude());
                    commonTableItem.setC4(gInfo.getLatitude());
                    double lat =
                            new BigDecimal(commonTableItem.getC4())
                                    .setScale(6, BigDecimal.ROUND_HALF_UP)
                                    .doubleValue();
                    double lng =
                            new BigDecimal(commonTableItem.getC3())
                                    .setScale(6, BigDecimal.ROUND_HALF_UP)
                                    .doubleValue();
                    LatLng point = new LatLng(lat, lng);
                    if (point != null) {
                        points.clear();
                        points.add(point);
                    } else {
                        makeText(getString(R.string.UP_MT_LOCATION_EC_WRONG_STREET));
                    }
                    setupMap();

                }

            }
        } else {
            // Any code other than "100" shows a fixed wrong-address message rather than the server
            // description.
            makeText(getString(R.string.UP_MT_LOCATION_EC_WRONG_ADDRESS));
        }
    }

    /*
     * 处理修改门店电话
     */
    private void responseModifyShopPhone(BaseRes response) {
        if (!"100".equals(response.getCode())) {
            makeText(response.getDesc());
        } else {
            makeText("修改成功！");
        }
    }

    @Override
    public void handleResponse(BaseRes response) {

        if (task != null) {
            task.closeProgressDialog();
        }
        if (response != null) {
            switch (response.getFuntionId()) {
                case GETTASK: // 查询门店信息
                    responseGetShopInfo(response);
                    break;
                case UPLOAD: // 地址修改
                    responseModifyShopInfo(response);
                    break;
                case FIXTASK: // 地图重新定位
                    responseFixePosition(response);
                    break;
                case MODIFY_SHOP_PHONE_REQUEST: // 修改门店电话
                    responseModifyShopPhone(response);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save_phone:// 修改保存门店电话
                // 发送请求修改门店电话
                sendModifyShopPhoneReq();
                break;
            default:
                break;
        }
    }

    /**
     * 发送请求修改门店电话
     */
    private void sendModifyShopPhoneReq() {
        if (etShopPhone.getText().toString().length() > 12) {
            makeText("门店电话号码格式有误，请确认后保存。");
        } else {

            TerminalPhoneUpdateReq req = new TerminalPhoneUpdateReq();
            // 设置门店编号
            req.setTcd(loginInfo.getLoginShopCode());
            // 设置修改后的门店电话
            req.setPhone(etShopPhone.getText().toString());
            req.setFuntionId(MODIFY_SHOP_PHONE_REQUEST);

            HttpReqTask task = new HttpReqTask(this, this);
            task.execute(req);
        }
    }

}
