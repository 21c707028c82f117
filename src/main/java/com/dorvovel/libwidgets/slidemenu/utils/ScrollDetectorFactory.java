/*
 * Creates a scroll detector that watches the given view.
 */
package com.dorvovel.libwidgets.slidemenu.utils;

import android.view.View;

public interface ScrollDetectorFactory {
	ScrollDetectors.ScrollDetector newScrollDetector(View observedView);
}
