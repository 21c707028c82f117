/*
 * An empty activity that takes all its behavior from BaseActivity and adds nothing.
 */
package com.lanritia.android.hyt.exchange.activities;

import com.lanritia.android.hyt.activities.base.BaseActivity;

public class ExchangeGoodsActivity extends BaseActivity {
}
