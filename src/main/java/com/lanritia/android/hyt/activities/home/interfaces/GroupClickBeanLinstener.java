/*
 * Callback that hands the clicked home-page item bean to a listener.
 */
package com.lanritia.android.hyt.activities.home.interfaces;

import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;

public interface GroupClickBeanLinstener {
    public void howOnClick(HomeTranslationsItemBean bean);
}
