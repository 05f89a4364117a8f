/*
 * Reads the chapter tree and the database version from XML files in the product's SD folder, and
 * answers lookups over that tree. getChapters reads chapterinfo.xml under a class-wide lock and
 * passes the pull parser to parseChapters, which builds chapters that hold sections with items and
 * exams with tests. findPageSet, getAllowedCount, getSimplifySections and ChapterCache all draw on
 * that list, and each getChapters call reads the file again. getDbVersion reads a separate version
 * file. ChapterCache, built off the main thread through loadCache, indexes the first chapter's
 * sections and items by string id.
 */
package com.tellenix.data;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tellenix.bean.SimplifySection;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.ItemRelation;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.Test;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.enumerate.PageSet;
import com.tellenix.global.GlobalApplication;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 解析资源目录下的章节信息与版本信息 xml
 */
public class XmlResourceParser {
    /**
     * Log tag used when findPageSet catches an exception.
     */
    public static final String TAG = "XMLResourceParse";

    private static XmlResourceParser instance;

    private XmlResourceParser() {

    }

    /**
     * Creates the single instance on the first call; synchronized so that concurrent first calls
     * get one shared object.
     */
    public synchronized static XmlResourceParser getInstance(Context context) {
        if (null == instance) {
            instance = new XmlResourceParser();
        }
        return instance;
    }

    /**
     * Walks the pull events once and keeps the element open at each level in a local. A start tag
     * creates the object and reads its attributes; the matching end tag attaches it to its parent
     * and clears the local. The file must therefore nest item in section in chapter, and test in
     * exam in chapter. Any exception ends the parse, is logged, and the chapters closed so far are
     * returned.
     */
    private List<Chapter> parseChapters(XmlPullParser parser) {
        List<Chapter> datas = new ArrayList<>();
        Chapter chapter = null;
        UnitTopicBean unit = null;
        TKItem item = null;
        Exam exam = null;
        Test test = null;

        try {
            // Starts from the parser's current event, which right after setInput is
            // START_DOCUMENT.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Tags without a name are skipped.
                        if (TextUtils.isEmpty(parser.getName())) {
                            break;
                        } else if (parser.getName().equals("chapters")) {
                            // 根节点
                            datas = new ArrayList<>();
                        } else if (parser.getName().equals("chapter")) {
                            // 获取chapter节点
                            chapter = new Chapter();
                            // Empty section and exam lists are set up front, so the end-tag
                            // handlers can add to them without checks.
                            chapter.setSections(new ArrayList<UnitTopicBean>());
                            // 创建Exam集合
                            chapter.setExams(new ArrayList<Exam>());
                            // The chapter name is the text right after the start tag: next() moves
                            // onto that text, and trim strips it, so "\n Chapter A\n" becomes
                            // "Chapter A". If only whitespace comes before the first child tag,
                            // the name is empty.
                            parser.next();
                            parser.getText();
                            chapter.setName(parser.getText().trim());
                        } else if (parser.getName().equals("section")) {
                            // 获取section节点
                            unit = new UnitTopicBean();
                            // The item list is prepared here so that each item end tag can append
                            // to it.
                            unit.setItems(new ArrayList<TKItem>());

                            // Attributes are read by name in any order, and unknown names are
                            // ignored.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取节点的属性名
                                switch (parser.getAttributeName(i)) {
                                    case "id":
                                        // id, role and extvalue must be integer text. Anything
                                        // else throws NumberFormatException, which stops the whole
                                        // parse.
                                        unit.setId(Integer.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "role":
                                        unit.setRole(Integer.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extvalue":
                                        unit.setExtvalue(Integer.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extname":
                                        unit.setExtname(parser.getAttributeValue(i));
                                        break;
                                    case "extsforce":
                                        // Boolean.valueOf yields true only for "true" in any
                                        // letter case, so "yes" gives false.
                                        unit.setExtsforce(Boolean.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extsdesc":
                                        unit.setExtsdesc(String.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extsurl":
                                        unit.setExtsurl(String.valueOf(parser.getAttributeValue(i)));
                                    default:
                                        break;
                                }
                            }
                            // As with chapters, the section name is the text that directly follows
                            // its start tag.
                            parser.next();
                            parser.getText();
                            unit.setName(parser.getText().trim());
                        } else if (parser.getName().equals("item")) {
                            // 获取item节点
                            item = new TKItem();

                            // An item has no body text read; its name comes only from its name
                            // attribute.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取节点的属性名
                                switch (parser.getAttributeName(i)) {
                                    case "id":
                                        item.setId(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    case "name":
                                        item.setName(parser.getAttributeValue(i).trim());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            ItemRelation relation = new ItemRelation();
                            relation.setMainname(chapter.getName());
                            relation.setFirstname(unit.getName());
                            relation.setLastname(item.getName());
                            relation.setId(item.getId());
                        } else if (parser.getName().equals("exam")) {
                            // 获取exam节点
                            exam = new Exam();
                            // 初始化exam中的test集合
                            exam.setTests(new ArrayList<Test>());
                            // 遍历exam下的属性
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取节点的属性名
                                switch (parser.getAttributeName(i)) {
                                    case "id":
                                        exam.setId(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    case "name":
                                        exam.setName(parser.getAttributeValue(i).trim());
                                        break;
                                    case "feature":
                                        exam.setFeature(parser.getAttributeValue(i));
                                        break;
                                    case "hardness":
                                        // hardness is parsed as a double, so "0.5" is accepted
                                        // here, while the integer fields would reject it.
                                        exam.setHardness(Double.parseDouble(parser.getAttributeValue(i)));
                                        break;
                                    case "score":
                                        exam.setScore(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    case "role":
                                        exam.setRole(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    case "extvalue":
                                        exam.setExtvalue(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    case "extname":
                                        exam.setExtname(parser.getAttributeValue(i));
                                        break;
                                    case "extsforce":
                                        exam.setExtsforce(Boolean.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extsdesc":
                                        exam.setExtsdesc(String.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    case "extsurl":
                                        exam.setExtsurl(String.valueOf(parser.getAttributeValue(i)));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (parser.getName().equals("test")) {
                            // 获取test的节点
                            test = new Test();
                            // 遍历test属性
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取节点的属性名
                                switch (parser.getAttributeName(i)) {
                                    case "name":
                                        test.setName(parser.getAttributeValue(i));
                                        break;
                                    case "id":
                                        test.setId(Integer.parseInt(parser.getAttributeValue(i)));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            ItemRelation relation = new ItemRelation();
                            relation.setMainname(chapter.getName());
                            relation.setFirstname(exam.getName());
                            relation.setLastname(test.getName());
                            relation.setId(test.getId());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 一个标签结束
                        if (TextUtils.isEmpty(parser.getName())) {
                            break;
                        } else if (parser.getName().equals("chapter")) {
                            // A chapter joins the result only when its end tag is seen, so a
                            // chapter cut off by an error is not returned.
                            datas.add(chapter);
                            chapter = null;
                        } else if (parser.getName().equals("section")) {
                            // A closed section goes into the open chapter, and the local is
                            // cleared so the next section starts fresh.
                            chapter.getSections().add(unit);
                            unit = null;
                        } else if (parser.getName().equals("item")) {

                            // Each item records its section's id and name as its parent before it
                            // is stored, so later readers need not search for the owner.
                            item.setParentId(unit.getId());
                            item.setParentName(unit.getName());

                            unit.getItems().add(item);
                            item = null;
                        } else if (parser.getName().equals("exam")) {
                            // A closed exam goes into the open chapter's exam list.
                            chapter.getExams().add(exam);
                            exam = null;
                        } else if (parser.getName().equals("test")) {
                            // A closed test goes into the open exam, so tests must sit inside an
                            // exam.
                            exam.getTests().add(test);
                            test = null;
                        }
                        break;
                    default:
                        break;
                }
                // Advances one event per pass. The chapter and section branches have already moved
                // once onto their name text, so that text is not seen again here.
                eventType = parser.next();
            }
            LogUtil.logInfo("chapterinfo", "size=" + datas.size());
        } catch (Exception e) {
            // Failures while logging are swallowed too, so the method still returns what was
            // parsed.
            try {
                e.printStackTrace();
                System.out.println(Log.getStackTraceString(e));
                LogUtil.logInfo(XmlResourceParser.class, e);
            } catch (Exception e1) {
            }
        }

        // Holds the chapters closed before any error, and is empty when there are none.
        return datas;
    }

    public static Observable<ChapterCache> loadCache(final Context context) {
        // defer delays building the cache, and so the file read, until subscription; subscribeOn
        // runs that work on the IO scheduler. Each subscription builds a new cache.
        return Observable.defer(new Func0<Observable<ChapterCache>>() {
            @Override
            public Observable<ChapterCache> call() {
                return createCache();
            }

            public Observable<ChapterCache> createCache() {
                return Observable.just(new ChapterCache(context));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns how many of count questions the user may open for testId. Logged out with count 10
     * gives round(3.3) = 3. Logged in, for a non-free test whose exam has extvalue 40 and count
     * 25, gives 0.4 × 25 = 10.
     */
    public int getAllowedCount(int testId, int count) {
        // A user for whom isTopicVip2 is true gets no limit.
        if (GlobalApplication.getUserInfoManager().isTopicVip2()) {
            return Integer.MAX_VALUE;
        }

        if (!GlobalApplication.getUserInfoManager().isLoggedIn()) {
            return Math.round(count * 0.33f);
        }

        List<Chapter> datas = getChapters();
        // The page set is looked up with no Point to fill. A FreeTopic test skips the search and
        // gets no limit.
        PageSet mPageSet = findPageSet(testId, null);
        if (PageSet.FreeTopic != mPageSet) {// 不是免费题目
            for (int i = 0; i < datas.size(); i++) {
                Chapter chapter = datas.get(i);
                List<Exam> exams = chapter.getExams();
                for (int j = 0; j < exams.size(); j++) {
                    Exam exam = exams.get(j);
                    List<Test> tests = exam.getTests();
                    for (int k = 0; k < tests.size(); k++) {
                        Test test = tests.get(k);
                        if (test.getId() == testId) {
                            int extvalue = exam.getExtvalue();
                            // An extvalue of 0 counts as 100 percent. The value is then clamped to
                            // 0..100, so 150 acts as 100 and -5 as 0.
                            extvalue = extvalue == 0 ? 100 : extvalue;
                            extvalue = Math.max(0, Math.min(100, extvalue));
                            // Math.round rounds halves up, so extvalue 50 with count 5 gives
                            // round(2.5) = 3.
                            return Math.round((extvalue / 100.0f) * (float) count);
                        }
                    }
                }
            }
        }

        // Reached for free topics and for test ids found in no exam: no limit.
        return Integer.MAX_VALUE;
    }

    /**
     * 查找页面类型
     *
     * @param knowMoudelId 知识模块类型id
     * @param extraPoint   当前试题所在位置
     */
    public PageSet findPageSet(int knowMoudelId, @NonNull Point extraPoint) {
        // Returns the PageSet of the chapter that holds knowMoudelId, from PageSet.convert of the
        // 1-based chapter index. In each chapter, section ids are checked first (only for ids
        // above 900), then item ids, then test ids; the first hit returns. A given extraPoint
        // receives x = section or exam index and y = item or test index; a section match sets only
        // x.
        PageSet mPageSet = null;
        try {
            // The chapter file is read again on each call.
            List<Chapter> datas = getChapters();
            if (!CollectionUtils2.isEmpty(datas)) {
                for (int i = 0; i < datas.size(); i++) {// 遍历所有章节
                    // The page set follows chapter position: the first chapter gives convert(1),
                    // the second convert(2).
                    mPageSet = PageSet.convert(i + 1);
                    Chapter chapter = datas.get(i);
                    List<UnitTopicBean> units = chapter.getSections();
                    for (int j = 0; j < units.size(); j++) {// 遍历所有考点
                        UnitTopicBean unit = units.get(j);

                        List<TKItem> items = unit.getItems();
                        // An id above 900 is compared with section ids before any item, so 905
                        // matches a section with id 905 even if an item also has id 905.
                        if (knowMoudelId > 900
                                && unit.getId() == knowMoudelId) {// id大于900时按考点id匹配
                            extraPoint.x = j;
                            return mPageSet;
                        }

                        for (int k = 0; k < items.size(); k++) {// 遍历所有知识模块
                            TKItem item = items.get(k);
                            if (item.getId() == knowMoudelId) {
                                // y is the item's index within section j.
                                if (extraPoint != null) {
                                    extraPoint.x = j;
                                    extraPoint.y = k;
                                }
                                return mPageSet;
                            }
                        }
                    }

                    // Exams are searched only after every section of the same chapter, so an id
                    // shared by an item and a test there resolves to the item.
                    List<Exam> exams = chapter.getExams();
                    for (int j = 0; j < exams.size(); j++) {
                        Exam exam = exams.get(j);
                        List<Test> tests = exam.getTests();
                        for (int k = 0; k < tests.size(); k++) {
                            Test test = tests.get(k);
                            if (test.getId() == knowMoudelId) {
                                if (extraPoint != null) {
                                    // Exam hits reuse the same x and y fields as section hits, so
                                    // the Point alone does not tell which kind matched.
                                    extraPoint.x = j;
                                    extraPoint.y = k;
                                }
                                return mPageSet;
                            }
                        }
                    }


                }
            }
        } catch (Exception e) {
            // An exception is logged, and whatever mPageSet holds at that point is returned.
            LogUtil.logInfo(TAG, e);
        }

        return mPageSet;
    }

    /**
     * 获取所有的大章节
     */
    public List<Chapter> getChapters() {

        // Stays empty when the file is missing or cannot be opened.
        List<Chapter> datas = new ArrayList<>();
        // Locking the class object serialises file reads across callers. ChapterCache.buildIndex
        // holds ChapterCache.class while it enters this lock, so the locks are taken in that
        // order.
        synchronized (XmlResourceParser.class) {
            // The path is the SD folder string directly followed by "Resource", so the folder
            // string must end with a separator for this to be a subfolder.
            File file = new File(GlobalApplication.getAppProduct().getFolderInSd()
                    + "Resource", "chapterinfo.xml");
            if (file.exists()) {
                FileInputStream fileInput = null;
                try {
                    fileInput = new FileInputStream(file);
                    XmlPullParser parser = Xml.newPullParser();
                    // The file is decoded as UTF-8.
                    parser.setInput(fileInput, "utf-8");
                    datas = parseChapters(parser);
                } catch (FileNotFoundException e) {
                    // Parse errors are handled inside parseChapters. These catches cover only
                    // opening the file and setting the input, and they leave the list empty.
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether parsing succeeded or failed.
                    CollectionUtils2.close(fileInput);
                }
            }
        }
        return datas;
    }

    /**
     * Returns the float in the first attribute of the first element named DBVersion in any letter
     * case, so <DBVersion value="3.2"/> gives 3.2. It returns 0 when the file is missing, the
     * element is absent, or any error occurs.
     */
    public float getDbVersion() {
        // This path inserts File.separator before "Resource", while getChapters does not.
        File file = new File(GlobalApplication.getAppProduct().getFolderInSd() + File.separator
                + "Resource", "everstarversion.xml");
        if (file.exists()) {
            float dbversion = 0;
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns the local name, so a prefixed
                // DBVersion tag still matches.
                factory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = factory.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");

                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // The name is read for every event but used only on START_TAG, where it is
                    // never null.
                    String nodeName = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (nodeName.equalsIgnoreCase("DBVersion")) {
                                // Attribute index 0 is whichever attribute appears first on the
                                // tag, whatever its name.
                                dbversion = Float.parseFloat(xmlPullParser.getAttributeValue(0));
                                // Returning from inside the try still runs the finally block,
                                // which closes the stream.
                                return dbversion;
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

            } catch (Exception e) {
                LogUtil.logInfo(XmlResourceParser.class, e);
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtil.logInfo(XmlResourceParser.class, e);
                    }
                }
            }
            // Reached when no DBVersion tag was found or an exception was caught; the value is
            // still 0 then.
            return dbversion;
        }
        return 0;
    }

    public HashMap<String, SimplifySection> getSimplifySections() {
        List<Chapter> chapters = getChapters();
        HashMap<String, SimplifySection> simplifySectionHashMap = new HashMap<>();
        // With no chapter (the chapter file missing or unreadable) the map stays empty.
        if (chapters.isEmpty()) {
            return simplifySectionHashMap;
        }
        // Only the first chapter's sections are summarised; later chapters are ignored.
        List<UnitTopicBean> sections = chapters.get(0).getSections();
        for (UnitTopicBean section : sections) {
            // Each summary holds the section id and name, plus its items keyed by their id in
            // string form.
            SimplifySection simplifySection = new SimplifySection(section.getId(), section.getName());
            List<TKItem> items = section.getItems();
            for (TKItem item : items) {
                SimplifySection.SimplifyItem simplifyItem = new SimplifySection.SimplifyItem(item.getId(), item.getName());
                simplifySection.addSimplifyItem(String.valueOf(item.getId()), simplifyItem);
            }
            // Keys are String.valueOf(id), so a later section with the same id replaces the
            // earlier one.
            simplifySectionHashMap.put(String.valueOf(section.getId()), simplifySection);
        }
        return simplifySectionHashMap;
    }

    /**
     * Index over the first chapter, built once in the constructor. Later changes to the chapter
     * file are not seen by an existing cache.
     */
    public static class ChapterCache {
        private Context appContext;
        private final List<UnitTopicBean> units = new ArrayList<>();
        private final LinkedHashMap<String, UnitTopicBean> unitById = new LinkedHashMap<>();
        private final LinkedHashMap<String, TKItem> itemById = new LinkedHashMap<>();

        private ChapterCache(Context context) {
            // Keeps the application context rather than the one passed in.
            this.appContext = context.getApplicationContext();
            buildIndex();
        }

        private void buildIndex() {
            synchronized (ChapterCache.class) {
                // units is empty on construction, so the index is built then.
                if (CollectionUtils2.isEmpty(units)) {
                    List<Chapter> chapters = XmlResourceParser.getInstance(appContext).getChapters();
                    if (!CollectionUtils2.isEmpty(chapters)) {
                        units.clear();
                        // Only the first chapter's sections are copied into units.
                        units.addAll(chapters.get(0).getSections());
                    }

                    if (!CollectionUtils2.isEmpty(units)) {
                        for (UnitTopicBean unit : units) {
                            // LinkedHashMap keeps file order. Item ids are shared across sections,
                            // so a later item with an existing id overwrites the earlier one.
                            unitById.put(String.valueOf(unit.getId()), unit);
                            for (TKItem item : unit.getItems()) {
                                itemById.put(String.valueOf(item.getId()), item);
                            }
                        }
                    }
                }
            }
        }

        @Nullable
        public UnitTopicBean getUnit(String id) {
            // The id must match String.valueOf of the int id, so "12" finds it but "012" does not.
            return unitById.get(id);
        }

        @Nullable
        public List<UnitTopicBean> getUnits() {
            // Returns the internal list itself, so changes to it alter the cache; it is never null
            // here.
            return units;
        }

        @Nullable
        public TKItem getItem(String id) {
            return itemById.get(id);
        }
    }
}
