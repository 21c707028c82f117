/*
 * Shows a dialog whose body holds one row per string passed in, plus a cancel row. Every
 * constructor calls initViews first, so the content layout exists before rows are added or
 * listeners are set. Each item row gets the view id index-1 and uses the dialog itself as its
 * click listener. onClick turns that id back into the item's position and passes it to the
 * OnItemClickListener. Touches that reach the dialog's own onTouchEvent dismiss it.
 */
package com.lanritia.android.hyt.widget.picture;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;

/**
 * 类说明：先择对话框,此对话框可以自定义任意添加选择项
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private static final int CANCEL_ID = -1;//点击取消按键id
  
    /**
     * Number of item rows added by the items constructor. It stays 0 for the other constructors,
     * which makes onClick skip the listener.
     */
    int itemCount = 0;                 //选择项的个数
    private TextView cancelText;
  
    OnItemClickListener clickListener = null;
    
    
    /**
     * FUNCTION:默认constructor
     * @param context
     */
    public ChoiceDialog(Context context) {
		super(context);
        initViews();
	}

    /**
     * FUNCTION:指定风格的constructor
     * @param context
     */
    public ChoiceDialog(Context context, int style) {
        super(context, style);
        initViews();
    }
    
    /**
     * FUNCTION:指定风格的constructor
     * @param context
     */
    public ChoiceDialog(Context context, int style,OnItemClickListener clickListener) {
        super(context, style);
        initViews();
        setOnItemClickListener(clickListener);
    }
    
    /**
     * FUNCTION:自定义内容的constructor
     * @param context
     */
    public ChoiceDialog(Context context, int style, String[] items) {
        super(context, style);
        initViews();
        
        
        //添加选择项
        LinearLayout lyItems = (LinearLayout) findViewById(R.id.layout_customer_item);
        // With items {"保存"}, one row is inflated with id -1. With three items the ids are -1, 0
        // and 1.
        itemCount = items.length;
        int id = 0;
        for (String item : items){
            View iv = View.inflate(context, R.layout.dialog_item, null);
            TextView tvItem = (TextView) iv.findViewById(R.id.tv_item);
            tvItem.setText(item);
            iv.setId(id-1);
 
            lyItems.addView(iv);
            iv.setOnClickListener(this);
            
            id++;
            
        }
    }
    
    /**
     * Must run before any findViewById, because the constructors and setCancelText look up views
     * inside the choices_dialog layout.
     */
    private void initViews(){
    	setContentView(R.layout.choices_dialog);
    	
    	cancelText = (TextView)findViewById(R.id.tv_cancel);
    	
    	findViewById(R.id.layout_main).setOnClickListener(this);
    	findViewById(R.id.layout_cancel).setOnClickListener(this);
    }
    

    
    //设置取消按键的文字
    public void setCancelText(String text){
    	if(cancelText != null)
    		cancelText.setText(text);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Runs for touches that no child view inside the dialog window handled, so tapping outside
    	// the content closes the dialog.
    	dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		// Clicks on the main layout end here, so tapping the body between rows leaves the dialog
		// open.
		case R.id.layout_main:
			break;
		case R.id.layout_cancel:
			dismiss();
			break;
        default:
        	break;
		}
        // Reverses the id scheme. A row with id -1 matches i = 0 and is reported as position 0; id
        // 1 matches i = 2.
        if (itemCount > 0 && clickListener != null) {
            for (int i = 0; i < itemCount; i++){
                if (v.getId() == i-1) {
                	clickListener.onItemClick(v, i  );
                }
            }
        }
    }
    
    

    /**
     * 
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    //覆盖系统函数
    @Override
    public void setTitle(CharSequence title){
    	TextView tvTitle = (TextView)findViewById(R.id.tv_header);
    	tvTitle.setText(title);
    }
}
