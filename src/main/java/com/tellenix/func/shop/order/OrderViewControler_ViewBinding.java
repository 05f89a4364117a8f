/*
 * Binds an OrderViewControler's view fields to the views found in a source view, and links four
 * clickable views to the controller's onClick. Each required lookup throws if the id is missing or
 * the view has the wrong type, so a layout mismatch fails at bind time instead of as a later null.
 * References to the four clickable views are kept so that unbind can detach their listeners.
 * unbind clears the controller's fields and those listeners, and it may run only once per binding.
 */
package com.tellenix.func.shop.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class OrderViewControler_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null here marks the binding as already released.
   */
  private OrderViewControler target;

  /**
   * Kept, like the next three fields, only so that unbind can remove its click listener.
   */
  private View viewReducePrice;

  private View viewMailInfo;

  private View viewPay;

  private View viewObtainMyBondRetry;

  @UiThread
  public OrderViewControler_ViewBinding(final OrderViewControler target, final View source) {
    this.target = target;

    // A temporary reused for each id that needs both a field and a click listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_order, "field 'mToolbar'", Toolbar.class);
    // The description string ends up in the exception message if this id is not in the layout.
    view = Utils.findRequiredView(source, R.id.rl_reduce_price, "field 'mRlReducePrice' and method 'onClick'");
    target.mRlReducePrice = Utils.castView(view, R.id.rl_reduce_price, "field 'mRlReducePrice'", RelativeLayout.class);
    viewReducePrice = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'mTvClassname'", TextView.class);
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderId'", TextView.class);
    target.mTvMailUsername = Utils.findRequiredViewAsType(source, R.id.tv_mail_username, "field 'mTvMailUsername'", TextView.class);
    target.mTvMailPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_mail_phonenum, "field 'mTvMailPhonenum'", TextView.class);
    target.mTvMailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mail_address, "field 'mTvMailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mail_info, "field 'mLlMainInfo' and method 'onClick'");
    target.mLlMainInfo = Utils.castView(view, R.id.rl_mail_info, "field 'mLlMainInfo'", LinearLayout.class);
    viewMailInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvLineColorful = Utils.findRequiredViewAsType(source, R.id.iv_line_colorful, "field 'mIvLineColorful'", ImageView.class);
    target.mTvMyBondReducePrice = Utils.findRequiredViewAsType(source, R.id.tv_user_bond, "field 'mTvMyBondReducePrice'", TextView.class);
    target.mTvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'mTvPrefix'", TextView.class);
    target.mTvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'mTvPayCount'", TextView.class);
    target.mTvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'mTvDiscountInfo'", TextView.class);
    target.mAlipayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_icon, "field 'mAlipayIcon'", ImageView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    // The pay button gets the same debounced forwarding to the controller's onClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckBoxRecucePrice = Utils.findRequiredViewAsType(source, R.id.cb_reduce_price_by_bond, "field 'mCheckBoxRecucePrice'", AppCompatCheckBox.class);
    target.mLlUserInfoTop = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_top, "field 'mLlUserInfoTop'", LinearLayout.class);
    // The field is a plain View, so no type cast is needed; the same goes for ll_reduce_price,
    // tv_reduce_count and tv_add_count below.
    target.mLlRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    // The retry button is the fourth view wired to onClick.
    view = Utils.findRequiredView(source, R.id.btn_obtain_my_bond_retry, "field 'mBtnObtainMyBondRetry' and method 'onClick'");
    target.mBtnObtainMyBondRetry = Utils.castView(view, R.id.btn_obtain_my_bond_retry, "field 'mBtnObtainMyBondRetry'", Button.class);
    viewObtainMyBondRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlRemindObtainMyBondError = Utils.findRequiredViewAsType(source, R.id.rl_remind_obtain_my_bond_error, "field 'mRlRemindObtainMyBondError'", RelativeLayout.class);
    target.mLlReductPrice = Utils.findRequiredView(source, R.id.ll_reduce_price, "field 'mLlReductPrice'");
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvReduceCount = Utils.findRequiredView(source, R.id.tv_reduce_count, "field 'mTvReduceCount'");
    target.mTvShowCount = Utils.findRequiredViewAsType(source, R.id.tv_show_count, "field 'mTvShowCount'", TextView.class);
    target.mTvAddCount = Utils.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount'");
    target.mTvBackDesc = Utils.findRequiredViewAsType(source, R.id.tv_back_desc, "field 'mTvBackDesc'", TextView.class);
    target.mTvRemindObtainMyBondError = Utils.findRequiredViewAsType(source, R.id.tv_remind_obtain_my_bond_error, "field 'mTvRemindObtainMyBondError'", TextView.class);
    target.mRlMultiBuy = Utils.findRequiredViewAsType(source, R.id.rl_multi_buy, "field 'mRlMultiBuy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewControler target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first keeps the controller from being reached through this object
    // from here on.
    this.target = null;

    target.mToolbar = null;
    target.mRlReducePrice = null;
    target.mTvClassname = null;
    target.mOrderId = null;
    target.mTvMailUsername = null;
    target.mTvMailPhonenum = null;
    target.mTvMailAddress = null;
    target.mLlMainInfo = null;
    target.mIvLineColorful = null;
    target.mTvMyBondReducePrice = null;
    target.mTvPrefix = null;
    target.mTvPayCount = null;
    target.mTvDiscountInfo = null;
    target.mAlipayIcon = null;
    target.mTvAlipay = null;
    target.mRbAlipay = null;
    target.mBtnPay = null;
    target.mCheckBoxRecucePrice = null;
    target.mLlUserInfoTop = null;
    target.mLlRoot = null;
    target.mBtnObtainMyBondRetry = null;
    target.mRlRemindObtainMyBondError = null;
    target.mLlReductPrice = null;
    target.mIvGoods = null;
    target.mTvUnitPrice = null;
    target.mTvReduceCount = null;
    target.mTvShowCount = null;
    target.mTvAddCount = null;
    target.mTvBackDesc = null;
    target.mTvRemindObtainMyBondError = null;
    target.mRlMultiBuy = null;

    // Clears whatever listener each view holds now, including any that bindOrder set after
    // binding, so the views no longer keep the controller reachable through a listener.
    viewReducePrice.setOnClickListener(null);
    viewReducePrice = null;
    viewMailInfo.setOnClickListener(null);
    viewMailInfo = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewObtainMyBondRetry.setOnClickListener(null);
    viewObtainMyBondRetry = null;
  }
}
