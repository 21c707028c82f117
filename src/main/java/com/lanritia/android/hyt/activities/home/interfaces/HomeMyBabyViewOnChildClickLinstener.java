/*
 * Click handler for one feature entry on the home page. A disabled entry shows its message through
 * the hosting activity; an enabled one logs a page view and opens the screen matched by its item
 * name.
 */
package com.lanritia.android.hyt.activities.home.interfaces;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanritia.android.hyt.activities.base.BaseActivity;
import com.lanritia.android.hyt.activities.home.bean.HomeTranslationsItemBean;
import com.lanritia.android.hyt.activities.message.PushMessageActivity;
import com.lanritia.android.hyt.activities.publishactivities.PublishActivitiesListActivity;
import com.lanritia.android.hyt.activities.shopcoupon.CouponActivity;
import com.lanritia.android.hyt.stat.StatUtils;
import com.lanritia.stat.utils.StatisticsUtil;

/**
 * @ClassName: HomeMyBabyViewOnChildClickLinstener
 * @Description: 首页 我的宝贝 的具体的功能相对应的点击事件
 */
public class HomeMyBabyViewOnChildClickLinstener implements View.OnClickListener {

    private HomeTranslationsItemBean bean;
    private Context mContext;
    private BaseActivity activity;

    public HomeMyBabyViewOnChildClickLinstener(Context mContext, HomeTranslationsItemBean bean, BaseActivity activity) {
        super();
        this.mContext = mContext;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A disabled bean only shows its own message text through the activity.
        if (!bean.canClickerBle()) {
            activity.makeText(bean.getMsgText());
        } else {
            // Dispatch compares the item name with fixed literals; a name that matches none of the
            // three does nothing.
            if ("限时特惠".equals(bean.getItemName())) {
            	StatisticsUtil.addPV(mContext, "000105");
                StatUtils.onEvent(mContext, "send_group_buy", "发团购功能点击次数");
            	Intent intent = new Intent(mContext, PublishActivitiesListActivity.class);
                // The bean's count goes to the list screen under the "coupon_count" extra.
                intent.putExtra("coupon_count", bean.getToskNum());
                mContext.startActivity(intent);
            } else if ("群发消息".equals(bean.getItemName())) {
            	StatisticsUtil.addPV(mContext, "000107");
            	// This entry is opened through PushMessageActivity's own static helper rather than
            	// an Intent built here.
            	PushMessageActivity.activeView(mContext);
            } else if ("优惠劵".equals(bean.getItemName())) {
            	StatisticsUtil.addPV(mContext, "000112");
                // 跳转到优惠劵列表
                Intent intent = new Intent(mContext, CouponActivity.class);
                mContext.startActivity(intent);
            }

        }
    }
}
