/*
 * Callbacks for list touch events, with pulls past the top or bottom edge reported with a drag
 * delta; each returns a boolean.
 */
package com.lanritia.android.hyt.widget.listview;

import android.view.MotionEvent;

public interface OnScrollOverListener {
    public boolean onListViewTopAndPullDown(int delta);

    public boolean onListViewBottomAndPullUp(int delta);

    public boolean onMotionDown(MotionEvent ev);
    
    public boolean onMotionMove(MotionEvent ev, int delta);
    
    public boolean onMotionUp(MotionEvent ev);
}
