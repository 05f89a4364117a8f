/*
 * Holds the order being edited on the payment page and derives its prices. Changing the product or
 * the count calls calculatePrice again, which decides how many vouchers apply from buyLimit and
 * the current total. getPayPrice subtracts that number from unit price times count. setBuyLimit
 * does not recalculate, so a new limit only takes effect on the next calculatePrice call.
 */
package com.tellenix.func.shop.order;

import android.content.Context;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.global.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支付页面正在编辑的订单：商品、数量、抵用券（点券）和收货地址，及由此算出的价格。
 * 一张抵用券抵一元；抵扣后应付金额仍大于 0（支付宝不收 0 元订单）。
 */
public class OrderDraft {
    private final Context context;
    private OrderDoorBell product;
    private String orderId;
    private int count = 1;
    /**
     * 用户的抵用券数量：-1 获取失败，0 没有
     */
    private int buyLimit;
    private boolean useDiscount;
    /**
     * 本单使用的抵用券数量
     */
    private int limitedCount;
    private OrderMailFgtDoorBell mailProduct = new OrderMailFgtDoorBell();

    public OrderDraft(Context context) {
        this.context = context;
    }

    public OrderDoorBell getProduct() {
        return product;
    }

    public void setProduct(OrderDoorBell product) {
        this.product = product;
        // A new product restarts at one item before the voucher count is recomputed.
        count = 1;
        calculatePrice(useDiscount);
    }

    /**
     * 订单号：时间加用户id，在用户登录后第一次取用时生成；未登录时为 null
     */
    public String getOrderId() {
        if (orderId == null) {
            UserInfoManager userInfoManager = UserInfoManager.getInstance(context);
            if (userInfoManager.isLoggedIn()) {
                // Fourteen digits of local time to the second, followed by the user id. It is
                // built once and reused for the life of this draft.
                orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + userInfoManager.getUserId();
            }
        }
        return orderId;
    }

    public int getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    /**
     * 按是否使用抵用券重新计算本单抵扣的数量
     */
    public void calculatePrice(boolean useDiscount) {
        this.useDiscount = useDiscount;
        limitedCount = 0;
        if (useDiscount && buyLimit > 0) {
            // Keeps some amount left to pay. A total of 12.5 gives ceil 13 minus 1 = 12 vouchers
            // at most, leaving 0.5. A total of 12 gives 11, leaving 1.
            int maxCount = (int) Math.ceil(getTotalPrice()) - 1;
            // Clamped to the vouchers owned and to zero at the bottom. A total of 1 or less
            // applies none, and a buyLimit of -1 never reaches this line.
            limitedCount = Math.max(0, Math.min(buyLimit, maxCount));
        }
    }

    public boolean isUseDiscount() {
        return useDiscount;
    }

    public double getUnitPrice() {
        // product must be set before any price or count method is called.
        return product.getPrice();
    }

    public double getTotalPrice() {
        return getUnitPrice() * count;
    }

    public double getPayPrice() {
        return getTotalPrice() - limitedCount;
    }

    public int getLimitedCount() {
        return limitedCount;
    }

    public int getCount() {
        return count;
    }

    /**
     * @return 数量不在 1 到商品的限购数量之间时不修改，返回 false
     */
    public boolean setCount(int count) {
        // The upper bound is the current product's own purchase limit. Values outside the range
        // leave count and the voucher count unchanged.
        if (count < 1 || count > product.getBuyCountLimit()) {
            return false;
        }
        this.count = count;
        calculatePrice(useDiscount);
        return true;
    }

    public boolean increaseCount() {
        return setCount(count + 1);
    }

    public void decreaseCount() {
        // At one item the false result is ignored, so decreasing never goes below one.
        setCount(count - 1);
    }

    public OrderMailFgtDoorBell getMailProduct() {
        return mailProduct;
    }

    public void setMailProduct(OrderMailFgtDoorBell mailProduct) {
        this.mailProduct = mailProduct;
    }
}
