/*
 * For the user 13800000002, each upgrade row and related-course row on the course tab opens its
 * guide. The guide's buy button starts an order whose intent is read rather than opened. Each
 * table row pairs a row title with the expected product id and price.
 */
package com.tellenix.page.course.shop;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Course upgrade and related course rows of an owned course: the guide orders the row's course at
 * its upgrade price, with the owned course as the original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseUpgradeTest extends FromStart {

    @Test
    public void upgradeAndRelatedCoursesOrderTheRowsCourseWithTheOwnedAsOriginal() throws Exception {
        Activity home = loginHome("13800000002");
        tap(home, "课程");
        String[][] rows = {{"药学专业知识（一）冲刺班（由精讲班升级，含押题直播）", "103", "300.0"},
                {"药事管理与法规 速记课（精讲班学员专享价）", "104", "199.0"}};
        for (String[] row : rows) {
            tap(home, row[0]);
            Activity guide = open(next());
            // The test waits until the buy button has a listener, because a click before then
            // would call nothing.
            waitFor(() -> guide.findViewById(R.id.btn_buy).hasOnClickListeners());
            guide.findViewById(R.id.btn_buy).performClick();
            Intent order = next();
            assertEquals(row[1], order.getStringExtra("product_id"));
            // The price is read as a double with default 0 and compared as text, so 300.0 matches
            // "300.0", and a missing extra would read "0.0".
            assertEquals(row[2], String.valueOf(order.getDoubleExtra("price", 0)));
            // Both rows name the owned course 101 as the original in the JSON extra.
            assertEquals("{\"UPDATE_CLASS_AND_Relted_ORIGINAL_ID\":\"101\"}", order.getStringExtra("extra"));
        }
    }
}
