/*
 * Tests the mailing address page built directly by Robolectric, with no login. One test feeds rows
 * of input that each break a single check and reads the snackbar after each submit. The other
 * opens the page with a saved address under the DATA1 extra and confirms the region wheel without
 * moving it, expecting the saved region to come back.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.tellenix.xingtiku.FromStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The mailing address page's checks, in order: a name of two characters or more, a phone number,
 * a region and a street of five characters or more; the page stays open until all pass.
 */
@RunWith(RobolectricTestRunner.class)
public class InputMailAddressActivityTest {

    @Test
    public void eachCheckRefusesWithItsMessage() {
        InputMailAddressActivity page = Robolectric.buildActivity(InputMailAddressActivity.class).setup().get();
        // Each row holds the name, phone, region, street and expected message. Each row breaks one
        // field, for example a one-character name, a seven-digit phone, an empty region, or the
        // three-character street 1号院.
        String[][] cases = {
                {"张", "13912345678", "北京市 北京市 东城区", "东直门南大街1号院", "请输入收货人姓名"},
                {"张三丰", "1391234", "北京市 北京市 东城区", "东直门南大街1号院", "请输入正确的手机号码"},
                {"张三丰", "13912345678", "", "东直门南大街1号院", "请填写完整的收货地址"},
                {"张三丰", "13912345678", "北京市 北京市 东城区", "1号院", "请填写完整的收货地址"}};
        // The same page serves every row, so all four fields are set again before each submit.
        for (String[] c : cases) {
            ((TextView) page.findViewById(R.id.et_name)).setText(c[0]);
            ((TextView) page.findViewById(R.id.et_number)).setText(c[1]);
            ((TextView) page.findViewById(R.id.et_address_country)).setText(c[2]);
            ((TextView) page.findViewById(R.id.et_address_street)).setText(c[3]);
            page.submit();
            // The main looper is idled so that the snackbar's text is in place before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[4], ((TextView) page.findViewById(R.id.snackbar_text)).getText().toString());
            // A refused submit must leave the page open, since the next row reuses it.
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void theWheelReopensOnTheSavedRegion() throws Exception {
        OrderMailFgtDoorBell saved = new OrderMailFgtDoorBell().setProvince("广东省").setCity("深圳市").setArea("南山区");
        saved.setMailAddressCountry("广东省 深圳市 南山区");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputMailAddressActivity.class).putExtra("DATA1", saved);
        InputMailAddressActivity page = Robolectric.buildActivity(InputMailAddressActivity.class, intent).setup().get();
        TextView region = page.findViewById(R.id.et_address_country);
        // The click is repeated inside the wait until a dialog appears, because the wheel may not
        // open on the first click.
        waitFor(() -> {
            region.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        // Confirming without scrolling writes back the wheel's starting selection, so getting the
        // saved region shows that the wheel reopened on it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("广东省 深圳市 南山区", region.getText().toString());
    }
}
