// Stand-in for TabLayoutNiubility's view holder base (shrunk name p; no Maven Central artifact):
// a(int) finds a view in the item.
package com.cy.tablayoutniubility;

import android.util.SparseArray;
import android.view.View;

public class p {

	public final View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	public p(View itemView) {
		this.itemView = itemView;
	}

	public View a(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}
}
