/*
 * Drives the order screen from an OrderDraft. bindOrder must run first: it binds every view field
 * onto the activity, fills in the product, order id, mail and unit price, and installs listeners
 * for quantity changes and the discount row. Each quantity change goes through the draft and then
 * through updateCount, which redraws the count and calls updatePrices. updatePrices recomputes the
 * discount text and the pay amount, and picks which discount or error rows show from the draft's
 * limit values. Clicks on pay and retry are forwarded to the activity.
 */
package com.tellenix.func.shop.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.lang.reflect.Field;

import org.apache.commons.lang3.Validate;

public class OrderViewControler {

    @BindView(R.id.toolbar_order)
    Toolbar mToolbar;
    @BindView(R.id.rl_reduce_price)
    RelativeLayout mRlReducePrice;
    @BindView(R.id.tv_classname)
    TextView mTvClassname;
    @BindView(R.id.order_id)
    TextView mOrderId;
    @BindView(R.id.tv_mail_username)
    TextView mTvMailUsername;
    @BindView(R.id.tv_mail_phonenum)
    TextView mTvMailPhonenum;
    @BindView(R.id.tv_mail_address)
    TextView mTvMailAddress;
    @BindView(R.id.rl_mail_info)
    LinearLayout mLlMainInfo;
    @BindView(R.id.iv_line_colorful)
    ImageView mIvLineColorful;
    @BindView(R.id.tv_user_bond)
    TextView mTvMyBondReducePrice;
    @BindView(R.id.tv_prefix)
    TextView mTvPrefix;
    @BindView(R.id.tv_pay_count)
    TextView mTvPayCount;
    @BindView(R.id.tv_discount_info)
    TextView mTvDiscountInfo;
    @BindView(R.id.alipay_icon)
    ImageView mAlipayIcon;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.cb_reduce_price_by_bond)
    AppCompatCheckBox mCheckBoxRecucePrice;
    @BindView(R.id.ll_userinfo_top)
    LinearLayout mLlUserInfoTop;
    @BindView(R.id.ll_root)
    View mLlRoot;
    @BindView(R.id.btn_obtain_my_bond_retry)
    Button mBtnObtainMyBondRetry;
    @BindView(R.id.rl_remind_obtain_my_bond_error)
    RelativeLayout mRlRemindObtainMyBondError;
    @BindView(R.id.ll_reduce_price)
    View mLlReductPrice;
    @BindView(R.id.iv_goods)
    ImageView mIvGoods;
    @BindView(R.id.tv_unit_price)
    TextView mTvUnitPrice;
    @BindView(R.id.tv_reduce_count)
    View mTvReduceCount;
    @BindView(R.id.tv_show_count)
    TextView mTvShowCount;
    @BindView(R.id.tv_add_count)
    View mTvAddCount;
    @BindView(R.id.tv_back_desc)
    TextView mTvBackDesc;
    @BindView(R.id.tv_remind_obtain_my_bond_error)
    TextView mTvRemindObtainMyBondError;
    @BindView(R.id.rl_multi_buy)
    RelativeLayout mRlMultiBuy;

    /**
     * The activity that owns the screen; it also serves as the click and checked-change listener
     * for some views.
     */
    private OrderActivity activity;

    public TextView getTvBackDesc() {
        return mTvBackDesc;
    }

    /**
     * The assignment runs before the check, but a null argument still makes Validate.notNull throw
     * before the controller is used.
     */
    OrderViewControler(@NonNull OrderActivity orderActivity) {
        this.activity = orderActivity;
        Validate.notNull(orderActivity);
    }

    /**
     * The bitmap is tiled in both directions, so the strip repeats across the image view instead
     * of stretching.
     */
    private void initLineBackground() {
        //设置线的背景
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.line_colorful_order_aty);
        BitmapDrawable lineBitmap = new BitmapDrawable(bitmap);
        lineBitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mIvLineColorful.setBackgroundDrawable(lineBitmap);
    }

    /**
     * Passes the draft's own discount flag, so redrawing after a count change keeps the checkbox
     * in its current state.
     */
    private void updateCount(OrderDraft draft) {
        mTvShowCount.setText(String.valueOf(draft.getCount()));
        updatePrices(draft.isUseDiscount(), draft);
    }

    public void bindOrder(final OrderDraft draft) {
        // Every view field stays null until this bind runs, so it has to come before any use of a
        // view.
        ButterKnife.bind(this, activity);
        // Replaces the debounced listener that binding put on this view, so mail-info clicks reach
        // the activity directly.
        mLlMainInfo.setOnClickListener(activity);

        OrderDoorBell orderDoorBell = draft.getProduct();
        mTvClassname.setText(orderDoorBell.getProductName());
        mOrderId.setText(draft.getOrderId());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        initLineBackground();
        mCheckBoxRecucePrice.setOnCheckedChangeListener(activity);
        // Replaces binding's listener on this row. Tapping the row now toggles the checkbox, and
        // the change reaches the activity through its checked-change listener.
        mRlReducePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBoxRecucePrice.setChecked(!(mCheckBoxRecucePrice.isChecked()));
            }
        });

        updateMailInfo(draft);
        // The quantity controls show only for products that allow buying more than one.
        mRlMultiBuy.setVisibility(draft.getProduct().isEnableMultiBuy()?View.VISIBLE:View.GONE);

        // Prefixes the unit price with a currency sign and colours it red.
        mTvUnitPrice.setText(new SpannableStringBuilder("单价：").append(TextStyler.colorText("￥" + draft.getUnitPrice(), Color.RED)));

        mTvAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // increaseCount returns false when the limit is reached; the count is redrawn
                // either way.
                if (!draft.increaseCount()) {
                    ToastHelper.showCustomToast("数量超过限制", Toast.LENGTH_LONG);
                }
                updateCount(draft);
            }
        });

        mTvReduceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //减少数量不用考虑限制
                draft.decreaseCount();
                // Redrawing after a decrease also refreshes the prices, since the totals depend on
                // the count.
                updateCount(draft);
            }
        });

        mTvShowCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //构造一个NumberPicker
                NumberPicker selectCountPicker = new NumberPicker(activity);
                // The picker offers values from 1 to the product's limit and starts at the draft's
                // current count.
                final int buyCountLimit = draft.getProduct().getBuyCountLimit();
                selectCountPicker.setMinValue(1);
                selectCountPicker.setMaxValue(buyCountLimit);
                selectCountPicker.setValue(draft.getCount());
                // Blocks keyboard editing of the picker's text, so the value can only change by
                // scrolling.
                selectCountPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                selectCountPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // If the draft rejects newVal, it falls back to the limit and shows a
                        // toast; each change is applied live, because the dialog has no confirm
                        // button.
                        if (!draft.setCount(newVal)) {
                            draft.setCount(buyCountLimit);
                            ToastHelper.showCustomToast("数量超过限制", Toast.LENGTH_LONG);
                        }
                        updateCount(draft);
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(selectCountPicker).show();
                //设置分割线颜色
                try {
                    // Uses reflection to replace the picker's private divider drawable with the
                    // blue colour. If the field is absent or inaccessible, the exception is
                    // printed and the default divider stays.
                    Field field = selectCountPicker.getClass().getDeclaredField("mSelectionDivider");
                    field.setAccessible(true);
                    field.set(selectCountPicker, new ColorDrawable(activity.getResources().getColor(R.color.textColorBlue)));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

        String privilegeDesc = draft.getProduct().getPrivilegeDesc();
        // TextUtils.isEmpty also treats null as empty, so a missing description hides the row.
        if (TextUtils.isEmpty(privilegeDesc)) {
            mTvBackDesc.setVisibility(View.GONE);
        } else {
            mTvBackDesc.setVisibility(View.VISIBLE);
            mTvBackDesc.setText(privilegeDesc);
        }
    }

    /**
     * 更新价格
     *
     * @param isCheck : 是否被选中
     */
    public void updatePrices(boolean isCheck, final OrderDraft draft) {
        // setChecked notifies the checked-change listener only when the state actually changes.
        mCheckBoxRecucePrice.setChecked(isCheck);
        // Fills the format string with limitedCount and buyLimit, in that order.
        mTvMyBondReducePrice.setText(String.format(activity.getString(R.string.order_aty_use_bond),
                draft.getLimitedCount(),
                draft.getBuyLimit()));
        // Shows two lines, the original total and the discount; limitedCount is printed as a
        // float, so 3 is shown as 3.0.
        mTvDiscountInfo.
                setText(
                        new SpannableStringBuilder()
                                .append(TextStyler.colorText("原价:",
                                        mTvDiscountInfo.getResources().getColor(R.color.textColorBlack)))
                                .append(TextStyler.colorText("￥" + draft.getTotalPrice(),
                                        mTvDiscountInfo.getResources().getColor(R.color.textColorRed)))
                                .append("\n")

                                .append(TextStyler.colorText("优惠:",
                                        mTvDiscountInfo.getResources().getColor(R.color.textColorBlack)))
                                .append(TextStyler.colorText("￥" + Float.valueOf(draft.getLimitedCount()),
                                        mTvDiscountInfo.getResources().getColor(R.color.textColorRed)))
                );
        // The row is hidden only when buyLimit is 0, so the -1 error value still shows it; the
        // check below hides it for group-buy orders regardless.
        mLlReductPrice.setVisibility(draft.getBuyLimit() != 0 ? View.VISIBLE : View.GONE);
        if (draft.getProduct().getOrderType() == OrderType.LuckBuy) {//拼团，不用显示"使用xxx点优惠"部分
            mLlReductPrice.setVisibility(View.GONE);
        }
        // The discount breakdown shows only when a positive amount is deducted.
        mTvDiscountInfo.setVisibility(draft.getLimitedCount() > 0 ? View.VISIBLE : View.GONE);

        mTvPayCount.setText("￥" + draft.getPayPrice());

        //网络获取异常，提出错误信息，提供重新获取按钮
        if (draft.getBuyLimit() == -1) {
            // -1 marks a failed fetch: the retry panel replaces the discount row.
            mRlRemindObtainMyBondError.setVisibility(View.VISIBLE);
            mRlReducePrice.setVisibility(View.GONE);
        }
        //网络获取正常，如果积分为0，则灰色文字，且点击无效
        else if (draft.getBuyLimit() == 0) {
            // With a zero balance the row is dimmed to 40% opacity and disabled, and the box is
            // unchecked so no discount stays applied.
            mRlReducePrice.setAlpha(0.4f);
            mRlReducePrice.setEnabled(false);
            mCheckBoxRecucePrice.setChecked(false);
            mRlRemindObtainMyBondError.setVisibility(View.GONE);
            mRlReducePrice.setVisibility(View.VISIBLE);
        }
        //网络获取正常
        else {
            // Restores full opacity and enables the row, undoing an earlier zero-balance state.
            mRlReducePrice.setAlpha(1.0f);
            mRlReducePrice.setEnabled(true);
            mRlRemindObtainMyBondError.setVisibility(View.GONE);
            mRlReducePrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bound root view; it is null until bindOrder has run.
     */
    public View getLlRoot() {
        return mLlRoot;
    }

    /**
     * The mail block shows only for products that need a postal address. An empty phone number
     * counts as no address entered: the name and phone row is hidden, and a hint fills the address
     * line. Otherwise country and street are joined with a single space.
     */
    public void updateMailInfo(OrderDraft draft) {
        if (draft.getProduct().isNeedUserMailAddress()) {
            mLlMainInfo.setVisibility(View.VISIBLE);
            OrderMailFgtDoorBell mailProduct = draft.getMailProduct();
            if (TextUtils.isEmpty(mailProduct.getMailPhoneNum())) {
                mLlUserInfoTop.setVisibility(View.GONE);
                mTvMailAddress.setText(R.string.hintFullInAddress);
            } else {
                mLlUserInfoTop.setVisibility(View.VISIBLE);
                mTvMailUsername.setText(mailProduct.getMailUserName());
                mTvMailPhonenum.setText(mailProduct.getMailPhoneNum());
                mTvMailAddress.setText(mailProduct.getMailAddressCountry() + " " + mailProduct.getMailAddressStreet());
            }
        } else
            mLlMainInfo.setVisibility(View.GONE);
    }

    /**
     * The binding routes these four ids here, but bindOrder later replaces the listeners on
     * rl_reduce_price and rl_mail_info, so in practice only pay and retry clicks arrive.
     */
    @OnClick({R.id.btn_pay, R.id.rl_reduce_price, R.id.rl_mail_info, R.id.btn_obtain_my_bond_retry})
    public void onClick(View view) {
        activity.onClick(view);
    }
}
