/*
 * Shows a black list of numbered test labels and acts on the tapped row's position. Depending on
 * the row, it opens an H5 page, a course-style dialog, a date picker, a player, this app's
 * settings page, a coupon or order screen, or an image pager fed a long URL list. onCreate builds
 * itemList, binds it through SimpleAdapter and makes this activity the list's click listener, so
 * the position onItemClick receives is the index into itemList. The activity registers with
 * H5ActivityManager on create and unregisters on destroy, answering the H5ActivityListener
 * callbacks with its simple class name, a fixed title and an empty URL. Static helpers share one
 * lazily built WeChat API object for a login request, and onResume echoes any stored
 * openid/unionid string in a toast.
 */
package com.lanritia.android.hyt.showUITest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.common.HomeDialogActivity;
import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityListener;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityManager;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5UrlUtil;
import com.lanritia.android.hyt.activities.order.orderexchange.OrderExchangeProductInfoActivity;
import com.lanritia.android.hyt.asynctask.RequestHandler;
import com.lanritia.android.hyt.asynctask.RequestTask;
import com.lanritia.android.hyt.domain.base.BaseRequest;
import com.lanritia.android.hyt.domain.base.BaseResponse;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.member.activities.AddNewCustomerActivity;
import com.lanritia.android.hyt.order.activities.WeiXinCollectionActivity;
import com.lanritia.android.hyt.player.BasePlayerActivity;
import com.lanritia.android.hyt.point.activities.CouponDescribeActivity;
import com.lanritia.android.hyt.shoppingGuide.activities.ShopGuidePromotionActivity;
import com.lanritia.android.hyt.util.StorageUtils;
import com.lanritia.android.hyt.util.SharePopup;
import com.lanritia.android.hyt.widget.picture.ImagePagerActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity is its own item-click handler and its own H5ActivityListener, so the listener
 * callbacks further down act on this very instance; for example, finshH5Activity finishes this
 * screen.
 */
public class ShowUITestListActivity extends ListActivity implements AdapterView.OnItemClickListener,H5ActivityListener {
	private final int mode = 1;
	/**
	 * Backing rows for the adapter, filled once in onCreate. Its order is the contract with
	 * onItemClick: a branch such as position == 13 reacts to whatever row sits at index 13, so
	 * inserting or removing a row shifts every later branch onto a different label.
	 */
	private ArrayList<HashMap<String, String>> itemList;
    /**
     * Single object shared by every caller of the static methods, created on first use in getWxApi
     * and kept for the life of the process. loginWithWx reads the field directly, which works
     * because checkWxInstalled assigns it before the request is sent.
     */
    private static IWXAPI wxApi;
	/**
	 * Builds the 28-row list, wires it to the list view and shows a hint toast. This runs again
	 * whenever the activity is recreated, which rebuilds itemList from scratch and registers with
	 * H5ActivityManager again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes first so the manager can reach this activity for its whole life.
		// onDestroy undoes it; without that pairing the manager would keep a listener that points
		// at a destroyed screen.
		H5ActivityManager.getInstance(this).registerListener(this);

		//生成条目列表

		itemList = new ArrayList<HashMap<String, String>>();

		// Each row is a one-entry map under the key "activity", the same key passed to
		// SimpleAdapter's from-array; a row stored under any other key would render as empty text.
		// The number at the start of each label is plain text, and it matches the tap position
		// only because rows are appended in that numeric order from 0 to 27.
		HashMap<String, String> item0 = new HashMap<String, String>();
		item0.put("activity", "0.填写发货信息");
		itemList.add(item0);

		HashMap<String, String> item1 = new HashMap<String, String>();
		item1.put("activity", "1.微信收款");
		itemList.add(item1);

		HashMap<String, String> item2 = new HashMap<String, String>();
        item2.put("activity", "2.我的会员（图表版）");
        itemList.add(item2);

		HashMap<String, String> item3 = new HashMap<String, String>();
		item3.put("activity", "3.更新门店信息");
		itemList.add(item3);

		HashMap<String, String> item4 = new HashMap<String, String>();
		item4.put("activity", "4.扫码界面");
		itemList.add(item4);

        HashMap<String, String> item5 = new HashMap<String, String>();
        item5.put("activity", "5.已扫（输）产品");
        itemList.add(item5);

        HashMap<String, String> item6 = new HashMap<String, String>();
        item6.put("activity", "6.微信发红包");
        itemList.add(item6);

		HashMap<String, String> item7 = new HashMap<String, String>();
		item7.put("activity", "7.商品上下架");
		itemList.add(item7);

		HashMap<String, String> item8 = new HashMap<String, String>();
		item8.put("activity", "8.添加新会员");
		itemList.add(item8);

        HashMap<String, String> item9 = new HashMap<String, String>();
        item9.put("activity", "9.新客发卡");
        itemList.add(item9);

        HashMap<String, String> item10 = new HashMap<String, String>();
        item10.put("activity", "10.完善资料");
        itemList.add(item10);

        HashMap<String, String> item11 = new HashMap<String, String>();
        item11.put("activity", "11.选择相册功能");
        itemList.add(item11);

		HashMap<String, String> item12 = new HashMap<String, String>();
		item12.put("activity", "12.优惠劵详情");
		itemList.add(item12);

        HashMap<String, String> item13 = new HashMap<String, String>();
        item13.put("activity", "13.订单兑换产品信息");
        itemList.add(item13);

        HashMap<String, String> item14 = new HashMap<String, String>();
        item14.put("activity", "14.发团购列表");
        itemList.add(item14);

        HashMap<String, String> item15 = new HashMap<String, String>();
        item15.put("activity", "15.发团购");
        itemList.add(item15);

		HashMap<String, String> item16 = new HashMap<String, String>();
		item16.put("activity", "16.商品分类二级列表");
		itemList.add(item16);

		HashMap<String, String> item17 = new HashMap<String, String>();
		item17.put("activity", "17.WEBView图片上传测试");
		itemList.add(item17);

		HashMap<String, String> item18 = new HashMap<String, String>();
		item18.put("activity", "18.测试ninePath图片拉伸四周空白");
		itemList.add(item18);

		HashMap<String, String> item19 = new HashMap<String, String>();
		item19.put("activity", "19.测试门店发优惠券");
		itemList.add(item19);

		HashMap<String, String> item20 = new HashMap<String, String>();
		item20.put("activity", "20.测试门店获取优惠券");
		itemList.add(item20);

        HashMap<String, String> item21 = new HashMap<String, String>();
        item21.put("activity", "21.测试门店上传图片");
        itemList.add(item21);

		HashMap<String, String> item22 = new HashMap<String, String>();
		item22.put("activity", "22.H5统一接口测试");
		itemList.add(item22);

		HashMap<String, String> item23 = new HashMap<String, String>();
		item23.put("activity", "23.视频播放测试");
		itemList.add(item23);

		HashMap<String, String> item24 = new HashMap<String, String>();
		item24.put("activity", "24.悬浮窗测试");
		itemList.add(item24);

		HashMap<String, String> item25 = new HashMap<String, String>();
		item25.put("activity", "25.幻灯片PPT显示");
		itemList.add(item25);

		HashMap<String, String> item26 = new HashMap<String, String>();
		item26.put("activity", "26.首页弹窗设置");
		itemList.add(item26);

		HashMap<String, String> item27 = new HashMap<String, String>();
		item27.put("activity", "27.讯飞语音");
		itemList.add(item27);

		//适配列表项

		SimpleAdapter adapter = new SimpleAdapter(this, itemList,
                android.R.layout.simple_list_item_1, new String[]{"activity"},
                new int[]{android.R.id.text1});

        // The adapter goes on the ListView itself, and the OnItemClickListener set next replaces
        // the one ListActivity installs. Taps therefore reach onItemClick here, and
        // ListActivity.onListItemClick is not called.
        this.getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setBackgroundColor(Color.BLACK);
        // A transparent cache color hint keeps the list's default hint from being
        // painted over the black background while scrolling.
        getListView().setCacheColorHint(Color.TRANSPARENT);
        // Shown on every creation, including recreation; the text tells the user to press back to
        // leave the list.
        Toast.makeText(this, "UI测试列表,不需要测试的请按返回键", Toast.LENGTH_SHORT).show();
	}
    /**
     * Lazily creates the shared API object. The first call builds it from the given context with
     * signature checking turned off and registers the app id with the same string. Every later
     * call returns that same object and ignores its context argument.
     */
    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }
    /**
     * Returns true only when SharePopup reports WeChat as installed; otherwise it toasts an
     * install prompt and returns false. It assigns wxApi before that check on both paths, so the
     * field is set even when the answer is false.
     */
    private static boolean checkWxInstalled(Context context) {
        wxApi = getWxApi(context);
        if (!SharePopup.isWeixinInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup goes through the application instance rather than this activity. Because this
        // runs on every resume, a value stored while another screen was in front is shown as soon
        // as the user returns to the list.
        String openIdAndUnionId = StorageUtils.getDeviceInfoSecure(HytApplication.getInstance(), "openid_and_unionid");
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty stored value
        // both skip the toast.
        if (!TextUtils.isEmpty(openIdAndUnionId)) {
            Toast.makeText(this, openIdAndUnionId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands one file download to the system DownloadManager. The request is configured and
     * enqueued here, and the system performs the transfer after this method has returned.
     */
    public void downloadVideo(String downUrl,String fileName) {

        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        // Lets the media scanner index the finished file so media apps can list it.
        request.allowScanningByMediaScanner();
        // The notification is visible while downloading and stays after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved into the public Movies directory of external storage under fileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, fileName);
        request.setTitle("正在下载");
        request.setDescription("示例喂奶课堂");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Sends a WeChat OAuth authorization request, or returns without sending anything when
     * checkWxInstalled reports the app missing. The scope "snsapi_userinfo" asks for profile
     * access. The state "test_login" comes back with the authorization result, so the receiving
     * side can match that result to this request.
     */
    public static void loginWithWx(Context ac) {
        if (!checkWxInstalled(ac)) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "test_login";
        // Uses the field that checkWxInstalled assigned just before, so no separate getWxApi call
        // is needed here.
        wxApi.sendReq(req);
    }

    private void sendTestRequest() {
        new RequestTask<BaseRequest, BaseResponse>(this, new RequestHandler<BaseRequest, BaseResponse>() {
            @Override
            public BaseResponse doRequest(BaseRequest q) {
                return null;
            }

            @Override
            public void handleResponse(BaseResponse r) {

            }
        });
    }

	/**
	 * Chooses the action from the tapped row's index into itemList; parent, view and id are not
	 * read. The tests form one else-if chain, so at most one branch runs, and a position that
	 * matches none of them, such as 2, returns with no effect.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position==0){
        	// Opens the address exactly as written, without passing it through H5UrlUtil. The last
        	// two arguments, "" and -1, are the same ones every other H5Activity.start call in
        	// this method passes.
        	H5Activity.start(this, "http://debugtbs.qq.com "+"", "", -1);
        }else if(position==1){
			// The absolute test page goes through getH5UrlWithTokenWithoutHosts before opening,
			// unlike position 22, which hands a site-relative path to getH5UrlWithToken.
			H5Activity.start(this, H5UrlUtil.getH5UrlWithTokenWithoutHosts("https://test-01.example/merchant_h5/sales_newData/payorder_list.html"), "", -1);
        }else if (position == 3) {
            // Builds a course-reminder dialog from R.layout.dialog_ecl using MyDialogStyle. The
            // layout is inflated with a null parent, so its root layout parameters are not
            // applied; the width is set on the window further down instead.
            final Dialog dialog = new Dialog(ShowUITestListActivity.this, R.style.MyDialogStyle);
            View courseLayout = LayoutInflater.from(ShowUITestListActivity.this).inflate(R.layout.dialog_ecl,
                    null);
            dialog.setContentView(courseLayout);
            // Touching outside the dialog closes it.
            dialog.setCanceledOnTouchOutside(true);
            // The views are looked up on the inflated layout, not on the activity, because these
            // ids live only in the dialog's layout and an activity lookup would return null.
            TextView courseTitle = courseLayout.findViewById(R.id.courseTitle);
            courseTitle.setText("还有5分钟就开课了");
            TextView courseName = courseLayout.findViewById(R.id.courseName);
            courseName.setText("我会做你的基金的开放接口的解放军来看的法律会计分录电视剧啊浪费空间的开始了减肥的设计费看得见水立方");
            TextView courseTime = courseLayout.findViewById(R.id.courseTime);
            courseTime.setText("2018-09-18 17:08");
            // The button opens H5Activity through an explicit intent that carries the page under
            // the extra "html_url", rather than through H5Activity.start.
            courseLayout.findViewById(R.id.toCourseDetailBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

					Intent detail = new Intent(ShowUITestListActivity.this, H5Activity.class);
					detail.putExtra("html_url"
							, H5UrlUtil.getH5UrlWithTokenWithoutHosts("www.baidu.com"));
					startActivity(detail);

                }
            });


            // The window attributes are changed before show(), so the dialog opens already at the
            // new width.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 98% of the current top activity's display width, truncated to an int: a
            // display 1080 pixels wide gives (int)(1058.4) = 1058 pixels. The height keeps
            // whatever the style and layout set.
            lp.width = (int) (HytApplication.getTopActivity().getWindowManager().getDefaultDisplay().getWidth()*0.98); //设置宽度
            window.setAttributes(lp);
            dialog.show();
        } else if (position == 4) {
            // The picker opens on today's date. Calendar.MONTH is zero-based, which is also what
            // DatePickerDialog expects, so the month is passed without adjustment.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(new Date().getTime());
            // The chosen date goes to an empty listener, so picking a date does nothing beyond
            // closing the dialog.
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {

                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The upper bound is the current moment, so days after today can't be selected.
            dialog.getDatePicker().setMaxDate(new Date().getTime());//设置最大时间
            // The lower bound is a fixed epoch-millisecond constant, so unlike the upper bound it
            // does not move with the current date.
            dialog.getDatePicker().setMinDate(1471449600000L);//设置最小时间
            dialog.show();
        } else if (position == 5) {
			// Opens the base player screen without extras.
			startActivity(new Intent(ShowUITestListActivity.this,BasePlayerActivity.class));
		}else if(position==6){
			// Sets the static showing flag on ShopGuidePromotionActivity before launching it.
			// CLEAR_TOP drops any activities stacked above an existing instance of it. Request
			// code 3 sends its result to the case 3 branch of onActivityResult.
			Intent intent = new Intent(this, ShopGuidePromotionActivity.class);
			ShopGuidePromotionActivity.setShowing(true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 3);
		}else if(position == 7){
			// Opens the system details page for this app. FLAG_ACTIVITY_NEW_TASK lets that screen
			// start in a task of its own. The two SDK checks cover every value, so exactly one
			// form is built. API 9 and later use the APPLICATION_DETAILS_SETTINGS action with a
			// package URI. API 8 and earlier target the settings app's InstalledAppDetails
			// component and pass the package name as an extra.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= 9) {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				// Uri.fromParts builds "package:" followed by this app's package name, which tells
				// the details screen which app to show.
				intent.setData(Uri.fromParts("package", getPackageName(), null));
			} else if (Build.VERSION.SDK_INT <= 8) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
			}
			startActivity(intent);
		}else if (position == 8) {
			// Opens the add-customer screen with no extras.
			startActivity(new Intent(ShowUITestListActivity.this, AddNewCustomerActivity.class));
		} else if (position == 9) {

        } else if (position == 12) {
			// Opens the coupon description screen with no extras.
			startActivity(new Intent(ShowUITestListActivity.this, CouponDescribeActivity.class));
        } else if (position == 13) {
            // The exchange-product screen gets the fixed string "123456789" as its "orderCode"
            // extra, so it always loads the same order.
            Intent intent = new Intent(this, OrderExchangeProductInfoActivity.class);
            intent.putExtra("orderCode", "123456789");
            startActivity(intent);
        } else if (position == 16) {

		} else if (position == 17) {
			// WebViewUploadActivity is referenced without an import, so Java resolves it in this
			// same package.
			startActivity(new Intent(ShowUITestListActivity.this, WebViewUploadActivity.class));
		}else if(position==22){
			// A site-relative path is given to getH5UrlWithToken, which has to supply the rest of
			// the address before H5Activity opens it.
			H5Activity.start(this, H5UrlUtil.getH5UrlWithToken("/merchant_h5/demo/index.html"), "", -1);
		}else if(position==23){
			// A fixed external article address is opened as written, without H5UrlUtil.
			H5Activity.start(this, "http://mp.weixin.qq.com/s?__biz=MjM5MDgyMzAxMQ==&mid=401459452&idx=1&sn=b7f1520c04634486a1a12d8057dfbae6&scene=1&srcid=1224QlQ1eQdETVD31wVko8vZ&from=singlemessage&isappinstalled=0#wechat_redirect", "", -1);
		}else if(position==24){
			
		}else if(position==25){
			// Builds 140 URL entries from 5 distinct image addresses, repeated in the same order
			// 28 times, so the pager receives 140 entries to page through.
			ArrayList<String> listString=new ArrayList<String>();
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");

			// The blank line splits the list into 90 and 50 entries, but the five-address cycle
			// carries on across it: entry 90 is the same address as entry 0, and the last entry,
			// 139, matches entry 4.
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYKIfEqlAALn-DnndAEAAU94QDGwwYAAugQ754.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIUx7vABEV3rtw1vMAAU94QEYqjIAERX2346.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYOIbGj2AALhl7XwyeEAAU94QDd7z4AAuGv100.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJ1fJVYKIdUyCAAhVKiuTOvwAAU94QC-bcQACFVC697.jpg");
			listString.add("http://sjbz.fd.zol-img.com.cn/t_s750x530c/g5/M00/00/03/ChMkJlfJVYOIZQPnAAVdH_56a68AAU94QERcyoABV03842.jpg");

			// The same list object goes under both keys, so each small URL and the big URL at the
			// same index name one image; index 7 of "smallImageUrls", for example, equals index 7
			// of "bigImageUrls".
			Intent intent = new Intent(ShowUITestListActivity.this, ImagePagerActivity.class);
			intent.putStringArrayListExtra("bigImageUrls", listString);
			intent.putStringArrayListExtra("smallImageUrls", listString);
			startActivity(intent);
		}else if (position == 26) {
			// Opens HomeDialogActivity with a page address passed through
			// getH5UrlWithTokenWithoutHosts and false as its third argument.
			HomeDialogActivity.startHomeDialog(this,H5UrlUtil.getH5UrlWithTokenWithoutHosts("https://test-01.example/merchant_h5/birthdayReminder/birthday.html"),false);
		}
    }

    /**
     * Supplies the managed dialog for id 1 and passes every other id to Activity's default, which
     * returns null. Activity creates a managed dialog once and reuses it on later shows, so the
     * EditText built here keeps its earlier text between openings.
     */
    @Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("请输入orderId");
		    final EditText editText = new EditText(this);
		    builder.setView(editText);
		    builder.setPositiveButton("跳转", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The text is read when the button is clicked, not when the dialog is built.
					// TextUtils.isEmpty rejects only zero length, so an id made only of spaces
					// still launches the next screen.
					String orderId = editText.getText().toString();
					if (!TextUtils.isEmpty(orderId)) {
						// Passes the entered id under WeiXinCollectionActivity's own
						// orderCodeExtra key, so that screen and this one share the key constant
						// instead of a literal.
						ShowUITestListActivity.this.startActivity(
								new Intent(ShowUITestListActivity.this, WeiXinCollectionActivity.class)
										.putExtra(WeiXinCollectionActivity.orderCodeExtra, orderId));

					}
					// dismiss runs whether or not an id was entered, so an empty field simply
					// closes the dialog.
					arg0.dismiss();
				}
		    	
		    });
		    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Cancel closes the dialog and launches nothing.
					arg0.dismiss();
				}
		    	
		    });
		    return builder.create();
		}
		return super.onCreateDialog(id);
	}

    /**
     * Tear-down mirrors setup: the activity hands itself to HytApplication.removeActivity and
     * unregisters from H5ActivityManager, after the framework's own onDestroy work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        
        HytApplication.removeActivity(this);
		H5ActivityManager.getInstance(this).unRegisterListener(this);
    }

	@Override
	public void finshH5Activity() {
		this.finish();
	}

	@Override
	public String getH5ActivityClassName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Only request code 3, the result of position 6, is handled. data is null when the launched
	 * screen finishes without setting a result, and its extras can also be null, so both are
	 * checked before reading.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			Bundle bundle = data != null ? data.getExtras() : null;
			if (bundle != null)
			{
				// getLong returns the default 0 when "spu" is absent or not stored as a long, so a
				// toast showing 0 means no usable value came back.
				long brandId  = bundle.getLong("spu",0);
				Toast.makeText(ShowUITestListActivity.this, "我拿到了spu = "+brandId, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getH5ActivityTitle() {
		// A fixed title string, independent of the runtime class, unlike getH5ActivityClassName.
		return "ShowUITestListActivity";
	}

	@Override
	public String getH5ActivityURL() {
		// Always reports an empty URL, since this screen shows a native list rather than a web
		// page.
		return "";
	}

}
