// Stand-in for TabLayoutNiubility's TabLayoutNoScroll (no Maven Central artifact): a row of equal-width
// tabs that does not scroll.
package com.cy.tablayoutniubility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabLayoutNoScroll extends LinearLayout {

	public TabLayoutNoScroll(Context context) {
		this(context, null);
	}

	public TabLayoutNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
