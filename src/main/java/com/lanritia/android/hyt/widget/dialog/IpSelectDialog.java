/*
 * Popup that lists a fixed set of server environments and, when one is tapped, makes its four
 * addresses the application's active ones and stores them. The constructor dims and fades the host
 * activity window, sizes the popup from the screen metrics, inflates the list layout and attaches
 * the adapter, in that order. Rows come from a static list and are cached by position. dismiss()
 * restores the activity window's opacity and drops the row cache. A selection updates
 * HytApplication first, then writes each address to storage under its own key, then dismisses.
 */
package com.lanritia.android.hyt.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class IpSelectDialog extends PopupWindow implements View.OnClickListener {
	/**
	 * Row views keyed by list position; dismiss clears it and sets it to null, so the adapter
	 * cannot build rows for this instance after that.
	 */
	private Map<Integer,View> viewCache = new HashMap<Integer,View>();
	/**
	 * Static and filled once in the static block, so every instance shows the same entries and a
	 * row's position is its index here.
	 */
	private static final List<ServerAddress> servers = new ArrayList<ServerAddress>();

	static{
		// Constructor order is display name, then ipAddr, httpsAddr, h5Addr and mama100H5Addr.
		servers.add(new ServerAddress("测试(test01)","https://test-01.example","https://test-01.example","https://test-01.example","https://m10.dev.example"));
		servers.add(new ServerAddress("测试(test02)","https://test-02.example","https://test-02.example","https://test-02.example","https://m10.dev.example"));
		servers.add(new ServerAddress("测试(test03)","http://10.50.101.178:21811","https://test-02.example","https://test-02.example","https://m10.dev.example"));
		servers.add(new ServerAddress("预发布环境","https://h.app.example:444","https://h.app.example:444","https://h.app.example:444","https://h.app.example:444"));
		servers.add(new ServerAddress("生产库","https://h.app.example","https://h.app.example","https://h.app.example","https://m.app.example"));
	}

    /**
     * Mutable holder; its setters change the shared static entries seen by every popup.
     */
    public static class ServerAddress {
		private String name;
		private String ipAddr;
		private String httpsAddr;
		private String h5Addr;
		private String mama100H5Addr ;
		public ServerAddress(String name, String ipAddr, String httpsAddr, String h5Addr, String mama100H5Addr) {
			this.name = name;
			this.ipAddr = ipAddr;
			this.httpsAddr = httpsAddr;
			this.h5Addr = h5Addr;
			this.mama100H5Addr = mama100H5Addr;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIpAddr() {
			return ipAddr;
		}

		public void setIpAddr(String ipAddr) {
			this.ipAddr = ipAddr;
		}

		public String getHttpsAddr() {
			return httpsAddr;
		}

		public void setHttpsAddr(String httpsAddr) {
			this.httpsAddr = httpsAddr;
		}

		public String getH5Addr() {
			return h5Addr;
		}

		public void setH5Addr(String h5Addr) {
			this.h5Addr = h5Addr;
		}

		public String getMama100H5Addr() {
			return mama100H5Addr;
		}

		public void setMama100H5Addr(String mama100H5Addr) {
			this.mama100H5Addr = mama100H5Addr;
		}
	}
	private Activity activity;
	private View      anchorView;
	private ViewGroup contentView;
	private TextView  titleView;
	
	private ListView listView;
	private TextView tipView;
	private Button   confirmButton;
	
	private LayoutInflater inflater;
	
	class ServerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return servers.size();
		}

		@Override
		public Object getItem(int position) {
			return servers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// convertView is ignored; each position's row is inflated and filled once, then the
			// same view is returned from the cache.
			if(viewCache.containsKey(position)){
				view = viewCache.get(position);
			}else{
				view =	 (LinearLayout) inflater.inflate(R.layout.choice_single_list_item, null);
				TextView textView = (TextView) view.findViewById(R.id.textView1);
				ServerAddress serverAddress = (ServerAddress) getItem(position);
				// Row text is five lines: the name followed by the four addresses, with a trailing
				// newline.
				textView.setText(serverAddress.getName()+"\n"+serverAddress.getIpAddr()+"\n"+serverAddress.getHttpsAddr()+"\n"+serverAddress.getH5Addr()+"\n"+serverAddress.getMama100H5Addr()+"\n");
				viewCache.put(position,view);
			}
			return view;
		}
	}
	
	/**
	 * setupWindow must run before initViews and init, and init needs listView from initViews.
	 */
	public IpSelectDialog(Activity activity, View anchorView) {
		super(activity);
		this.activity = activity;
		this.anchorView = anchorView;
		setupWindow();
		initViews();
		init();
	}
	
	private void setupWindow() {
		Window windowInstance = activity.getWindow();
		WindowManager.LayoutParams params = windowInstance.getAttributes();
		// Makes the whole activity window 70% opaque while the popup is up; dismiss sets it back
		// to 1.0.
		params.alpha = 0.7f;
		windowInstance.setAttributes(params);
		windowInstance.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		// Sized from the screen, for example 1080x1920 pixels gives a 945x1600 popup.
		setWidth(screenWidth * 7 / 8);
		setHeight(screenHeight * 5 / 6);
		setFocusable(true);
		setOutsideTouchable(true);
		// Gives the popup a background so that touches outside it can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.popupAnimation);
		update();
		setTouchable(true);
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(activity);
		contentView = (ViewGroup) inflater.inflate(R.layout.choice_popupwindows, null);
		
		titleView = (TextView) contentView.findViewById(R.id.tv_pop_title);
		setTitle();
		
		listView = (ListView) contentView.findViewById(R.id.lv_list);
		tipView = (TextView) contentView.findViewById(R.id.tv_tip);
		// The tip text and confirm button are hidden, so the list is the only content the user can
		// act on.
		tipView.setVisibility(View.GONE);
		
		confirmButton = (Button) contentView.findViewById(R.id.bt_confirm);
		confirmButton.setVisibility(View.GONE);
		
		setContentView(contentView);
	}
	
	private void init() {
		setupList();
	}
	
	/**
	 * Lets the anonymous item listener reach this popup.
	 */
	private IpSelectDialog popup = this;
	public void show() {
		// Centered in the anchor view's window with no offset.
		showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
	
	public void setTitle() {
		titleView.setText("请选择服务器地址:");
	}
	
	public void setupList() {
		listView.setAdapter(new ServerAdapter());
		
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (view == null) {
					return;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Skips any position outside the server list.
				if(position<servers.size()){
					ServerAddress serverAddress = servers.get(position);
					String ipAddr = serverAddress.getIpAddr();
					String httpsAddr = serverAddress.getHttpsAddr();
					String h5Addr = serverAddress.getH5Addr();
					String mama100H5Addr  = serverAddress.getMama100H5Addr();
					// The live application addresses change before anything is written to storage.
					HytApplication.getInstance().setAddresses(ipAddr,httpsAddr,h5Addr,mama100H5Addr);
					StorageUtils.putSecureString(
							"addr_ip", ipAddr, activity);
					StorageUtils.putSecureString(
							"https_addr_ip", httpsAddr, activity);
					StorageUtils.putSecureString(
							"h5_addr_ip", h5Addr, activity);
					StorageUtils.putSecureString(
							"mama100_h5_addr_ip", mama100H5Addr, activity);
					// Goes through the overridden dismiss, which also restores the activity
					// window.
					popup.dismiss();
				}
			}
		});

		listView.setItemsCanFocus(false); // child views of the items don't take focus
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button's id dismisses; any other id is ignored.
		int id = v.getId();
		switch (id) {
		case R.id.bt_confirm:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// Restores full opacity of the activity window; the dim-behind flag is set again rather
		// than cleared.
		Window windowInstance = activity.getWindow();
		WindowManager.LayoutParams params = windowInstance.getAttributes();
		params.alpha = 1.0f;
		windowInstance.setAttributes(params);
		windowInstance.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// The null check matters because dismiss can run more than once and the map is nulled on
		// the first call.
		if(viewCache != null){
			viewCache.clear();
			viewCache = null;
		}
	}
}
