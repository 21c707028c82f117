/*
 * Carries out the page's commands that act on the H5 window stack and its title bar. These cover
 * opening a URL in a new H5Activity or an outside browser, returning home, going back some levels,
 * listing or closing stacked pages, and setting the title, colours and top buttons. Most commands
 * take a JSON argument that is either an object or an array whose first element is that object.
 * Stack work goes through the H5ActivityManager instance for the activity, and title bar work goes
 * through methods or the handler of the H5Activity itself. Replies, where any are sent, are
 * JavaScript calls to the successBack or failBack function names.
 */
package com.lanritia.android.hyt.activities.commonhtml.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanritia.android.hyt.activities.commonhtml.H5Activity;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityListener;
import com.lanritia.android.hyt.activities.commonhtml.controler.H5ActivityManager;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.widget.webview.YxtWebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互HTML模块处理类(http容器整体操作等)
 * 
 */
public class BrowserModuleHandler implements JsModuleHandler {

	private static final String TAG = "HandlerAppModule";

	@Override
	public void dispatch(int commandCode, Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		switch (commandCode) {
		case JsCommandCodes.BROWSER_OPEN:
			openUrl(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_POP_TO_ROOT:
			openHome(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_POP:
			goBack(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_TITLE:
			setTitle(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_LOADING:
			showWebView(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_EXEC:
			exec(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_STACK:
			listOpenedPages(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_CLOSE:
			closePages(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_SET_NAV_TXT:
			setNavigationBar(activity, webView, json, successBack, failBack);
			break;
		case JsCommandCodes.BROWSER_SET_NAV_IMG:
			setNavImage(activity, webView, json, successBack, failBack);
			break;
        case JsCommandCodes.BROWSER_TITLE_COLOR:
            setTitleColor(activity, webView, json, successBack, failBack);
            break;
		// Unknown codes fall through to here and are ignored.
		default:
			break;
		}
	}

    //打开新的H5
	private void openUrl(final Activity activity, final YxtWebView webView, String json, final String successBack,
			final String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);
		try {
			JSONObject jsonObj;
			// An array argument such as [{"url":"u"}] is unwrapped to its first element. If that
			// element is not an object, jsonObj is null and the first optString throws into the
			// catch below.
			if (json.startsWith("[")) {
				jsonObj = new JSONArray(json).optJSONObject(0);
			} else {
				jsonObj = new JSONObject(json);
			}
			String url = jsonObj.optString("url");
			String openPathType = jsonObj.optString("target");// 2：外部浏览器，其它：app内部
			
			// A missing or empty url only reports failure and shows a toast; nothing is opened.
			if (TextUtils.isEmpty(url)) {
				if (!TextUtils.isEmpty(failBack)) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:" + failBack + "(\"链接地址为空\")");
						}
					});
				}
				Toast.makeText(activity, "链接地址为空", Toast.LENGTH_SHORT).show();
			} else {
				// Success is queued with the argument "1" before the page is opened.
				if (!TextUtils.isEmpty(successBack)) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:" + successBack + "(\"1\")");
						}
					});
				}
				// Only a target of 2 opens the system ACTION_VIEW handler for the URL. Anything
				// else, including no target at all, opens a new H5Activity.
				if (!TextUtils.isEmpty(openPathType) && openPathType.equalsIgnoreCase("2")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					activity.startActivity(intent);
				} else {
					H5Activity.start(activity, url, "", -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!TextUtils.isEmpty(failBack)) {
				((H5Activity) activity).runJavaScript("javascript:" + failBack + "(\"解析错误\")");
			}
		}
	}

    //返回APP首页
	private void openHome(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);
		// CLEAR_TOP with SINGLE_TOP brings an existing TabsOfBottomActivity in the task to the
		// front and finishes every activity above it. It then hands that activity the intent
		// instead of creating a new one.
		Intent intent = new Intent(activity, TabsOfBottomActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	//返回上一层h5页面
	private void goBack(final Activity activity, YxtWebView webView, String json, String successBack,
			String failBack) {
		// An empty argument is ignored, so no back step is taken.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		LogUtil2.logInfo(TAG, "H5-json:" + json);
		int level = 1;
		try {
			JSONObject jsonObj;
			if (json.startsWith("[")) {
				jsonObj = new JSONArray(json).optJSONObject(0);
			} else {
				jsonObj = new JSONObject(json);
			}
			if (jsonObj != null) {
				// level stays 1 only when parsing fails or the first array element is not an
				// object. A parsed object without level gives 0, because optInt defaults to 0. For
				// {"level":2} the manager receives 2.
				level = jsonObj.optInt("level");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int finalLevel = level;

		// The stack change is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				H5ActivityManager.getInstance(activity).goBack(finalLevel);
			}
		});
	}
	//设置标题和背景颜色
    private void setTitleColor(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		LogUtil2.logInfo(TAG, "H5-json:" + json);
        try {
            JSONObject jsonObj;
            if (json.startsWith("[")) {
                jsonObj = new JSONArray(json).optJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }
            // The key title carries the title's colour and the key color carries the background
            // colour. Both go in a bundle as message 0 to the H5Activity handler, which applies
            // them after the message is taken from its queue.
            String titleColor = jsonObj.optString("title");
            String background = jsonObj.optString("color");
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("titleColor",titleColor);
			bundle.putString("titleBackgroundColor",background);
			msg.setData(bundle);
			((H5Activity)activity).handler.sendMessage(msg);
        }catch (Exception e1){
        	e1.printStackTrace();
        }
    }

    //设置头部图片按钮
	private void setNavImage(final Activity activity, YxtWebView webView, String json, String successBack, String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);
	    try {
            JSONObject jsonObj;
            if (json.startsWith("[")) {
                jsonObj = new JSONArray(json).optJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }
            // Missing keys become empty strings through optString and are passed on as they are.
            String leftImg = jsonObj.optString("leftImg");
            String leftMethod = jsonObj.optString("leftMethod");
            String rightImg = jsonObj.optString("rightImg");
            String rightMethod = jsonObj.optString("rightMethod");

			((H5Activity)activity).setTopImageButtons(leftImg, leftMethod, rightImg, rightMethod);

        }catch (Exception e1){
        	e1.printStackTrace();
        }
	}

    //设置标题
	private void setTitle(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {

		LogUtil2.logInfo(TAG, "H5-json:" + json);

		try {
			JSONObject jsonObj;
            if (json.startsWith("[")) {
                jsonObj = new JSONArray(json).optJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }
			String title = jsonObj.optString("title");
			
			// The title changes only when the web view reports isTitleSet, the title is non-empty
			// and the host is an H5Activity. Otherwise the call is dropped without a callback.
			if (webView.isTitleSet() && !TextUtils.isEmpty(title) && (activity instanceof H5Activity)) {
				((H5Activity) activity).setTitleText(title);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void showWebView(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		// Shows the web view; no callback is sent.
		webView.setVisibility(View.VISIBLE);
	}

	private void exec(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		
	}
	//显示h5栈中页面
	private void listOpenedPages(final Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		
		List<H5ActivityListener> activityList = H5ActivityManager.getInstance(activity).getManagerList();
		
		// With no pages, no callback is made at all.
		if(null == activityList || activityList.isEmpty()){
			return ;
		}
		// Each non-null entry becomes an object with name, url and className, the simple class
		// name of that entry, in the manager's list order. Null entries are skipped.
		JSONArray jsonlist = new JSONArray();
		for (int i = 0; i < activityList.size(); i++) {//名称，URL，类名
			H5ActivityListener h5Activity = activityList.get(i);
			if(h5Activity != null){
				String url = h5Activity.getH5ActivityURL();
				String title = h5Activity.getH5ActivityTitle();
				String clazzName = h5Activity.getClass().getSimpleName();
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("name", title);
					jsonObject.put("url", url);
					jsonObject.put("className", clazzName);
					jsonlist.put(jsonObject);
				} catch (JSONException e) {
					((H5Activity)activity).runJavaScript("javascript:" + failBack + "({error:\"" + e.getMessage() + "\"})");
				}
			}
		}
		
		// The page receives the whole array as one argument, for example
		// [{"name":"A","url":"u","className":"X"}].
		String script = "javascript:" + successBack +  "(" + jsonlist.toString() + ")";
					
		((H5Activity)activity).runJavaScript(script);
	}

	private void closePages(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {
		// The argument has to be a JSON array of indexes. An empty argument or an empty stack
		// closes nothing.
		if(TextUtils.isEmpty(json)){
			return ;
		}
		List<H5ActivityListener> activityList = H5ActivityManager.getInstance(activity).getManagerList();
		
		if(null == activityList || activityList.isEmpty()){
			return;
		}
		try {
			// If the argument is not an array of numbers, sortIndexes returns an empty or partly
			// sorted array, and only what it returns is closed.
			JSONArray array = sortIndexes(json);
			LogUtil2.logDebug(TAG, "activityList:"
					+ H5ActivityManager.getInstance(activity).getActivitySize());
			// Indexes are closed from largest to smallest. If a close removes its entry and shifts
			// later ones down, the smaller indexes still waiting keep pointing at the same pages.
			// For [0,2,1] the order is 2, 1, 0.
			for (int i = array.length(); i > 0; i--) {
				int closeIndex = array.getInt(i - 1);
				int result = H5ActivityManager.getInstance(activity).finshH5ActivityAtIndex(closeIndex);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("index", closeIndex);
				// Result codes from finshH5ActivityAtIndex: 0 means closed, 1 means the stack is
				// empty, 2 means the index is out of range, and 3 means there is no page at that
				// index.
				switch (result) {
				case 0:
					jsonObject.put("desc", "关闭成功");
					
					break;
				case 1:
					jsonObject.put("desc", "堆栈为空");
					
					break;
				case 2:
					jsonObject.put("desc", "下标越界");
					
					break;
				case 3:
					jsonObject.put("desc", "对应下标的界面为空");
					
					break;
				}
			}
		} catch (JSONException e) {
			
			((H5Activity)activity).runJavaScript("javascript:" + failBack + "({error:\"" + e.getMessage() + "\"})");
		}
	}
	
	//按下标升序排序（插入排序）
	private JSONArray sortIndexes(String json){
		// Starts as an empty array, so a parse failure yields no indexes.
		JSONArray orderlist = new JSONArray();
		try {
			orderlist = new JSONArray(json);
			// Insertion sort in place: each value shifts larger ones right with put(index, value),
			// which replaces the slot. For [3,1,2], step i=1 gives [1,3,2] and step i=2 gives
			// [1,2,3]. Equal values are all kept.
			for (int i = 0; i < orderlist.length(); i++) {
				int temp = orderlist.getInt(i);
				int j = i;
				for (; j > 0 && temp < orderlist.getInt(j - 1); j--) {
					orderlist.put(j, orderlist.get(j - 1));
				}
				orderlist.put(j, temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil2.logInfo(TAG, "orderlist:" + orderlist.toString());
		return orderlist;
	}
	
	/**
	 * 
	 * @param activity
	 * @param webView
	 * @param json
	 * {
	 * 	"leftText":"",//左按钮文字
	 * 	"leftMethod":"",//左按钮方法
	 * 	"rightText":"",//右按钮文字
	 * 	"rightMethod":"",//右按钮方法
	 * 	"leftTextTwo":"",//左按钮文字
	 * 	"leftMethodTwo":"",//左按钮方法
	 * 	"rightTextTwo":"",//右按钮文字
	 * 	"rightMethodTwo":""//右按钮方法
	 * }
	 * @param successBack
	 * @param failBack
	 */
	private void setNavigationBar(Activity activity, YxtWebView webView, String json, String successBack, String failBack) {

		// Allows up to two buttons on each side, with the keys ending in Two giving the second
		// text and method. Missing keys reach setAllTopButtons as empty strings.
		LogUtil2.logInfo(TAG, "H5-json:" + json);
		try {
            JSONObject jsonObj;
            if (json.startsWith("[")) {
                jsonObj = new JSONArray(json).optJSONObject(0);
            } else {
                jsonObj = new JSONObject(json);
            }
            String leftText = jsonObj.optString("leftText");
            String leftMethod = jsonObj.optString("leftMethod");
            String rightText = jsonObj.optString("rightText");
            String rightMethod = jsonObj.optString("rightMethod");

            String leftTextTwo = jsonObj.optString("leftTextTwo");
            String leftMethodTwo = jsonObj.optString("leftMethodTwo");
            String rightTextTwo = jsonObj.optString("rightTextTwo");
            String rightMethodTwo = jsonObj.optString("rightMethodTwo");

			((H5Activity)activity).setAllTopButtons(leftText, leftMethod, rightText, rightMethod,leftTextTwo, leftMethodTwo, rightTextTwo, rightMethodTwo);

        }catch (Exception e1){
        	e1.printStackTrace();
        }
	}
	
}
