// Stand-in for TabLayoutNiubility's TabViewHolder (no Maven Central artifact): holds one tab's view.
package com.cy.tablayoutniubility;

import android.view.View;

public class TabViewHolder extends p {

	public TabViewHolder(View itemView) {
		super(itemView);
	}
}
