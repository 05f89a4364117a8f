/*
 * Goes from the course tab to one book. It waits for the buy button's listener, checks the share
 * dialog's url argument, and fetches that page to find the title. It then orders the book: paying
 * without an address shows a snackbar. The address screen is filled, and its result is handed to
 * the order by hand. Paying again ends at 支付失败.
 */
package com.tellenix.page.book.shop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.func.shop.order.OrderActivity;
import com.tellenix.ui.activity.InputMailAddressActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a book from the course tab: its page with the detail bound, sharing it, and its order,
 * which needs a mailing address and stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBookActivityTest extends FromStart {

    @Test
    public void bookPageSharesAndOrdersWithAnAddressLeftUnpaid() throws Exception {
        Activity home = loginHome("13800000001");
        tap(home, "课程");
        tap(home, "图书教材");
        tap(home, "执业药师考试指导教材（西药）（官方指定教材）");
        BuyBookActivity book = open(next());
        // Waiting for the listener keeps the buy click below from landing before the button is
        // wired.
        waitFor(() -> book.findViewById(R.id.btn_buy).hasOnClickListeners());

        book.findViewById(R.id.iv_share).performClick();
        waitFor(() -> book.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        String page = book.getSupportFragmentManager().findFragmentByTag("ShareDialog").getArguments().getString("url");
        assertEquals("http://www.bookshop.example/books/XIYAO/201/index.html", page);
        // The \A delimiter makes the Scanner return the whole page as one token, which is then
        // searched for the title.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("执业药师考试指导教材（西药）"));
        }

        book.findViewById(R.id.btn_buy).performClick();
        Activity order = open(next());
        assertEquals(OrderActivity.class, order.getClass());
        sees(order, "执业药师考试指导教材（西药）");
        // startsWith allows further text after the original price in the discount line.
        assertTrue(((TextView) order.findViewById(R.id.tv_discount_info)).getText().toString().startsWith("原价:￥120.0"));
        sees(order, "立即支付").performClick();
        waitFor(() -> order.findViewById(R.id.snackbar_text) != null
                && "请填写收货地址".equals(((TextView) order.findViewById(R.id.snackbar_text)).getText().toString()));

        order.findViewById(R.id.rl_mail_info).performClick();
        InputMailAddressActivity address = open(next());
        ((EditText) address.findViewById(R.id.et_name)).setText("张三丰");
        ((EditText) address.findViewById(R.id.et_number)).setText("13912345678");
        ((EditText) address.findViewById(R.id.et_address_street)).setText("东直门南大街1号院");
        // Each poll clicks the region field again, so the click repeats until a dialog is showing.
        waitFor(() -> {
            address.findViewById(R.id.et_address_country).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Confirming the picker without changing it fills the field with the three-level region
        // shown.
        assertEquals("北京市 北京市 东城区", ((TextView) address.findViewById(R.id.et_address_country)).getText().toString());
        // performClick returns true when a listener ran, and the address screen must also be
        // finishing.
        waitFor(() -> address.findViewById(R.id.btn_submit).performClick() && address.isFinishing());
        // The address screen's result code and intent are handed to the order screen through its
        // shadow, so the order receives the address.
        shadowOf(order).receiveResult(address.getIntent(),
                shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        sees(order, "北京市 北京市 东城区 东直门南大街1号院");
        // Pays again now that the address is set, waiting until a dialog shows.
        waitFor(() -> order.findViewById(R.id.btn_pay).performClick() && ShadowDialog.getLatestDialog().isShowing());
        sees(order, "支付失败");
    }
}
