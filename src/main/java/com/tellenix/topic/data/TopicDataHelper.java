/*
 * Static entry points that move topic answers and progress between the question-bank server and
 * the local store. Submit methods turn answered topics into a form post and read the server reply
 * as a string resource id. Whatever the reply, they then hand the topics to
 * TopicDataOperator.saveTopicEntities with the outcome. Download and query methods fetch server
 * answers, save them locally, then load the listed topics. The get…Info methods read the latest
 * saved progress JSON for the shared appInfo user, keyed by mode and usually a zone id, and build
 * a default from the door bell when nothing is stored.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellenix.bean.AnswerBean;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.Code;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.doorbell.topic.ExtractModeDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.bean.topic.DailyTraningTestInfo;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.bean.topicInfo.DailyTrainingWrongSetInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.ExtractModeInfo;
import com.tellenix.bean.topicInfo.LookUpNotesInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.bean.topicInfo.RedoWrongInfo;
import com.tellenix.bean.topicInfo.ReviewCollectionInfo;
import com.tellenix.bean.topicInfo.ViewRankInfo;
import com.tellenix.callback.ZoneIdProvider;
import com.tellenix.db.DbAdapter;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.base.AppInfo;
import com.tellenix.func.base.AppInfoProvider;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.GsonUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDataHelper {
    private static final String TAG = "TopicDataHelper";

    /**
     * Shared provider whose getUserId() keys each progress lookup in this class.
     */
    static AppInfo appInfo = new AppInfoProvider();

    @StringRes
    public static int submitDailyTrainingPaper(Context context, String zoneId, List<TopicEntity> topicEntityList, TestPaperItemBean testPaperItemBean) {
        // The paper's own duration is the cap on the reported time, and submitAnswers treats it as
        // minutes.
        return submitAnswers(context, zoneId, topicEntityList, TopicMode.DailyTrainingTest, testPaperItemBean.getBeginTime(), testPaperItemBean.getEndTime(), testPaperItemBean.getDuration());
    }

    @StringRes
    public static int submitExtractModePaper(Context context, String zoneId, List<TopicEntity> topicEntityList, ExtractModeInfo extractModeInfo) {
        // A cap of 5000 minutes is 5000 × 60 × 1000 = 300,000,000 ms, so the duration sent is
        // min(300,000,000, end − begin) in seconds.
        return submitAnswers(context, zoneId, topicEntityList, TopicMode.ExtractMode, extractModeInfo.getBeginTime(), extractModeInfo.getEndTime(), 5000);
    }

    /**
     * Posts the answers for one test zone and returns a string resource id for the outcome. It
     * returns 0 when an exception is thrown before the reply is converted, dt_nocode for an empty
     * reply, and otherwise the id chosen by Code.convertCode4DailryTraning.
     */
    @StringRes
    public static int submitAnswers(Context context, String zoneId, List<TopicEntity> topicEntityList, TopicMode topicMode, long beginTime, long endTime, long durationMin) {
        int msgId = 0;
        boolean isSuccess = false;
        try {
            String url = ApiUrls.getTestpaperDetailUrl(GlobalApplication.getAppProduct().getProductType(), zoneId);

            // durationMin is in minutes, and 60 × durationMin × 1000 gives milliseconds. Example:
            // durationMin 90 gives 5,400,000 ms. A session with end − begin = 3,000,000 ms stays
            // under that cap and is sent as 3000 seconds, while a 6,000,000 ms session is cut to
            // 5400.
            long max = 60 * durationMin * 1000;
            long result = Math.min(max, endTime - beginTime);

            FormBody.Builder builder = new FormBody.Builder();
            builder.add("testId", zoneId);
            builder.add("username", GlobalApplication.getUserInfoManager().getLoginName());
            builder.add("productType", GlobalApplication.getAppProduct().getProductType());
            builder.add("beginTime", beginTime + "");
            builder.add("endTime", endTime + "");
            builder.add("duration", (result) / 1000 + "");
            // Every answer object carries the mode's server id, so the same list serializes
            // differently per mode.
            builder.add("answers", serializeAnswers(topicEntityList, topicMode));

            String resultJson = NetUtil.getDefaultInstance().post(url, builder.build());
            isSuccess = com.tellenix.bean.Code.isSuccess(resultJson);
            if (TextUtils.isEmpty(resultJson)) {
                msgId = R.string.dt_nocode;
            } else {
                msgId = com.tellenix.bean.Code.convertCode4DailryTraning(resultJson);
            }
            // The flag handed to the local save depends only on the converted message id; a reply
            // that converts to any other string counts as not successful.
            isSuccess = msgId == R.string.dt_code1_success;
            LogUtil.logDebug("submitDailyTrain", "result:" + resultJson);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        } finally {
            // Runs after a network or parse failure too, so the topics are always saved locally,
            // with isSuccess still false in that case.
            TopicDataOperator.saveTopicEntities(context, topicEntityList, topicMode, isSuccess);
        }
        return msgId;
    }

    /**
     * 获取后台之前的答题记录
     */
    public static long downloadUserAnswers(Context context, String zoneId, TopicMode topicMode) {
        // Returns the number of rows saved from the server. It returns 0 without any request when
        // the user is logged out or the network is unavailable.
        long updateLines = 0;
        if (!GlobalApplication.getUserInfoManager().isLoggedIn()) {
            return 0;
        }
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return 0;
            }
            // Any nonzero count from countUnsyncedAnswers for this zone and mode ends the call
            // with 0 before the request is made.
            int dontSyncCounts = TopicDataOperator.countUnsyncedAnswers(context, zoneId, topicMode);
            LogUtil.logDebug("downloadUserAnswer", "dontSyncCounts:" + dontSyncCounts);
            if (dontSyncCounts != 0) {
                return 0;
            }
            final String url = ApiUrls.getTopicAnswerUrl(GlobalApplication.getUserInfoManager().getLoginName(),
                    zoneId, GlobalApplication.getAppProduct().getProductType(), topicMode);

            // NetFirst request; syncZoneAnswers removes the cache entry stored under this same
            // URL, built from the same login name, zone, product and mode.
            String jsonString = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);
            if (TextUtils.isEmpty(jsonString)) {
                return 0;
            }
            // An empty array ends with 0, and a body Gson cannot parse throws into the catch
            // below, which also leaves the result at 0.
            ArrayList<AnswerBean> answerBeans = new Gson().fromJson(jsonString, new TypeToken<List<AnswerBean>>() {
            }.getType());
            if (CollectionUtils2.isEmpty(answerBeans)) {
                return 0;
            }
            updateLines = TopicDataOperator.saveServiceAnswers(context, answerBeans, topicMode, zoneId);
            LogUtil.logDebug("downloadUserAnswer", "lines:" + updateLines);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return updateLines;
    }

    /**
     * Delegates to TopicDataOperator with no network call and returns whatever
     * saveAnswersForZoneProvider reports.
     */
    public static long uploadAnswers(Context context, @NonNull ArrayList<TopicEntity> answerBeans, @Nullable ZoneIdProvider zoneIdProvider, @NonNull TopicMode topicMode) {
        return TopicDataOperator.saveAnswersForZoneProvider(context, answerBeans, zoneIdProvider, topicMode);
    }

    /**
     * Reads the latest progress for the door bell's mode, zoned by its test id. It never returns
     * null: when GsonUtil yields nothing, a new info is built from the door bell.
     */
    public static @NonNull
    DailyTrainingInfo getDailyTrainingInfo(Context context, DailyTrainingDoorBell doorBell) {

        String doTrainingInfoJson = TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(),
                doorBell.getTopicMode(), doorBell.getTestId() + "");
        DailyTrainingInfo dailyTrainingInfo = GsonUtil.fromJson(doTrainingInfoJson, DailyTrainingInfo.class);
        if (dailyTrainingInfo == null) {
            dailyTrainingInfo = new DailyTrainingInfo(doorBell);
        }
        return dailyTrainingInfo;
    }

    public static @Nullable
    DailyTrainingInfo getDailyTrainingInfoFromCache(Context context, TopicMode topicMode,
                                                    String testId) {
        DailyTrainingInfo dailyTrainingInfo = null;
        // Unlike getDailyTrainingInfo, this returns null when no record exists. The test id is used
        // as the zone key.
        String json = TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(), topicMode, testId);
        if (!TextUtils.isEmpty(json)) {
            dailyTrainingInfo = GsonUtil.fromJson(json, DailyTrainingInfo.class);
        }
        return dailyTrainingInfo;
    }

    /**
     * The door bell must be a HasChapterTopicDoorBell, because both the zone key (its chapter id)
     * and the fallback use the cast; any other subtype throws ClassCastException. This is the only
     * progress lookup here that passes its context through.
     */
    public static @NonNull
    ExamInfo getExamInfo(Context context, BaseTopicDoorBell doorBell) {
        String doTrainingInfoJson = TopicDataOperator.getLatestDoTopicInfoJsonInZone(context, appInfo.getUserId(), doorBell.getTopicMode(), ""
                + ((HasChapterTopicDoorBell) doorBell).getChapterId());
        ExamInfo examInfo = GsonUtil.fromJson(doTrainingInfoJson, ExamInfo.class);

        if (examInfo == null) {
            examInfo = new ExamInfo((HasChapterTopicDoorBell) doorBell);
        }
        return examInfo;
    }

    public static @NonNull
    ExtractModeInfo getExtractModeInfo(ExtractModeDoorBell doorBell) {
        // 章节ID为空时使用classId
        String zoneId = TextUtils.isEmpty(doorBell.getChapterId()) ? doorBell.getClassId() : doorBell.getChapterId();

        // Example: an empty chapter id with class id "12" reads zone "12", and a chapter id "7" is
        // used whatever the class id is.
        String jsonData = TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(), doorBell.getTopicMode(), zoneId);

        ExtractModeInfo extractModeInfo = GsonUtil.fromJson(jsonData, ExtractModeInfo.class);
        if (extractModeInfo == null) {
            extractModeInfo = new ExtractModeInfo(doorBell);
        }
        return extractModeInfo;
    }

    /**
     * Reads extract-mode progress for an explicit zone key. It returns null for an empty key, when
     * nothing is stored, or when the lookup throws.
     */
    public static @Nullable
    ExtractModeInfo getExtractModeInfoByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ExtractModeInfo info = null;
        try {
            String jsonData = TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(), TopicMode.ExtractMode, key);
            info = GsonUtil.fromJson(jsonData, ExtractModeInfo.class);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return info;
    }


    /**
     * Same pattern as getExamInfo, but the parameter is already a HasChapterTopicDoorBell so no
     * cast is needed, and the lookup gets a null context.
     */
    public static @NonNull
    PracticeInfo getPracticeInfo(Context context, HasChapterTopicDoorBell doorBell) {
        String doTrainingInfoJson = TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(), doorBell.getTopicMode(), "" + doorBell.getChapterId());
        PracticeInfo practiceInfo = GsonUtil.fromJson(doTrainingInfoJson, PracticeInfo.class);
        if (practiceInfo == null) {
            practiceInfo = new PracticeInfo(doorBell);
        }
        return practiceInfo;
    }

    /**
     * Returns a fresh info for the pair when nothing is stored, so the result is never null even
     * though it is not annotated.
     */
    public static RedoWrongInfo getRedoWrongInfo(int mainTestItem, int topicWrongStatus) {
        // The zone key is built from the main test item and the wrong status, so each combination
        // keeps its own progress.
        String zoneId = RedoWrongInfo.createZoneId(mainTestItem, topicWrongStatus);
        RedoWrongInfo redoWrongInfo = GsonUtil.fromJson(
                TopicDataOperator.getLatestDoTopicInfoJsonInZone(null, appInfo.getUserId(), TopicMode.RedoWrong, zoneId), RedoWrongInfo.class);
        if (redoWrongInfo == null) {
            redoWrongInfo = new RedoWrongInfo(mainTestItem, topicWrongStatus);
        }
        return redoWrongInfo;
    }

    /**
     * Reads the latest record for the user and mode without any zone. The door bell's position
     * always overrides whatever position was stored.
     */
    public static ReviewCollectionInfo getReviewCollectionInfo(SeekPstAndChSourceTDoorBell doorBell) {
        ReviewCollectionInfo reviewCollectionInfo = GsonUtil.fromJson(loadTopicCache(doorBell.getTopicMode()), ReviewCollectionInfo.class);
        if (reviewCollectionInfo == null) {
            reviewCollectionInfo = new ReviewCollectionInfo();
        }
        reviewCollectionInfo.setPosition(doorBell.getPosition());
        return reviewCollectionInfo;
    }

    /**
     * Same as getReviewCollectionInfo for rank viewing: cached progress or a default, with the
     * position always taken from the door bell.
     */
    public static ViewRankInfo getViewRankInfo(NetRankTopicDoorBell doorBell) {
        ViewRankInfo viewRankInfo = GsonUtil.fromJson(loadTopicCache(doorBell.getTopicMode()), ViewRankInfo.class);
        if (viewRankInfo == null) {
            viewRankInfo = new ViewRankInfo();
        }
        viewRankInfo.setPosition(doorBell.getPosition());
        return viewRankInfo;
    }


    /**
     * Latest progress JSON for the user and mode regardless of zone, shared by the review, rank
     * and notes getters.
     */
    private static String loadTopicCache(TopicMode topicMode) {
        return TopicDataOperator.getLatestDoTopicInfoJson(null, appInfo.getUserId(), topicMode);
    }


    /**
     * Returns null for a null or empty list, otherwise a JSON array with one object per topic in
     * list order. Example: two topics in ExtractMode give two objects, both with kstype set to the
     * string form of ExtractMode's server id. If a JSONException is thrown, the objects added
     * before it are still returned.
     */
    public static String serializeAnswers(List<TopicEntity> topicEntityList, TopicMode topicMode) {
        String answers = null;
        if (!CollectionUtils2.isEmpty(topicEntityList)) {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < topicEntityList.size(); i++) {
                    TopicEntity topicEntity = topicEntityList.get(i);
                    jsonObject = new JSONObject();
                    jsonObject.put("questionId", topicEntity.getQuestionId());
                    jsonObject.put("questionBId", topicEntity.getSubQuestionId());
                    jsonObject.put("ansow", topicEntity.getUserAnswer());
                    jsonObject.put("kstype", "" + topicMode.getServerId());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            answers = jsonArray.toString();
        }
        return answers;
    }


    /**
     * Returns null when the fetch fails or lists no question ids. The server's answers are saved
     * before the topics are loaded, and sessionId is passed through to the load.
     */
    public static List<TopicEntity> queryDailyTrainingTest(@Nullable final Context context, final long sessionId) {
        List<TopicEntity> loadAllTopicEntity = null;
        DailyTraningTestInfo testInfo = fetchDailyTrainingTestInfo(null);
        if (testInfo != null && !TextUtils.isEmpty(testInfo.getUserAbleQuestionIds())) {
            LogUtil.logDebug("queryDailyTraningTestData", "DailyTraningTestInfo:" + testInfo);
            // Server answers are saved with a null zone id here, unlike
            // queryDailyTrainingTestById, which saves them under its zone.
            TopicDataOperator.saveServiceAnswers(null, testInfo.getAnswers(), TopicMode.DailyTrainingTest, null);
            loadAllTopicEntity = TopicDataOperator.loadTopicsByIds(null, testInfo.getUserAbleQuestionIds(), TopicMode.DailyTrainingTest,
                    sessionId);
        }
        return loadAllTopicEntity;
    }

    /**
     * Fetches the test by zone and DailyTrainingTest mode, saves the server answers under zoneId,
     * then loads the listed question ids for sessionId. Returns null when the fetch fails or lists
     * no ids.
     */
    public static List<TopicEntity> queryDailyTrainingTestById(final Context context, final String zoneId, final long sessionId) {
        List<TopicEntity> loadAllTopicEntity = null;

        DailyTraningTestInfo testInfo = fetchDailyTrainingTestInfoByZone(context, zoneId, TopicMode.DailyTrainingTest);
        if (testInfo != null && !TextUtils.isEmpty(testInfo.getUserAbleQuestionIds())) {
            LogUtil.logDebug("queryDailyTraningTestData", "DailyTraningTestInfo:" + testInfo);
            TopicDataOperator.saveServiceAnswers(context, testInfo.getAnswers(), TopicMode.DailyTrainingTest, zoneId);
            loadAllTopicEntity = TopicDataOperator.loadTopicsByIds(context, testInfo.getUserAbleQuestionIds(), TopicMode.DailyTrainingTest,
                    sessionId);
        }
        return loadAllTopicEntity;
    }


    /**
     * 从servlet获取笔记细节，ids 为逗号分隔的题目ID
     */
    public static Map<String, ChaperInfoNew.ListBean> fetchNoteBeansByIds(final Context context, String ids) {
        // Returns null when the reply is empty or its list is empty; otherwise returns a map keyed
        // by question id. A later entry with the same id replaces an earlier one, and a parse
        // failure is logged but still yields the map, empty or partly filled.
        Map<String, ChaperInfoNew.ListBean> chaperInfoBeanList = null;
        ConcurrentHashMap<String, ChaperInfoNew.ListBean> chaperInfoNewMap = new ConcurrentHashMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("ids", ids);
        builder.add("username", GlobalApplication.getUserInfoManager().getLoginName());
        builder.add("phoneId", GlobalApplication.getUserInfoManager().getUniqueDeviceId());
        builder.add("dbType", String.valueOf(GlobalApplication.getAppProduct().getProductServerPort()));

        String resultJson = NetUtil.getDefaultInstance().postForm("http://www.questionbank.example/note/questions.do", builder);
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                List<ChaperInfoNew.ListBean> list = ChaperInfoNew.objectFromData(resultJson).getList();
                if (CollectionUtils2.isEmpty(list)) {
                    return chaperInfoBeanList;
                }
                for (ChaperInfoNew.ListBean chaperInfoBean : list) {
                    chaperInfoNewMap.put(chaperInfoBean.getQuestionId(), chaperInfoBean);
                }
            } catch (Exception e) {
                LogUtil.logInfo(TAG, e);
            }
            chaperInfoBeanList = chaperInfoNewMap;
        }
        return chaperInfoBeanList;
    }

    /**
     * 从servlet获取笔记细节，entityList = 所有的题目列表
     */
    public static Map<String, ChaperInfoNew.ListBean> fetchNoteBeansByEntities(final @Nullable Context context, List<TopicEntity> entityList) {
        if (CollectionUtils2.isEmpty(entityList)) {
            return null;
        }
        // Joins question ids with commas in list order. Example: topics with ids 11, 12 and 13
        // give "11,12,13", and a single topic gives just its id.
        StringBuilder idsBuilder = new StringBuilder();
        idsBuilder.append(entityList.get(0).getQuestionId());
        for (int i = 1; i < entityList.size() && entityList.size() > 1; i++) {
            TopicEntity entity = entityList.get(i);
            idsBuilder.append(",").append(entity.getQuestionId());
        }
        return fetchNoteBeansByIds(null, idsBuilder.toString());
    }

    /**
     * Fetches the guest note list for one class as a question-id keyed map. It returns null for an
     * empty reply or an empty list. When parsing throws, the map filled so far is returned,
     * possibly empty rather than null, so callers must handle both.
     */
    public static ConcurrentHashMap<String, ChaperInfoNew.ListBean> fetchChapterBeans(final Context context, int classId) {
        ConcurrentHashMap<String, ChaperInfoNew.ListBean> chaperInfoBeanMap = new ConcurrentHashMap<>();
        try {
            String requestUrl = ApiUrls.getNoteChapterGuestUrl(classId, GlobalApplication.getAppProduct().getProductServerPort());
            String jsonResultChapter = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, requestUrl);
            if (TextUtils.isEmpty(jsonResultChapter)) {
                return null;
            }
            List<ChaperInfoNew.ListBean> list = ChaperInfoNew.objectFromData(jsonResultChapter).getList();
            if (CollectionUtils2.isEmpty(list)) {
                return null;
            }
            for (ChaperInfoNew.ListBean chaperInfoBean : list) {
                chaperInfoBeanMap.put(chaperInfoBean.getQuestionId(), chaperInfoBean);
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return chaperInfoBeanMap;
    }

    /**
     * Writes straight to the local favorites table. True adds a record holding the question id and
     * main test item; false deletes by question id.
     */
    public static void setFavorite(@Nullable Context context, TopicEntity topicEntity, boolean isFavorite) {
        if (isFavorite) {
            FavoriteTopicInfo favoriteTopicInfo = new FavoriteTopicInfo();
            favoriteTopicInfo.setTestID(topicEntity.getQuestionId());
            favoriteTopicInfo.setMainitem(topicEntity.getMainTestItem());
            DbAdapter.addFavorite(null, favoriteTopicInfo, true);
        } else {
            DbAdapter.deleteFavorite(null, topicEntity.getQuestionId());
        }
    }

    /**
     * Sends nothing to the server. The task given to ThreadUtil.runSafely drops the NetFirst cache
     * entry for the answer URL, so the next downloadUserAnswers for that zone and mode cannot
     * reuse that cached reply. The zone id is read from the provider when the task runs.
     */
    public static void syncZoneAnswers(final ZoneIdProvider zoneIdProvider, final TopicMode topicMode) {
        ThreadUtil.runSafely(TAG, new Runnable() {
            @Override
            public void run() {
                String url = ApiUrls.getTopicAnswerUrl(GlobalApplication.getUserInfoManager().getLoginName(),
                        zoneIdProvider.getZoneId(), GlobalApplication.getAppProduct().getProductType(), topicMode);
                NetUtil.getDefaultInstance().removeCache(NetUtil.CacheType.NetFirst, url);
            }
        });
    }

    /**
     * Returns true when there is nothing to send or once the post completes, whatever the server
     * answered; it returns false only when an exception is thrown. Local answers are marked synced
     * only when the reply's ret field is the string "true".
     */
    public static boolean submitUnsyncedAnswers(Context context) {
        try {
            List<AnswerBean> answerBeanList = TopicDataOperator.getUnsyncedAnswers(context);
            if (CollectionUtils2.isEmpty(answerBeanList)) {
                return true;
            }
            // endTime is the newest updateTime in the batch; e.g. times 100, 250 and 180 give 250.
            long largestUpdateTime = 0;
            for (AnswerBean answerBean : answerBeanList) {
                largestUpdateTime = Math.max(answerBean.getUpdateTime(), largestUpdateTime);
            }
            String answerjson = new Gson().toJson(new ArrayList<>(answerBeanList));
            FormBody.Builder builder = new FormBody.Builder();
            // Username and product here come from UserInfoManager and AppProductManager directly,
            // not from GlobalApplication as in the other requests.
            builder.add("username", UserInfoManager.getInstance().getUsername2());
            builder.add("productType", AppProductManager.getCurrentProduct().getProductType());
            builder.add("endTime", String.valueOf(largestUpdateTime));
            builder.add("answers", answerjson);
            String response = NetUtil.getDefaultInstance().postForm("http://www.questionbank.example/webq/synans.do", builder);
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                String ret = object.optString("ret");
                if (TextUtils.equals("true", ret)) {
                    TopicDataOperator.markAnswersSynced(context);
                }
            }
            LogUtil.logDebug(TAG, "submitAnswerWhichNoSync:size " + answerBeanList.size());
            return true;
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
            return false;
        }
    }


    /**
     * Parses the reply only when it is non-empty and Code.isSuccess accepts it. Returns null
     * otherwise or on any exception.
     */
    private static DailyTraningTestInfo fetchDailyTrainingTestInfo(Context context) {
        DailyTraningTestInfo testInfo = null;
        try {
            String url = ApiUrls.getWrongsUrl(GlobalApplication.getAppProduct().getProductType(), GlobalApplication.getUserInfoManager().getLoginName(), 15);
            String jsonString = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);
            if (!TextUtils.isEmpty(jsonString) && Code.isSuccess(jsonString)) {
                testInfo = DailyTraningTestInfo.objectFromData(jsonString);
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return testInfo;
    }

    /**
     * Same rules as fetchDailyTrainingTestInfo, but the URL is keyed by zone and by the mode's
     * server id, which lets both the daily-training and the extract-mode queries use it.
     */
    private static DailyTraningTestInfo fetchDailyTrainingTestInfoByZone(Context context, String zoneId, TopicMode topicMode) {
        DailyTraningTestInfo testInfo = null;
        try {
            String url = ApiUrls.getTestpaperTypeUrl(GlobalApplication.getAppProduct().getProductType(), zoneId, GlobalApplication.getUserInfoManager().getLoginName(), topicMode.getServerId());
            String jsonString = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);
            if (!TextUtils.isEmpty(jsonString) && Code.isSuccess(jsonString)) {
                testInfo = DailyTraningTestInfo.objectFromData(jsonString);
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
        return testInfo;
    }

    /**
     * Reads by mode only, with no zone, and falls back to a wrong-set info built from the door
     * bell, so the result is never null.
     */
    public static @NonNull
    DailyTrainingWrongSetInfo getDailyTrainingWrongSetInfo(Context context, DailyTrainingDoorBell doorBell) {
        String doTrainingInfoJson = TopicDataOperator.getLatestDoTopicInfoJson(null, appInfo.getUserId(), doorBell.getTopicMode());
        DailyTrainingWrongSetInfo dailyTrainingInfo = GsonUtil.fromJson(doTrainingInfoJson, DailyTrainingWrongSetInfo.class);
        if (dailyTrainingInfo == null) {
            dailyTrainingInfo = new DailyTrainingWrongSetInfo(doorBell);
        }
        return dailyTrainingInfo;
    }

    /**
     * Follows the review pattern: the latest mode-level record or a default, with the position
     * always taken from the door bell.
     */
    public static LookUpNotesInfo getLookUpNotesInfo(SeekPstAndChSourceTDoorBell doorBell) {
        LookUpNotesInfo lookUpNotesInfo = GsonUtil.fromJson(loadTopicCache(doorBell.getTopicMode()), LookUpNotesInfo.class);
        if (lookUpNotesInfo == null) {
            lookUpNotesInfo = new LookUpNotesInfo();
        }
        lookUpNotesInfo.setPosition(doorBell.getPosition());
        return lookUpNotesInfo;
    }


    /**
     * Mirrors queryDailyTrainingTestById in ExtractMode: answers are saved under zoneId before the
     * topics for sessionId are loaded, and null is returned when the fetch fails or lists no ids.
     */
    public static List<TopicEntity> queryExtractModeTest(final Context context, final String zoneId, final long sessionId) {
        List<TopicEntity> loadAllTopicEntity = null;

        DailyTraningTestInfo testInfo = fetchDailyTrainingTestInfoByZone(context, zoneId, TopicMode.ExtractMode);
        if (testInfo != null && !TextUtils.isEmpty(testInfo.getUserAbleQuestionIds())) {
            LogUtil.logDebug("queryDailyTraningTestData", "DailyTraningTestInfo:" + testInfo);
            TopicDataOperator.saveServiceAnswers(context, testInfo.getAnswers(), TopicMode.ExtractMode, zoneId);
            loadAllTopicEntity = TopicDataOperator.loadTopicsByIds(context, testInfo.getUserAbleQuestionIds(), TopicMode.ExtractMode,
                    sessionId);
        }
        return loadAllTopicEntity;
    }

    /**
     * 获取章节题目编号列表并保存
     */
    public static void uploadChapterRecord(Context context, int chapterId) {
        // Requests the chapter's question-id list for the local database version and stores it
        // through DbAdapter.saveTestNumberList. It returns silently when offline, on a short or
        // malformed reply, or on any exception.
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return;
            }

            float dbVersion = XmlResourceParser.getInstance(context.getApplicationContext()).getDbVersion();
            String url = ApiUrls.getQidUrl(GlobalApplication.getAppProduct().getProductType(), dbVersion + "", chapterId + "");
            String resultStr = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);
            // Replies shorter than 10 characters are dropped before any cleaning.
            if (!TextUtils.isEmpty(resultStr) && resultStr.length() >= 10) {
                // Line breaks and spaces are stripped so the pattern sees only digits and commas;
                // e.g. "101, 102,\n103" becomes "101,102,103".
                resultStr = resultStr.replace("\r\n", "").replace("\n", "").replace(" ", "").trim();
                // Accepts comma-separated numbers of 1 to 10 digits with an optional trailing
                // comma. "101,102,103," passes, while "101,,102" or "101,a" is rejected and
                // nothing is saved.
                if (CollectionUtils2.isMatch("^([0-9]{1,10},)*[0-9]{1,10},?$", resultStr)) {
                    DbAdapter.saveTestNumberList(context.getApplicationContext(), chapterId, resultStr);
                }
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
    }
}
