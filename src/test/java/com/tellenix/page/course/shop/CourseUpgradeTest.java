package com.tellenix.page.course.shop;

import android.app.Activity;
import android.content.Intent;

import com.tellenix.xingtiku.Person;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Course upgrade and related course rows of an owned course: the guide orders the row's course at
 * its upgrade price, with the owned course as the original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseUpgradeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void upgradeAndRelatedCoursesOrderTheRowsCourseWithTheOwnedAsOriginal() throws Exception {
        Person person = Person.start("13800000002");
        person.tap("课程");
        Activity home = person.screen;
        String[][] rows = {{"药学专业知识（一）冲刺班（由精讲班升级，含押题直播）", "103", "300.0"},
                {"药事管理与法规 速记课（精讲班学员专享价）", "104", "199.0"}};
        for (String[] row : rows) {
            person.screen = home;
            person.tap(row[0]);
            Activity guide = person.next();
            Person.waitFor(() -> guide.findViewById(R.id.btn_buy).hasOnClickListeners());
            guide.findViewById(R.id.btn_buy).performClick();
            Intent order = Person.nextIntent();
            assertEquals(row[1], order.getStringExtra("product_id"));
            assertEquals(row[2], String.valueOf(order.getDoubleExtra("price", 0)));
            assertEquals("{\"UPDATE_CLASS_AND_Relted_ORIGINAL_ID\":\"101\"}", order.getStringExtra("extra"));
        }
    }
}
