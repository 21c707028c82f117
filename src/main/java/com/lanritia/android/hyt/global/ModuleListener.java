package com.lanritia.android.hyt.global;

import com.lanritia.android.hyt.interf.ActivityListener;

/**
 * The ActivityListener callbacks under the name ModuleChangeNotifier uses; BaseActivity implements
 * it, so every screen can join either ModuleChangeNotifier or ActivityListenerManager.
 */
public interface ModuleListener extends ActivityListener {
}
