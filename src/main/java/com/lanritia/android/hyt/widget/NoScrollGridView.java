/*
 * Measures the grid as tall as all its rows need rather than the height the parent offers, so the
 * grid itself has nothing to scroll.
 */
package com.lanritia.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {  
	  
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    } 
  
    public NoScrollGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
      
    }  
  
    public NoScrollGridView(Context context) {  
        super(context);  
   
    }  
  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit. An AT_MOST spec with this huge limit lets GridView report the full height of its
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
  
}
