/*
 * Lets the user compose a broadcast with a title, a body and up to three photos, then publish it
 * through a background request. Photo paths live in the static Bimp.drr list. A camera result adds
 * a compressed, possibly rotated copy and refreshes the grid adapter, and doRequest compresses
 * every entry again and uploads it with the text. onStop snapshots that list and onRestart
 * compares against the snapshot to decide whether the grid must redraw. Leaving by back, by the
 * left button or by finshActivity wipes the list, the big-picture map and the temp directory, so
 * the next visit starts empty.
 */
package com.lanritia.android.hyt.activities.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.dorvovel.libutils.UIHelper;
import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.ActivityListenerManager;
import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.message.msgbean.MsgHomeListType;
import com.lanritia.android.hyt.album.Bimp;
import com.lanritia.android.hyt.album.ShowImageGridViewAdapter;
import com.lanritia.android.hyt.asynctask.HttpReqTask;
import com.lanritia.android.hyt.asynctask.HttpReqTaskLister;
import com.lanritia.android.hyt.bean.event.MessageHomeBean;
import com.lanritia.android.hyt.businesslayer.provider.EventProvider;
import com.lanritia.android.hyt.businesslayer.url.EventActionUrl;
import com.lanritia.android.hyt.domain.base.BaseReq;
import com.lanritia.android.hyt.domain.base.BaseRes;
import com.lanritia.android.hyt.domain.event.PromulgateEventReq;
import com.lanritia.android.hyt.domain.event.PromulgateEventRes;
import com.lanritia.android.hyt.http.HttpReqInterceptor;
import com.lanritia.android.hyt.util.ConnectionUtil;
import com.lanritia.android.hyt.util.LogUtil2;
import com.lanritia.android.hyt.util.PictureUtil;
import com.lanritia.android.hyt.util.SDCardUtil;
import com.lanritia.android.hyt.util.TakePhotoAndCropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分店发送广播
 * 
 */
public class PushMessageActivity extends BaseActivity implements HttpReqTaskLister {

	// 拍照请求码
	private static final int REQUEST_TAKE_PIC = 10000;

	private EditText titleEdit; // 标题
	private EditText messageEdit; // 消息内容

	private Button btn; // 提交按钮

	private HttpReqTask task;

	private GridView mSelfgood_gridview;

	private ShowImageGridViewAdapter mAdapter;

	// 拍照操作类
	private TakePhotoAndCropUtil takePhotoAndCropUtil;

	/**
	 * Id of the published event. It stays -1 until a successful response sets it, and only a
	 * non-negative value is sent with a later submit. For example, after a reply with id 42, a
	 * second submit carries "42".
	 */
	private long actiyId = -1;

	private final String BUNDLE_STATE_PATHS = "bundle_state_paths";

	private final String BUNDLE_STATE_TAKE_PIC_PATH = "bundle_take_pic_path";

	/**
	 * Camera output path restored from the saved bundle. onActivityResult uses it only when
	 * TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR is empty.
	 */
	private String mTakePicPath;

	/**
	 * Copy of Bimp.drr taken in onStop and compared by isUpdatePic in onRestart.
	 */
	private List<String> mOldPicUrlList = new ArrayList<String>();

	public static void activeView(Context activity) {
		Intent intent = new Intent(activity, PushMessageActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unRegisterListener in onDestroy.
		ActivityListenerManager.getInstance(this).registerListener(this);
		setContentView(R.layout.push_message_activity);

		setTopLabel(R.string.send_message);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonString(R.string.have_publish_event);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		takePhotoAndCropUtil = new TakePhotoAndCropUtil(this);

		// Runs before initView, so Bimp.drr already holds the restored paths when the grid adapter
		// is built.
		restoreState(savedInstanceState);

		initView();
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mTakePicPath = savedInstanceState.getString(BUNDLE_STATE_TAKE_PIC_PATH);
			List<String> savePaths = savedInstanceState.getStringArrayList(BUNDLE_STATE_PATHS);
			// Cleared first so the shared list holds exactly the saved paths, with no duplicates
			// of entries already present.
			Bimp.drr.clear();
			Bimp.drr.addAll(savePaths);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// putStringArrayList takes an ArrayList, so the shared paths are copied into a new one.
		ArrayList<String> savePaths = new ArrayList<String>();
		savePaths.addAll(Bimp.drr);
		outState.putStringArrayList(BUNDLE_STATE_PATHS, savePaths);
		// The pending camera path is saved only when set, so restoreState may read null for it.
		if (!TextUtils.isEmpty(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR)) {
			String path = new String(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR);
			outState.putString(BUNDLE_STATE_TAKE_PIC_PATH, path);
		}

	}

	@Override
	public void doClickLeftBtn() {
		super.doClickLeftBtn();
		// Drops the selected photos and their temp files when the user leaves this way.
		clearPicData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same cleanup as the left button.
		clearPicData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The snapshot is taken each time the activity leaves view, for example while the camera
		// screen is open.
		mOldPicUrlList.clear();
		mOldPicUrlList.addAll(Bimp.drr);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Redraws the grid only if the shared list changed while the activity was stopped.
		if (isUpdatePic()) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns true when any snapshot path is gone from Bimp.drr or the sizes differ. For example,
	 * snapshot [a,b] against [a,b,c] gives true by size, while [a,b] against [b,a] gives false
	 * because order is not compared.
	 */
	private boolean isUpdatePic() {
		if (mOldPicUrlList == null || Bimp.drr == null) {
			return false;
		}

		for (String path : mOldPicUrlList) {
			if (!Bimp.drr.contains(path)) {
				return true;
			}
		}
		if (Bimp.drr.size() == mOldPicUrlList.size()) {
			return false;
		}
		return true;
	}

	private void initView() {
		titleEdit = (EditText) findViewById(R.id.add_event_title);
		messageEdit = (EditText) findViewById(R.id.add_event_message);

		btn = (Button) findViewById(R.id.submit);
		btn.setOnClickListener(this);

		mSelfgood_gridview = (GridView) findViewById(R.id.selfgood_gridview);
		mAdapter = new ShowImageGridViewAdapter(this, new ShowImageGridViewAdapter.onClickAddPicListener() {
			@Override
			public void onClick() {
				// Each tap on the add cell opens the photo menu, and the result comes back to
				// onActivityResult under REQUEST_TAKE_PIC.
				takePhotoAndCropUtil.showBottomOperationMenu(REQUEST_TAKE_PIC);
			}
		});
		// Three slots, matching the three file-name fields set in submit.
		mAdapter.setMaxSize(3);
		mSelfgood_gridview.setAdapter(mAdapter);

	}

	private void submit() {

		// Checks run in the order network, title, body; the first failure shows a message and
		// returns without sending.
		if (!ConnectionUtil.haveConnection(getApplicationContext())) {
			makeText(getString(R.string.check_network));
			return;
		} else {

			String title = titleEdit.getText().toString();
			String message = messageEdit.getText().toString();

			if (TextUtils.isEmpty(title)) {
				Toast.makeText(getApplicationContext(), "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(message)) {
				Toast.makeText(getApplicationContext(), "\u6d88\u606f\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
				return;
			}

			PromulgateEventReq req = new PromulgateEventReq();
			// All three file-name fields get the same fixed name whatever the number of chosen
			// photos; the files themselves are attached in doRequest.
			req.setActitysFileName("event.jpg");
			req.setActitysFileName2("event.jpg");
			req.setActitysFileName3("event.jpg");
			req.setActitysTitle(title);
			req.setActitysContent(message);
			if (actiyId >= 0) {
				req.setActityId(String.format("%d", actiyId));
			}
			// The task is given this activity as its listener, so it calls back doRequest and then
			// handleResponse, which closes the dialog.
			task = new HttpReqTask(this, this);
			task.displayProgressDialog(R.string.doing_req_message, true);
			task.execute(req);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == REQUEST_TAKE_PIC) {
				String cropPath = "";
				// The static camera path is preferred, and the bundle-restored mTakePicPath is the
				// fallback when it is empty.
				if (TextUtils.isEmpty(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR)) {
					cropPath = mTakePicPath;
				} else {
					cropPath = new String(TakePhotoAndCropUtil.CURRENT_TAKE_PIC_DIR);
				}
				// 压缩并旋转
				cropPath = compressAndRotatePic(cropPath);
				// An empty result means reading EXIF or compressing failed, so nothing is added.
				if (!TextUtils.isEmpty(cropPath)) {
					Bimp.drr.add(cropPath);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Returns the path of a compressed copy in the push-event temp directory, or an empty string
	 * on any failure. It reads the EXIF orientation value. Any value other than zero compresses
	 * with the extra true flag, decodes the copy, rotates it by that value and saves it back over
	 * the same path. Zero takes the plain compression.
	 */
	private String compressAndRotatePic(String cropPath) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(cropPath);
		} catch (Exception e) {
			LogUtil2.logError(getClass(), e);
			try {
				return "";
			} catch (Exception ex) {
				LogUtil2.logError(getClass(), ex);
				return "";
			}
		}

		try {
			// 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
			int degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			LogUtil2.logInfo("SelfGoodActivity", "\u65cb\u8f6c\u7684\u89d2\u5ea6\uff1a" + degree);
			if (degree != 0) {
				String path = takePhotoAndCropUtil.compressPic(cropPath, SDCardUtil.getPushEventTempPath(), true);
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// 按角度旋转图片
				bitmap = PictureUtil.rotateBitmap(degree, bitmap, true);
				takePhotoAndCropUtil.savePicture(path, bitmap, -1);
				return path;
			}
			return takePhotoAndCropUtil.compressPic(cropPath, SDCardUtil.getPushEventTempPath());
		} catch (Exception e) {
			LogUtil2.logError(getClass(), e);
		}
		return "";
	}

	@Override
	public BaseRes doRequest(BaseReq request) {

		BaseRes res = null;

		// Reads the shared list directly. With no photos, size is 0, the loop is skipped and null
		// arrays are sent, so the event goes without images.
		List<String> filePathList = Bimp.drr;
		String[] paramNames = null;
		File[] files = null;
		int size = filePathList.size();
		boolean isHavePic = false;
		if (size > 0) {
			paramNames = new String[size];
			files = new File[size];
		}

		try {
			for (int i = 0; i < size; i++) {

				String compressPath = filePathList.get(i);
				// Each selected file is compressed again into the temp directory before upload.
				String path = takePhotoAndCropUtil.compressPic(compressPath, SDCardUtil.getPushEventTempPath());

				files[i] = new File(path);
				if (null != files[i]) {
					isHavePic = true;
				}
				// Names after the first carry a 1-based index: i=0 gives actitysImgFile, i=1 gives
				// actitysImgFile2 and i=2 gives actitysImgFile3.
				if (i == 0) {
					paramNames[i] = "actitysImgFile";
				} else {
					paramNames[i] = String.format("actitysImgFile%s", (i + 1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both arrays are nulled together, so the provider gets either both or neither.
		if (!isHavePic) {
			files = null;
			paramNames = null;
		}

		res = EventProvider.getInstance(getApplicationContext()).getGPromulgateEventRes(request, paramNames, files);

		return res;
	}

	/**
	 * Path of the first selected photo, or an empty string when there is none; it is passed on to
	 * the detail screen.
	 */
	private String getFirstPicPath() {
		if (Bimp.drr.size() > 0) {
			return Bimp.drr.get(0);
		}
		return "";
	}

	@Override
	public void handleResponse(BaseRes response) {

		if (task != null) {
			task.closeProgressDialog();
		}
		if (response != null) {
			// Code "100" marks success; any other code shows the server description. A null
			// response only closes the dialog.
			if ("100".equals(response.getCode())) {
				PromulgateEventRes res = (PromulgateEventRes) response;
				// Storing the id makes a later submit from this screen carry it.
				actiyId = res.getActityId();
				String url = res.getUrl();
				String content = messageEdit.getText().toString();
				String title = titleEdit.getText().toString();
				MessageDetailActivity.activeView2(PushMessageActivity.this, url, title, content, null, actiyId,
						MsgHomeListType.Send_by_myself_ACT.getValue(), 3, getFirstPicPath());

				MessageHomeBean msg = new MessageHomeBean();
				msg.setType(MsgHomeListType.Send_by_myself_ACT.getValue());
				msg.setCreatedTime(res.getCreatedTime());
				msg.setActitysContent(title);
				HttpReqInterceptor.getInstance().remove(EventActionUrl.MESSAGE_HOME_ACTION, null);

			} else {
				Toast.makeText(getApplicationContext(), response.getDesc(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityListenerManager.getInstance(this).unRegisterListener(this);
	}

	@Override
	public void finshActivity() {
		super.finshActivity();
		finish();
		clearPicData();
	}

	/**
	 * 清空照片
	 * 
	 */
	private void clearPicData() {
		// Clears both static collections and deletes the files under the push-event temp
		// directory, where the compressed copies were written.
		Bimp.drr.clear();
		Bimp.bigPicMap.clear();
		SDCardUtil.deleteFiles(SDCardUtil.getPushEventTempPath());
	}

	@Override
	public void doClickRightTextView() {
		super.doClickRightBtn();
		// Opens the list of events sent by this user, titled from a resource string.
		MessageHomeBean msg = new MessageHomeBean();
		msg.setType(MsgHomeListType.Send_by_myself_ACT.getValue());
		String tileName = getResources().getString(R.string.my_publish_event_list);
		msg.setName(tileName);
		UIHelper.activeView(this, MessageListActivity.class, msg, -1);

	}

}
