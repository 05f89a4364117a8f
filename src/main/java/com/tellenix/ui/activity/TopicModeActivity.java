/*
 * A pass-through screen reached by route or by start(): it reads chapter, unit and mode from its
 * intent, opens Topic3Activity with them and finishes at once. start() and the route fill the same
 * extras, and ARouter.inject copies them into the annotated fields before onCreate uses them.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.ui.activity.base.TrackedActivity;

@Route(name = "做题页面入口", path = "/topic/entrance")
public class TopicModeActivity extends TrackedActivity {

    /**
     * Package-private so the injector in the same package can assign it directly.
     */
    @Autowired(name = "chapter_id", required = true, desc = "章节id")
    int chapterId;
    @Autowired(name = "chapter_name", required = true, desc = "章节名称")
    String chapterName;
    @Autowired(name = "unit_name", required = true, desc = "单元名称")
    String unitName;
    @Autowired(name = "topic_mode", required = true, desc = "是否是测试模式")
    int topicMode;

    /**
     * The mode travels as a local id, Exam's when the doorbell is in exam mode and Practice's
     * otherwise; onCreate maps it back.
     */
    public static void start(Activity activity, TopicModeDoorBell topicModeDoorBell) {
        Intent intent = new Intent(activity, TopicModeActivity.class);
        intent.putExtra("chapter_id", topicModeDoorBell.getChapterId());
        intent.putExtra("chapter_name", topicModeDoorBell.getChaperName());
        intent.putExtra("unit_name", topicModeDoorBell.getCourseName());
        intent.putExtra("topic_mode",
                        topicModeDoorBell.isExamMode() ? TopicMode.Exam.getLocalId() : TopicMode.Practice.getLocalId());
        activity.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the fields are read below; otherwise they keep their default values.
        ARouter.getInstance().inject(this);
        // Any topic_mode other than Exam's local id opens Practice mode; the fourth argument is
        // passed as null.
        Topic3Activity.start(this,
                             new HasChapterTopicDoorBell(chapterId,
                                                         chapterName,
                                                         unitName,
                                                         null,
                                                         topicMode == TopicMode.Exam.getLocalId() ? TopicMode.Exam :
                                                                 TopicMode.Practice));
        // Finishing at once keeps this screen off the back stack, so back from the topic page
        // returns to the caller.
        finish();
    }
}
