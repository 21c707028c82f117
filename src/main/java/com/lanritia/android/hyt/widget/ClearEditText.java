/*
 * An EditText that shows a clear icon at its right edge while it is focused and holds text.
 * Tapping the icon clears the text, or passes the tap to a SearchClearListener when one is set.
 * When enabled, it also regroups typed characters into fixed-length sections joined by a
 * delimiter. Focus and text-change callbacks, registered on itself in initView, drive the icon.
 * afterTextChanged drives the grouping, which rewrites the whole text through setDelimiterStr.
 * Grouping settings should be set before setMaxLen, because the length filter is sized from them
 * once.
 */
package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.SearchView.SearchClearListener;

/**
 * 清空文本输入框
 * 
 * 
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, SearchClearListener {

	/**
	 * When false, afterTextChanged returns before any regrouping, so text stays as typed.
	 */
	private boolean needSpace = false;// 是否要分开字符串

	/**
	 * Captured in beforeTextChanged; afterTextChanged compares the new length against it so that
	 * deletions are left alone and only insertions are regrouped.
	 */
	private int lengthBeforeChange = 0;
	/**
	 * Re-entry guard: the setText inside setDelimiterStr fires afterTextChanged again
	 * synchronously, and this flag makes that nested call only reset itself instead of formatting
	 * a second time.
	 */
	private boolean skipChange = false;
	private String delimiter = " ";
	private int sectionLength = 4;
	private int maxLength = 0;
	private int reservedLength = -1;
	/**
	 * Cap on the number of sections; zero or below means no cap, in both setMaxLen and
	 * setDelimiterStr.
	 */
	private int maxSections = -1;
	/**
	 * Delimiter-free text built lazily by getTextString; null until computed.
	 */
	private String cachedText;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	private Drawable clearIcon;// 清空按钮图标

	private boolean focused;

	/**
	 * When set, a tap on the clear icon calls this listener's onClear instead of this view's own.
	 */
	private SearchClearListener clearListener;
	
	public void setClearListener(SearchClearListener clearListener){
		this.clearListener = clearListener;
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public void setmNeedSpace(boolean needSpace){
		this.needSpace = needSpace;
	}
	
	/**
	 * 分隔符号（默认用空格符分隔）
	 * @param delimiter
	 */
	public void setDelimiter(char delimiter)  
	{  
	   this.delimiter=String.valueOf(delimiter);  
	}
	
	/**
	 * 设置每段长度（默认每4位）
	 * @param length
	 */
	public void setSectionLen(int length) {  
	     this.sectionLength=length;  
	}
	
	public void setMaxLen(int length) {  
	    // sectionLength is a divisor here, so it must be positive. Example with no section cap:
	    // length 16 and sections of 4 give 4, then 3 because the last section needs no delimiter,
	    // so maxLength = 16 + 3 = 19; length 18 gives 4, so maxLength = 22.
	    int diviInt=length/sectionLength;  
	    if(maxSections<0){  
	        if(length%sectionLength==0){//4,8,16,24n  
	            diviInt--;//当每4位分割时，最后位不需要加空格  n-1  
	        }  
	    }else{  
	        diviInt=maxSections-1;//空格个数=每4位分割时的分割段数-1 
	    }  
	    maxLength=length+diviInt*delimiter.length();  
	    // Replaces any filters set earlier, for example from XML. The limit is fixed at call time,
	    // so a later change of delimiter or section length does not resize it.
	    super.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});  
	}
	
	private void initView() {
		// Index 2 is the right-hand compound drawable; one given in the layout is used as the
		// icon, otherwise a bundled drawable is used.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.icon_clear);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set to the
		// intrinsic size or the icon would not show.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

		// text清空按钮不可见
		setClearIconVisible(false);
		// text增加焦点监听
		setOnFocusChangeListener(this);
		// 增加text改变监听
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP){
			// Counts only a release inside the strip between the right padding and the start of
			// the right drawable area. It only fires while the icon is shown, since the right
			// drawable is null when hidden.
			if (getCompoundDrawables()[2] != null && event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight())) {
				if(clearListener!=null){
					clearListener.onClear();
				} else {
					onClear();
				}
			
			}
		}

		// The event still reaches EditText, so normal cursor and focus handling happen as well.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
			if(clearListener!=null)
				clearListener.setHistoryVisibility(true);
			
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置text清空按钮可见性
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		// Keeps the left, top and bottom drawables. A null right drawable hides the icon and also
		// disables the tap check in onTouchEvent.
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While unfocused the icon stays hidden even if the text changes, for example through
		// setText.
		if(focused){
		//当text布局获得焦点且字符串的大小大于0时，显示清空按钮,否则清空按钮不可见
		setClearIconVisible(s.length() > 0);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lengthBeforeChange = getText().length();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clears the cache on every change so getTextString strips delimiters from the new text.
		this.cachedText = null;
		if (!needSpace) {
            return;  
        }  
        if (this.sectionLength < 1) {  
            return;  
        }  
        // Deletions are not regrouped, so existing delimiters stay and can be deleted like any
        // other character.
        if (s.length() < lengthBeforeChange) {  
            //delete length  
        } else {//add length  
              
            // Delimiters are stripped first so that existing ones are not counted inside section
            // lengths.
            String str = getTextString();  
            if (skipChange) {  
                skipChange = false;  
            } else {  
                // Must be set before setDelimiterStr, whose setText re-enters this method before
                // the call returns.
                skipChange = true;  
                //在这里格式化文本   
                setDelimiterStr(str);  
                  
                // Puts the cursor after the regrouped text, so typing continues at the end.
                setSelection(getText().toString().length());  
            }              
        }  

	}

	/**
	 * 去掉分隔符后的文本
	 */
	public String getTextString() {  
	    String str = getText().toString();  
	    if (TextUtils.isEmpty(str)) {  
	        // Empty text yields null rather than an empty string; setDelimiterStr treats null as
	        // empty.
	        return null;  
	    }  
	    if (null != this.cachedText) {  
	        return this.cachedText;  
	    }  

        // Removes every occurrence, so a delimiter character typed by the user is stripped too;
        // for example, "1234 56" becomes "123456".
        this.cachedText = str.replace(this.delimiter, "");  
	    return this.cachedText;  
	}

	/* 设置分隔符空格  */
	private void setDelimiterStr(String str) {  
            if (TextUtils.isEmpty(str)) {  
                return;  
            }  
              
            String finalStr = "";  
              
            int strLen = str.length();  
  
              
            int i = 0;  
              
            //计算分隔段数   
                  
            for (i = 0; i < strLen / this.sectionLength; i++) {  
                // Copies each full section. For example, "123456789" with sections of 4 loops for
                // i = 0 and 1, giving "1234 5678 ".
                finalStr += str.substring(this.sectionLength * i, this.sectionLength * (i + 1));  
                  
                // With a cap of N, only the first N-1 full sections get a delimiter. With no cap,
                // every full section gets one, including the last, so "12345678" becomes "1234
                // 5678 ".
                if (maxSections <= 0 || i <= maxSections - 2) {  
                    finalStr += this.delimiter;  
                }  
            }  
            // 剩下的全部接到末尾   
            if (strLen % this.sectionLength != 0) {  
                // The loop leaves i at the first partial section, so "123456789" ends as "1234
                // 5678 9".
                finalStr += str.substring(this.sectionLength * i, strLen);    
                }             
            setText(finalStr);  
      
    }

	public void setTextString(String str){  
	    if( str == null ){  
	        return;  
	    }  
	    int strLen = str.length();  
	    if( strLen == 0 ){  
	        return;  
	    }  

	    // Ceiling division: 8 characters in sections of 4 give 2 sections, and 9 give 3.
	    int sectionCount = (strLen + this.sectionLength - 1) / this.sectionLength;  
      
	    String finalStr = "";  
	    int i = 0;        
	    for(i = 0; i < sectionCount -1 ; i++ ){  
	        finalStr += str.substring(this.sectionLength * i, this.sectionLength * (i + 1));      
	        finalStr += this.delimiter;  
	    }   
	    // 剩下的全部接到末尾   
	    finalStr += str.substring(this.sectionLength * i, strLen);  
	    if( sectionCount % this.sectionLength == 0 ){     
	        finalStr += this.delimiter;  
	    }       
	    super.setText(finalStr);  
	}
	
	/**
	 * 设置晃动动画
	 */
	public void startShakeAnimation() {
		// Five swings over the animation's one-second duration.
		this.setAnimation(createShakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts
	 *            1秒钟晃动多少下
	 * @return
	 */
	public static Animation createShakeAnimation(int counts) {
		// Moves 10 pixels right and back. CycleInterpolator repeats the sine swing counts times
		// across the 1000 ms duration, so counts equals swings per second only because the
		// duration is one second.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);

		return translateAnimation;
	}

	/**
	 * No-op; this view has no history of its own to show or hide.
	 */
	@Override
	public void setHistoryVisibility(boolean visibleFlag){
		
	}

	@Override
	public void onClear() {
		// Goes through the text watchers, so cachedText is reset and, when focused, the icon is
		// hidden for the empty text.
		this.setText("");
		
	}

}
