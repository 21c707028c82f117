/*
 * Lets the user pick album images up to a limit and saves the choice into the shared Bimp.drr path
 * list. The intent supplies the candidate ImageItem list and an optional limit. ImageGridAdapter
 * tracks picks in its tempList, reports the running count through TextCallback, and gets mHandler
 * so that a message with what 0 opens the limit dialog. The confirm button makes Bimp.drr match
 * tempList and returns RESULT_OK. Cancel also returns RESULT_OK but leaves Bimp.drr unchanged.
 */
package com.lanritia.android.hyt.album;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.base.BaseActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * 类名称：ImageGridActivity
 * 类描述：从相册中选择图片
 */
public class ImageGridActivity extends BaseActivity {
	private AlbumHelper helper;
	private List<ImageItem> dataList;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private Button bt;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static final String EXTRA_IMAGE_MAX_SIZE= "image_max_size";
	//最大可选择图片数量
	private int maxAmount = 6;
	
	 /**
	  * Id for the limit dialog, opened through showDialog from mHandler.
	  */
	 private final int DIALOG_ID_PHOTO=2;
	/**
	 * With the legacy showDialog API the activity builds each id's dialog once and then reuses it,
	 * so the text keeps the maxAmount in force when it was first shown.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID_PHOTO:
			dialog = new Dialog(this,R.style.MyDialogStyle);
			View dialoglayout = LayoutInflater.from(this).inflate(R.layout.choose_photo_dialog_layout, null);
		    TextView text=(TextView) dialoglayout.findViewById(R.id.maxpicnum);
		    text.setText("最多选择"+maxAmount+"张图片");
			dialog.setContentView(dialoglayout);
			dialog.setCanceledOnTouchOutside(true);
		
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		// The extra overrides the default of 6 only when it is present.
		maxAmount = getIntent().getIntExtra(EXTRA_IMAGE_MAX_SIZE, maxAmount);
		initView();
		bt = (Button)findViewById(R.id.bt_sure);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When Bimp.drr already holds more than maxAmount paths, the merge is skipped but
				// the result is still RESULT_OK.
				if(Bimp.drr.size() <= maxAmount){
					compareList();
				}
				setResult(RESULT_OK);
				finish();
			}

			/**比较两个list的元素*/
			private void compareList(){
				// First adds picks that are not yet in Bimp.drr, then removes entries that are not
				// in tempList. Example: drr [a,b] and tempList [b,c] give [b,c]; kept paths stay
				// in their old order and new ones follow.
				for(String tempString:adapter.tempList){
					if(!Bimp.drr.contains(tempString)){
						Bimp.drr.add(tempString);
					}
				}
				Iterator<String> iterator=Bimp.drr.iterator();
		        while(iterator.hasNext()){
		            String string=iterator.next();
		            if(!adapter.tempList.contains(string)){
		                iterator.remove();
		            }
		        }
			}
		});
	}


	@Override
	protected void doClickRightTextView() {
		super.doClickRightTextView();
		// Cancel skips compareList, so Bimp.drr keeps its earlier contents even though RESULT_OK
		// is returned.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		setLeftButtonVisibility(View.VISIBLE);
		// The title starts from the size of the existing selection; the callback below updates it.
		setTopLabel("选择图片（"+Bimp.drr.size()+"/"+maxAmount+")");
		setRightTextViewString("取消");
		final TextView choosenNum=(TextView)findViewById(R.id.choosennum);
		choosenNum.setText(""+Bimp.drr.size());
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(0));
		// The adapter needs maxAmount before the grid asks it for views.
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,mHandler);
		adapter.setMaxSize(maxAmount);
		gridView.setAdapter(adapter);
		TextView size = (TextView)findViewById(R.id.sizetext);
		size.setText("/"+maxAmount+"张");
		// Keeps the title and the counter in step with the adapter's pick count.
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				setTopLabel("选择图片（"+count+"/"+maxAmount+")");
				choosenNum.setText(""+count);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				 // Only refreshes the grid; any change to the selection happens inside the
				 // adapter.
				 adapter.notifyDataSetChanged();
			}


		});

	}


	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages other than what 0 are ignored.
			switch (msg.what) {
				case 0:
					ImageGridActivity.this.showDialog(DIALOG_ID_PHOTO);
					break;
				default:
					break;
			}
		}

	};

}
