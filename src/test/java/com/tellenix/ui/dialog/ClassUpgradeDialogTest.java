package com.tellenix.ui.dialog;

import android.view.View;

import com.tellenix.ui.activity.VideoCourseActivity;
import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.tellenix.ui.activity.AppUser.openCourse;
import static org.junit.Assert.assertNotNull;

/**
 * On the course page, the upgrade icon and then the fire open the upgrade dialog with the
 * upgrade course and the related course, each with its upgrade price and saving.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassUpgradeDialogTest extends FromStart {

    @Test
    public void listsTheUpgradeAndTheRelatedCourse() throws Exception {
        VideoCourseActivity course = openCourse();
        course.findViewById(R.id.iv_class_upgrade).performClick();
        settle(1);
        course.findViewById(R.id.fire_effect_container).performClick();
        settle(1);

        View shown = dialogView(course, ClassUpgradeDialog.class);
        assertNotNull(find(shown, "升级价￥300"));
        assertNotNull(find(shown, "省680.0"));
        assertNotNull(find(shown, "升级价￥199"));
        assertNotNull(find(shown, "省61.0"));
    }
}
