/*
 * Connects SettlementActivity's view fields and handlers, for ButterKnife, to views found under a
 * root view. The constructor resolves each id with findRequiredView, which throws if the id is
 * absent, so the layout must contain every one of them. Three adapter views forward item clicks by
 * position, the invoice checkbox forwards check changes, and seven other views use debounced click
 * listeners. Each view that gets a listener is also kept in a private field, so unbind can detach
 * it after the activity's fields are nulled; unbind may run only once.
 */
package com.lanritia.android.hyt.shoppingGuide.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritia.android.hyt.R;
import com.lanritia.android.hyt.widget.HorizontalListView;

/**
 * Implements Unbinder directly instead of extending a parent binding, so only the views listed
 * here are bound and cleared.
 */
public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * The eleven fields below hold the views that received listeners, so unbind can reach them even
   * after the activity's references are gone.
   */
  private View selectGoodsGridviewView;

  private View payTypeListviewView;

  private View payForGuestListView;

  private View deliveryTimeTvView;

  private View noAddressLayoutView;

  private View haveAddressLayoutView;

  private View invoiceCheckboxView;

  private View invoicePersonalBtnView;

  private View invoiceCompanyBtnView;

  private View payBtnView;

  private View selectGoodsLayoutView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // The decor view of the activity's window is the search root, so ids anywhere in the window
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the exception message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.select_goods_gridview, "field 'mGridView' and method 'seeGoodsDetail'");
    target.mGridView = Utils.castView(view, R.id.select_goods_gridview, "field 'mGridView'", GridView.class);
    selectGoodsGridviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The item's position, not its row id, is passed; tapping the third cell calls
        // seeGoodsDetail(2).
        target.seeGoodsDetail(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type_listview, "field 'mPayTypeListView' and method 'selectPayType'");
    // castView throws an exception that names the field if the view under this id is not a
    // HorizontalListView.
    target.mPayTypeListView = Utils.castView(view, R.id.pay_type_listview, "field 'mPayTypeListView'", HorizontalListView.class);
    payTypeListviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Pay-type selection also goes by position in that list's adapter.
        target.selectPayType(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_guest_list, "field 'mPayForGuestListView' and method 'selectPayForGuestItem'");
    target.mPayForGuestListView = Utils.castView(view, R.id.pay_for_guest_list, "field 'mPayForGuestListView'", HorizontalListView.class);
    payForGuestListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.selectPayForGuestItem(position);
      }
    });
    // Views without a handler get only a typed lookup and are not tracked for unbind.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserPhoneTv = Utils.findRequiredViewAsType(source, R.id.user_phone_tv, "field 'mUserPhoneTv'", TextView.class);
    target.mReceivingAddressTv = Utils.findRequiredViewAsType(source, R.id.receiving_address_tv, "field 'mReceivingAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_time_tv, "field 'mDeliveryTimeTv' and method 'setDeliveryTime'");
    target.mDeliveryTimeTv = Utils.castView(view, R.id.delivery_time_tv, "field 'mDeliveryTimeTv'", TextView.class);
    deliveryTimeTvView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches setDeliveryTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setDeliveryTime(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_address_layout, "field 'mNoAddressView' and method 'addAddress'");
    // The field is a plain View, so no cast is needed.
    target.mNoAddressView = view;
    noAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // addAddress takes no argument, so the clicked view is dropped.
        target.addAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.have_address_layout, "field 'mHaveAddressView' and method 'editAddress'");
    target.mHaveAddressView = view;
    haveAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editAddress();
      }
    });
    target.mAllPriceTv = Utils.findRequiredViewAsType(source, R.id.all_price_tv, "field 'mAllPriceTv'", TextView.class);
    target.mSavePriceTv = Utils.findRequiredViewAsType(source, R.id.save_price_tv, "field 'mSavePriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_checkbox, "field 'mInvoiceCbx' and method 'clickInvoice'");
    target.mInvoiceCbx = Utils.castView(view, R.id.invoice_checkbox, "field 'mInvoiceCbx'", CheckBox.class);
    invoiceCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change of checked state, including a change made with setChecked in code.
        target.clickInvoice(buttonView, isChecked);
      }
    });
    // The invoice details view is bound without a listener.
    target.mInvoiceInfoView = Utils.findRequiredView(source, R.id.invoice_info_layout, "field 'mInvoiceInfoView'");
    view = Utils.findRequiredView(source, R.id.invoice_personal_btn, "field 'mInvoicePersonalBtn' and method 'clickinvoicePersonal'");
    target.mInvoicePersonalBtn = Utils.castView(view, R.id.invoice_personal_btn, "field 'mInvoicePersonalBtn'", RadioButton.class);
    invoicePersonalBtnView = view;
    // The radio buttons use click listeners rather than check listeners, so their handlers run on
    // every tap, even when the button is already selected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickinvoicePersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_company_btn, "field 'mInvoiceCompanyBtn' and method 'clickinvoiceCompany'");
    target.mInvoiceCompanyBtn = Utils.castView(view, R.id.invoice_company_btn, "field 'mInvoiceCompanyBtn'", RadioButton.class);
    invoiceCompanyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickinvoiceCompany();
      }
    });
    target.mInvoiceTitleEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_edittext, "field 'mInvoiceTitleEt'", EditText.class);
    target.mSelectGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.select_goods_num_tv, "field 'mSelectGoodsNumTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'mFreightTv'", TextView.class);
    target.mTaxesTv = Utils.findRequiredViewAsType(source, R.id.taxes_tv, "field 'mTaxesTv'", TextView.class);
    target.mCouponUseInfoTv = Utils.findRequiredViewAsType(source, R.id.coupon_use_info_tv, "field 'mCouponUseInfoTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mIDCardEdt = Utils.findRequiredViewAsType(source, R.id.identity_number_et, "field 'mIDCardEdt'", EditText.class);
    target.mNameEdt = Utils.findRequiredViewAsType(source, R.id.buy_user_name_et, "field 'mNameEdt'", EditText.class);
    // The pay button has no field, only a method; after binding, the view can be reached only
    // through payBtnView.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'submitOrder'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // submitOrder receives the view that was clicked.
        target.submitOrder(clicked);
      }
    });
    // Like the pay button, this layout is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.select_goods_layout, "method 'seeSelectedGoods'");
    selectGoodsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.seeSelectedGoods();
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches every listener that the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    // The target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mPayTypeListView = null;
    target.mPayForGuestListView = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mReceivingAddressTv = null;
    target.mDeliveryTimeTv = null;
    target.mNoAddressView = null;
    target.mHaveAddressView = null;
    target.mAllPriceTv = null;
    target.mSavePriceTv = null;
    target.mInvoiceCbx = null;
    target.mInvoiceInfoView = null;
    target.mInvoicePersonalBtn = null;
    target.mInvoiceCompanyBtn = null;
    target.mInvoiceTitleEt = null;
    target.mSelectGoodsNumTv = null;
    target.mScrollView = null;
    target.mFreightTv = null;
    target.mTaxesTv = null;
    target.mCouponUseInfoTv = null;
    target.mTotalPriceTv = null;
    target.mIDCardEdt = null;
    target.mNameEdt = null;

    ((AdapterView<?>) selectGoodsGridviewView).setOnItemClickListener(null);
    // Each detach uses the same setter type the constructor used: item listeners for adapter
    // views, a check listener for the checkbox, and click listeners for the rest.
    selectGoodsGridviewView = null;
    ((AdapterView<?>) payTypeListviewView).setOnItemClickListener(null);
    payTypeListviewView = null;
    ((AdapterView<?>) payForGuestListView).setOnItemClickListener(null);
    payForGuestListView = null;
    deliveryTimeTvView.setOnClickListener(null);
    deliveryTimeTvView = null;
    noAddressLayoutView.setOnClickListener(null);
    noAddressLayoutView = null;
    haveAddressLayoutView.setOnClickListener(null);
    haveAddressLayoutView = null;
    ((CompoundButton) invoiceCheckboxView).setOnCheckedChangeListener(null);
    invoiceCheckboxView = null;
    invoicePersonalBtnView.setOnClickListener(null);
    invoicePersonalBtnView = null;
    invoiceCompanyBtnView.setOnClickListener(null);
    invoiceCompanyBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    // Once the last listener is removed and its field nulled, this binding holds no views.
    selectGoodsLayoutView.setOnClickListener(null);
    selectGoodsLayoutView = null;
  }
}
