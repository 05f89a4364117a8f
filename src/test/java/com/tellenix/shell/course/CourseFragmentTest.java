package com.tellenix.shell.course;

import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.tellenix.ui.activity.AppUser.network;

/**
 * Tab 课程 as 13800000002: my course with its units, the course to buy, the related course, the
 * upgrade, and the books tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseFragmentTest extends FromStart {

    @Test
    public void listsMyCoursesCoursesToBuyUpgradesAndBooks() throws Exception {
        network(true);
        MainActivity home = loginHome("13800000002");
        tap(home, "课程");
        assertShown(home, "我的课程", "药学专业知识（一）精讲班", "第一单元 药物与药学专业知识", "第二单元 药物的体内过程",
                "选购课程", "药学专业知识（二）精讲班", "￥580.0", "相关课程", "药事管理与法规 速记课",
                "课程升级", "药学专业知识（一）冲刺班", "￥300.0");
        tap(home, "图书教材");
        assertShown(home, "执业药师考试指导教材（西药）");
    }
}
