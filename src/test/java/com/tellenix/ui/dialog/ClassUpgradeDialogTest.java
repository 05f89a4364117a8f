package com.tellenix.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.tellenix.ui.activity.VideoCourseActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.StubServer;

import static com.tellenix.ui.activity.AppUser.find;
import static com.tellenix.ui.activity.AppUser.openCourse;
import static com.tellenix.ui.activity.AppUser.settle;
import static org.junit.Assert.assertNotNull;

/**
 * On the course page, the upgrade icon and then the fire open the upgrade dialog with the
 * upgrade course and the related course, each with its upgrade price and saving.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassUpgradeDialogTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void listsTheUpgradeAndTheRelatedCourse() throws Exception {
        VideoCourseActivity course = openCourse();
        course.findViewById(R.id.iv_class_upgrade).performClick();
        settle(1);
        course.findViewById(R.id.fire_effect_container).performClick();
        settle(1);

        DialogFragment dialog = (DialogFragment) course.getSupportFragmentManager()
                .findFragmentByTag(ClassUpgradeDialog.class.getSimpleName());
        View shown = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(find(shown, "升级价￥300"));
        assertNotNull(find(shown, "省680.0"));
        assertNotNull(find(shown, "升级价￥199"));
        assertNotNull(find(shown, "省61.0"));
    }
}
