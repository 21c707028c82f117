/*
 * Builds a numeric phone-entry pad: a GridView of keys under a text area that shows the typed
 * digits and, once four or more are typed, a matching member's full number and name taken from
 * MemberPhoneDataJsonBean. Each digit or delete press edits the data buffer, then changeSQLdata
 * refreshes sqlPhoneNum and sqlMemberName, then setTextData redraws the text area from those three
 * values, so the three steps must run in that order. The host calls setLoginShopCode before typing
 * starts and setkeyBoardViewHeight after a measure pass. It receives the confirm key through
 * KeyBoardViewInterface.queryMember.
 */
package com.lanritia.android.hyt.activities.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataBean;
import com.lanritia.android.hyt.activities.home.bean.MemberPhoneDataJsonBean;
import com.lanritia.android.hyt.activities.home.interfaces.KeyBoardViewInterface;
import com.lanritia.stat.utils.StatisticsUtil;

public class KeyboardView extends LinearLayout implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private Context mContext;
	private GridView keyboardView;
	/**
	 * Typed digits, never more than 11; getPhoneNumData returns it and setTextData draws it.
	 */
	private StringBuffer data;
	private RelativeLayout textViewLayout;
	private TextView memberPhoneTextview;
	private TextView memberNameTextview;
	private KeyboardAdapter adapter;
	/**
	 * changeSQLdata puts this on the phone text when a member name is shown, so the name can sit
	 * beside it; centerParams is used when there is no name.
	 */
	private RelativeLayout.LayoutParams leftParams;
	private RelativeLayout.LayoutParams centerParams;
	//本地数据
	private String loginShopCode;
	//偏移textview高度
	private int textViewLayoutHeight;
	
	/**
	 * Groups 11 arguments as 3-4-4 with a space after the 3rd and 7th. Each %s takes two
	 * characters and each space one, and setTextData relies on that arithmetic to cut off the
	 * untyped tail of this pattern.
	 */
	private final String FORMATSTRING = "%s%s%s %s%s%s%s %s%s%s%s";
	
	private KeyBoardViewInterface actionListener;
	//查询数据库操作
	private String sqlPhoneNum = "";
	/**
	 * Together with sqlPhoneNum, holds the suggested member; empty strings mean no suggestion.
	 * sqlPhoneNum is also what the confirm key sends.
	 */
	private String sqlMemberName = "";
	//小键盘确定标签点击码
	private static final String CLICK_SURE_CODE = "000100";
	public KeyboardView(Context context) {
		super(context);
		// initView runs before initData, so initializationMemberDataTextView builds its own
		// centered params, because centerParams is still null at that point.
		initView(context);
		initData(context);
	}
    
	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData(context);
	}
    
	/**
	 * 设置loginShopCode
	 * @param loginShopCode
	 */
	public void setLoginShopCode(String loginShopCode) {
		this.loginShopCode = loginShopCode;
	}
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Updated on every measure and 0 until the first pass, so setkeyBoardViewHeight called
		// before that gives the keys the whole height.
		textViewLayoutHeight = textViewLayout.getMeasuredHeight();
	}



	@SuppressLint("InflateParams")
	private void initView(Context context){
		mContext = context;
		LinearLayout mainView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_keyboard_view_layout,null);
		textViewLayout = (RelativeLayout)mainView.findViewById(R.id.keboardTextViewLayout);
		memberPhoneTextview = (TextView)mainView.findViewById(R.id.menberdata_phone_textView);
		memberNameTextview = (TextView)mainView.findViewById(R.id.menberdata_name_textView);
		memberNameTextview.setTag(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		keyboardView = (GridView)mainView.findViewById(R.id.keyboard_gridView);
		keyboardView.setOnItemClickListener(this);
		keyboardView.setOnItemLongClickListener(this);
		initializationMemberDataTextView();
		addView(mainView);

	}
   
	private void initData(Context context){
		data = new StringBuffer();
		leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	public void setkeyBoardViewHeight(int height){
		// The keys get whatever height is left after the text area; each call builds a new
		// adapter.
		adapter = new KeyboardAdapter(mContext, height - textViewLayoutHeight);
		keyboardView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void setActionListener(KeyBoardViewInterface l) {
		actionListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		KeyboardAdapter.KeyboardItemBean bean = (KeyboardAdapter.KeyboardItemBean)parent.getItemAtPosition(position);
		if(bean != null){
			if(bean.isData()){
				//最多输入11位
				if(data.toString().length() < 11){
					// Digits after the 11th are ignored without feedback.
					data.append(bean.getDataText());
					// The lookup must run before drawing, because setTextData reads the suggestion
					// fields that it refreshes.
					changeSQLdata();
					setTextData(data.toString(),sqlPhoneNum,sqlMemberName);
				}
			}else{
				if("X".equals(bean.getDataText())){
					// Delete on an empty buffer does nothing.
					if(data.length() ==0)
						return;
					data.delete(data.length() -1, data.length());
					//查询数据库在改变值
					changeSQLdata();
					setTextData(data.toString(),sqlPhoneNum,sqlMemberName);
				}else if("确定".equals(bean.getDataText())){
					// CLICK_SURE_CODE is logged on every confirm, even when no listener is set.
					StatisticsUtil.addPV(mContext,CLICK_SURE_CODE);
					if(actionListener != null){
						// Sends the suggested number, not the typed digits, so it is empty when
						// fewer than four digits are typed or nothing matched.
						actionListener.queryMember(sqlPhoneNum);
					}
				}
			}
		}
	}

	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		KeyboardAdapter.KeyboardItemBean bean = (KeyboardAdapter.KeyboardItemBean)parent.getItemAtPosition(position);
		// Only a long press on X is consumed: it empties the buffer and the suggestion and
		// restores the hint, and returning true keeps the single-delete click from also firing.
		// Other keys return false and still get their click.
		if(bean != null && !bean.isData()){
			if("X".equals(bean.getDataText())){
				clearPhoneNumData();
				sqlPhoneNum = "";
				sqlMemberName = "";
				initializationMemberDataTextView();
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据手机号码查询数据库
	 */
	private void changeSQLdata() {
		// If there is no data for loginShopCode, the old suggestion and view layout are left as
		// they were.
		MemberPhoneDataJsonBean sqlPhoneDataBean = MemberPhoneDataJsonBean.getIntance(loginShopCode);
		if(sqlPhoneDataBean != null){
			String initData = data.toString();
			// Below four digits there is never a suggestion; getThinkMember decides which member a
			// longer prefix maps to.
			if(initData.length() >= 4){
				MemberPhoneDataBean memberBean = sqlPhoneDataBean.getThinkMember(initData);
				if(memberBean != null){
					sqlPhoneNum  = memberBean.getPhoneNum() == null ? "":memberBean.getPhoneNum();
					sqlMemberName = memberBean.getMemberName() == null ? "" :memberBean.getMemberName();
				}else{
					sqlPhoneNum = "";
					sqlMemberName = "";
				}
			}else{
				sqlPhoneNum = "";
				sqlMemberName = "";
			}
			// With no name, the name is hidden and the phone centered; otherwise the phone moves
			// left to make room.
			memberNameTextview.setVisibility(TextUtils.isEmpty(sqlMemberName) ? View.GONE:View.VISIBLE);
			memberPhoneTextview.setLayoutParams(TextUtils.isEmpty(sqlMemberName) ? centerParams:leftParams);
		}
	}

	private void setTextData(String msgText,String sqlMemberPhoneNum,String sqlMemberName){
		// Empty text resets to the hint; text over 11 digits returns without drawing.
		if(TextUtils.isEmpty(msgText) || msgText.length() > 11){
			if(TextUtils.isEmpty(msgText))
				initializationMemberDataTextView();
			return;
		}
		// No suggestion: the whole typed number is shown in the highlight color using the bundled
		// Arial asset font.
		if(TextUtils.isEmpty(sqlMemberPhoneNum)){
			//数据库不匹配时使用asset/fonts中的字体
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"fonts/Arial.ttf");
			memberPhoneTextview.setTypeface(tf);
			String text = String.format(FORMATSTRING, (Object[]) getStringData(msgText));
			memberPhoneTextview.setText(Html.fromHtml("<Font color='#3384E4'>"+text+"</Font>"));
		}else{
			// Holds the untyped tail of the suggestion. For example, "1381" typed against
			// "13812345678" gives "2345678"; it is empty when more digits are typed than the
			// suggestion holds.
			String numLowKeyString = "";
			if(msgText.length() <= sqlMemberPhoneNum.length())
				numLowKeyString = sqlMemberPhoneNum.substring(msgText.length(), sqlMemberPhoneNum.length());
			String H_FORMAT = FORMATSTRING;
			String H_phoneNumforMat = String.format(H_FORMAT, (Object[]) getStringData(msgText));
			// One slot per missing digit, padded with spaces where the suggestion runs short.
			String[] L_str  = new String[11-msgText.length()];
			for(int i=0;i<L_str.length;i++){
				L_str[i] = i<numLowKeyString.length() ? String.valueOf(numLowKeyString.charAt(i)):" ";
			}
			// Equals msgText.length(), because getStringData pads with empty strings and only the
			// pattern adds spaces.
			int H_linght = H_phoneNumforMat.replace(" ","").length();
			String L_FORMAT ;
			// Cuts FORMATSTRING just after the typed digits: two characters per %s plus one per
			// space already passed. For 4 digits the cut is at 9, leaving "%s%s%s %s%s%s%s" for 7
			// digits. For 3 it is at 6, leaving a leading space. For 8 it is at 18, leaving three
			// specifiers.
			if(7 == H_linght)
				L_FORMAT = H_FORMAT.substring(H_linght*2+1, H_FORMAT.length());
			else if(H_linght > 3 && H_linght < 7)
				L_FORMAT  = H_FORMAT.substring(H_linght*2+1, H_FORMAT.length());
			else if(H_linght > 7)
				L_FORMAT  = H_FORMAT.substring(H_linght*2+2, H_FORMAT.length());
			else 
				L_FORMAT = H_FORMAT.substring(H_linght*2, H_FORMAT.length());
			String L_phoneNumforMat = String.format(L_FORMAT, (Object[]) L_str);
			StringBuffer htmlHighLight = new StringBuffer();
			StringBuffer htmlLowKey = new StringBuffer();
			htmlHighLight.append("<Font color='#3384E4'>");
			// Trimmed so the typed part's trailing separators don't add to the tail's own spacing.
			// Example: "1381" gives "138 1", and with the tail "234 5678" the whole reads "138
			// 1234 5678"; for "138", the tail " 1234 5678" brings its own leading space.
			htmlHighLight.append(H_phoneNumforMat.trim());
			htmlHighLight.append("</Font>");
			htmlLowKey.append("<Font color='#B9B9B9'>");
			htmlLowKey.append(L_phoneNumforMat);
			htmlLowKey.append("</Font>");
			// On an exact match, the full number is highlighted and the name uses common_v24_b16.
			// A full 11 digits that differ from the suggestion are highlighted with no grey tail,
			// and the name text is not updated. Otherwise the typed digits are highlighted, the
			// tail uses the second color and the name uses common_v24_b3.
			if(msgText.equals(sqlMemberPhoneNum)){
				memberPhoneTextview.setText(Html.fromHtml("<Font color='#3384E4'>"+String.format(FORMATSTRING, (Object[]) getStringData(sqlMemberPhoneNum)) + "</Font>"));
				memberNameTextview.setText(sqlMemberName);
				memberNameTextview.setTextColor(mContext.getResources().getColor(R.color.common_v24_b16));
			}else if(msgText.length() == 11){
				memberPhoneTextview.setText(Html.fromHtml("<Font color='#3384E4'>"+String.format(FORMATSTRING, (Object[]) getStringData(msgText)) + "</Font>"));
			}else{
				memberPhoneTextview.setText(Html.fromHtml(htmlHighLight.toString()+htmlLowKey.toString()));
				memberNameTextview.setText(sqlMemberName);
				memberNameTextview.setTextColor(mContext.getResources().getColor(R.color.common_v24_b3));
			}
		}
	}

	private String[] getStringData(String phoneNum){
		// Always 11 entries with missing positions empty, so formatting a partial number with
		// FORMATSTRING never runs short of arguments.
		String[] phone = new String[11];
		for(int i=0;i<phone.length;i++){
			phone[i] = i<phoneNum.length() ? String.valueOf(phoneNum.charAt(i)):"";
		}
		return phone;
	}

	public String getPhoneNumData(){
		// Returns the raw typed digits, without the display spaces.
		return data == null  ? null:data.toString();
	}

    public void clearPhoneNumData(){
    	if(data != null)
    		data.delete(0, data.length());
    }
    
    /**
     * Resets the display to a centered hint and hides the name; the caller clears the buffer and
     * the suggestion fields. Does nothing before memberPhoneTextview has been found.
     */
    public void initializationMemberDataTextView(){
    	if(memberPhoneTextview != null){
    		Typeface tf = Typeface.DEFAULT;
    		memberPhoneTextview.setTypeface(tf);
    		memberPhoneTextview.setGravity(Gravity.CENTER);
    		memberPhoneTextview.setText("");
			memberPhoneTextview.setHint("输入会员手机号");
			memberNameTextview.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			memberPhoneTextview.setLayoutParams(params);
    	}
    }
}
