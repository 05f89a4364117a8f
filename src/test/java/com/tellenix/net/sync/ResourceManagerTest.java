/*
 * Each test first installs the bundled bank into the application context with
 * ResourceManager.installDefaultResource. The first test reads it back: the four top-level chapter
 * names, the page set for id 201, local version 1.0, and chapter 101's twelve questions. The
 * second offers a non-database file to AppDatabaseHelper.importDatabase and checks that the
 * installed database still has its tests. The third saves a local answer and then a server answer
 * for the same question and chapter, and checks that the server answer wins without adding rows.
 */
package com.tellenix.net.sync;

import android.content.Context;

import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.AppProductManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first-launch install of the question bank bundled in the assets (SplashActivity's
 * CheckResourceTask), read back through the app's catalogue parser and question queries.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    @Test
    public void installDefaultResource_installsTheBundledBank() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResourceManager.installDefaultResource(context);

        List<String> names = new ArrayList<>();
        for (Chapter chapter : XmlResourceParser.getInstance(context).getChapters()) {
            names.add(chapter.getName());
        }
        assertEquals(Arrays.asList("章节练习", "模拟考试", "历年真题", "考前押题"), names);
        // findPageSet is asked about id 201 with a null second argument and must return MockExam.
        assertEquals(PageSet.MockExam, XmlResourceParser.getInstance(context).findPageSet(201, null));
        // The tolerance is zero, so the version must equal exactly 1.0.
        assertEquals(1.0f, ResourceManager.getLocalVersion(), 0f);

        List<TopicEntity> topics = TopicDataOperator.loadTopicsForChapter(context, 101, TopicMode.Practice, 0);
        assertEquals(12, topics.size());
        assertEquals("药物的治疗指数是指", topics.get(0).getTestSubject());
        // Options are a zero-based list, so get(1) is the second option.
        assertEquals("LD50/ED50", topics.get(0).getOptions().get(1));
        assertEquals("B", topics.get(0).getRightAnswer());
    }

    @Test
    public void importDatabase_refusesAFileThatIsNotADatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResourceManager.installDefaultResource(context);
        // The file exists in the files directory but holds XML, not a database.
        File notADatabase = new File(context.getFilesDir(), "chapterinfo.xml");
        try (FileOutputStream out = new FileOutputStream(notADatabase)) {
            out.write("<chapters/>".getBytes("UTF-8"));
        }

        String productType = AppProductManager.getCurrentProduct().getProductType();
        assertFalse(AppDatabaseHelper.importDatabase(context, productType, notADatabase));
        // After the refused import, the database installed earlier must still report its tests.
        assertTrue(DbAdapter.hasDataBaseTest(context));
    }

    @Test
    public void answersFromTheServerReplaceTheLocalAnswerOfTheSameChapter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResourceManager.installDefaultResource(context);
        TopicEntity first = TopicDataOperator.loadTopicsForChapter(context, 101, TopicMode.Practice, 0).get(0);
        first.setUserAnswer("A");
        // Local answer A is stored under chapter key "101" in practice mode before the server
        // answer arrives.
        TopicDataOperator.saveTopicAnswer(first, TopicMode.Practice, "101");

        AnswerBean fromServer = new AnswerBean();
        fromServer.setQuestionId(String.valueOf(first.getQuestionId()));
        fromServer.setAnsow("B");
        fromServer.setKstype("1");
        TopicDataOperator.saveServiceAnswers(context, Arrays.asList(fromServer), TopicMode.Practice, "101");

        List<TopicEntity> topics = TopicDataOperator.loadTopicsForChapter(context, 101, TopicMode.Practice, 0);
        // Still twelve questions, so the server answer replaced the local one rather than adding a
        // row.
        assertEquals(12, topics.size());
        assertEquals("B", topics.get(0).getUserAnswer());
    }
}
