/*
 * Shows a centered popup listing server address entries from a static table. Tapping an entry
 * hands its plain and https addresses to the application instance and saves them through
 * StorageUtils, then closes the popup. The constructor must run initWindow, initLayout and
 * initDate in that order, and showPopupWindow then displays the popup over parentView. While the
 * popup is open the host activity is dimmed, and dismiss restores it.
 */
package com.lanritia.android.hyt.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.util.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择服务器地址弹框
 */
public class IPAddressChoosePopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView tv_title,tv_tip;
	private ListView lv_list;
	private Button bt_confirm;
	private View parentView;
	private Activity activity;
	private LayoutInflater inflater;
	private ViewGroup viewGroup;
	private Map<Integer, View> itemViewMap = new HashMap<Integer, View>();

	private IPAddressChoosePopupWindow popupWindow;
	/**
	 * Shared by every instance and filled once when the class loads; a list row's position indexes
	 * straight into this list.
	 */
	private static final List<AddresItem> listAddress = new ArrayList<IPAddressChoosePopupWindow.AddresItem>();
	
	static {
		listAddress.add(new AddresItem("外网环境","203.0.113.10:9580","203.0.113.10:9581"));
		listAddress.add(new AddresItem("预发布环境","img1.preview.example","img1.preview.example"));
		listAddress.add(new AddresItem("9580","192.168.115.4:9580","192.168.115.4:9581"));
		
		listAddress.add(new AddresItem("9180","192.168.115.4:9180","192.168.115.4:9181"));
		listAddress.add(new AddresItem("9280","192.168.115.4:9280","192.168.115.4:9281"));
		listAddress.add(new AddresItem("9380","192.168.115.4:9380","192.168.115.4:9381"));
		listAddress.add(new AddresItem("9480","192.168.115.4:9480","192.168.115.4:9481"));

		listAddress.add(new AddresItem("张三","10.50.101.220:8080","http://10.50.101.220:8080"));

		listAddress.add(new AddresItem("预发布环境单台服务器","203.0.113.10:9380","203.0.113.10:9381"));
		listAddress.add(new AddresItem("2.4自动部署","192.168.115.4:9380","192.168.115.4:9381"));
		listAddress.add(new AddresItem("李四机器","10.50.101.219:8080","10.50.101.219:8080"));

		listAddress.add(new AddresItem("王五","10.50.101.212:8090","10.50.101.212:8090"));
		listAddress.add(new AddresItem("赵六","10.50.101.236:8080","10.50.101.236:8080"));

		listAddress.add(new AddresItem("钱七电脑","10.50.101.178:8095","10.50.101.178:8443"));
		listAddress.add(new AddresItem("孙八PC","10.50.101.202:8080","10.50.101.202:8080"));
		
		listAddress.add(new AddresItem("生产库","h.production.example","h.production.example"));

	}
	public IPAddressChoosePopupWindow(Activity activity,View parentView){
		super(activity);
		this.activity = activity;
		this.parentView = parentView;
		this.popupWindow = this;
		
		// Order matters: initLayout sets inflater and lv_list, which the adapter and listeners
		// installed by initDate depend on.
		initWindow();
		initLayout();
		initDate();
	}
	/**
	 * 窗口初始化
	 */
	private void initWindow(){

		// Lowers the host activity's alpha while the popup is up; dismiss sets it back to 1.0.
		WindowManager.LayoutParams winlp = activity.getWindow().getAttributes();
		winlp.alpha=0.7f;
		activity.getWindow().setAttributes(winlp);// 设置透明度(淡入淡出)
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置遮盖

		//设置窗口的大小
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		int height = mDisplayMetrics.heightPixels;
		int width = mDisplayMetrics.widthPixels;
		// The popup takes a fixed share of the screen: on a 1080x1920 display it is 945 by 1600
		// pixels.
		this.setWidth(width*7/8);
		this.setHeight(height*5/6);
		
		
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.popupAnimation);// 设置动画
		this.update();
		this.setTouchable(true);
	}

	private void initLayout(){
		inflater = LayoutInflater.from(activity);
		this.viewGroup = (ViewGroup)inflater.inflate(R.layout.choice_popupwindows, null);

		tv_title = (TextView) viewGroup.findViewById(R.id.tv_pop_title);
		setTitle();

		lv_list = (ListView)viewGroup.findViewById(R.id.lv_list);

		tv_tip = (TextView) viewGroup.findViewById(R.id.tv_tip);
		// This popup uses only the list, so the layout's tip text and confirm button are hidden.
		tv_tip.setVisibility(View.GONE);

		bt_confirm = (Button) viewGroup.findViewById(R.id.bt_confirm);
		bt_confirm.setVisibility(View.GONE);


		this.setContentView(viewGroup);
	}

	private void initDate(){
		setContent4SingleChoice();
	}
	
	public void showPopupWindow(){
		this.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	public void setTitle(){
		tv_title.setText("请选择服务器地址:");
	}

	//单选列表时绘制适配单元和数据
	public void setContent4SingleChoice(){
		lv_list.setAdapter(new SingleChoiceAdapter());
		// Marks a row's check image when the list selection moves, which comes from key or
		// trackball focus rather than touch.
		lv_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(view != null){
					((ImageView)view.findViewById(R.id.imageView1)).setSelected(true);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is checked against the static list before use. The chosen entry's
				// two addresses go to the application instance and are also saved under the keys
				// addr_ip and https_addr_ip.
				if(position < listAddress.size()){
					AddresItem item = listAddress.get(position);
					String addr_ip = item.getAddr_ip(),httpsIp = item.getHttps_ip();

					HytApplication.getInstance().setIpAddr(addr_ip,httpsIp);
					StorageUtils.setProperty("addr_ip", addr_ip,activity);
					StorageUtils.setProperty("https_addr_ip",httpsIp,activity);
					
					// popupWindow holds this popup, because inside the anonymous listener this
					// would refer to the listener.
					popupWindow.dismiss();
				}
			}
		});
		// Keeps the rows' child views from taking focus, so taps reach the list's item click
		// listener.
		lv_list.setItemsCanFocus(false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.bt_confirm:
				this.dismiss();
				break;
		}
	}

	@Override
	public void dismiss() {
		// After the popup closes, the activity's alpha returns to full opacity.
		super.dismiss();

		WindowManager.LayoutParams winlp = activity.getWindow().getAttributes();
		winlp.alpha=1.0f;
		activity.getWindow().setAttributes(winlp);// 设置透明度(淡入淡出)
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置遮盖

		// Cached row views belong only to this showing; the map is cleared and dropped when the
		// popup closes.
		if(itemViewMap != null){
			itemViewMap.clear();
			itemViewMap = null;
		}
	}

	/**
	 * Serves the static address list to the ListView, one row per entry.
	 */
	class SingleChoiceAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return listAddress.size();
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public Object getItem(int position) {
			return listAddress.get(position);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View itemView;
			// Each position's row is inflated and filled once, then returned from itemViewMap on
			// later calls. convertView is ignored, so a row view is never reused for another
			// position.
			if(itemViewMap.containsKey(pos)){
				itemView = itemViewMap.get(pos);
			}else{
				itemView = (LinearLayout)inflater.inflate(R.layout.choice_single_list_item,null);
				TextView tv_content = (TextView)itemView.findViewById(R.id.textView1);
				AddresItem item = (AddresItem) this.getItem(pos);
				
				// Row text stacks the name, the address and the https address on separate lines,
				// followed by a trailing newline.
				tv_content.setText(item.getName()+"\n"+item.getAddr_ip()+"\n"+item.getHttps_ip()+"\n");
				
				itemViewMap.put(pos, itemView);
			}
			return itemView;
		}
	}
	/**
	 * One selectable server entry: a display label plus the plain and https address strings that
	 * are stored when the entry is picked.
	 */
	public static class AddresItem {
		
		private String name;
		private String addr_ip;
		private String https_ip;
		public AddresItem(String name, String addr_ip, String https_ip) {
			super();
			this.name = name;
			this.addr_ip = addr_ip;
			this.https_ip = https_ip;
		}
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getAddr_ip() {
			return addr_ip;
		}
		public void setAddr_ip(String addr_ip) {
			this.addr_ip = addr_ip;
		}
		public String getHttps_ip() {
			return https_ip;
		}
		public void setHttps_ip(String https_ip) {
			this.https_ip = https_ip;
		}
	}
}
