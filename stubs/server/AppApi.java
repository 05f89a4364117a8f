package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the app around the
 * account. Version check and package download (update.VersionChecker, PackageUpdateService),
 * messages (global.AppMessageManager), advice and crash reports (net.sync.SubmitAdviceTask,
 * net.UploadCrashTask), the exam reminder (ExamRemindActivity), share texts (sharesdk.ShareDialog)
 * and the usage log upload (net.sync.UploadEverStarLogTask).
 */
final class AppApi {

    private final Store store;
    private final List<Map<String, String>> advice = new ArrayList<>();
    private final List<Map<String, String>> logs = new ArrayList<>();

    AppApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("/mobileUser/version.do", this::version);
        router.get("/{name}.apk", request -> Reply.file(store.file(request.text("name") + ".apk")));
        router.get("/xtk/cmsMessageInfo/list.do", this::messages);
        router.post("/mobileUser/submitAdvice.do", this::submitAdvice);
        router.get("/qinfomation/{productType}/remind.do", this::remind);
        router.post("/mobileUser/share/content.do", this::shareContent);
        router.post("/applog/logs.do", this::uploadLogs);
    }

    /** update.VersionBean of the product's newest package; apkName is its download address. */
    private Reply version(Request request) {
        Store.Product product = store.product(request.text("productType"));
        if (product == null || product.apk == null) {
            return Reply.notFound();
        }
        Store.Apk apk = product.apk;
        return Reply.json(Reply.fields(
                "apkName", "http://software.quizapp.example/" + apk.file,
                "apkVersion", apk.versionName,
                "apkVersionCode", apk.versionCode,
                "apkVersionDesc", apk.desc,
                "apkVersionType", apk.type));
    }

    /**
     * global.AppMessage list: messages posted since "time" (ms) for this product and user (or for
     * all), newest first.
     */
    private Reply messages(Request request) {
        long since = request.param("time") == null ? 0 : Long.parseLong(request.text("time"));
        String productType = request.text("productType");
        String username = request.text("userName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Message message : store.messages) {
            long insertDate = store.startTime - (long) (message.hoursAgo * TimeUnit.HOURS.toMillis(1));
            if (insertDate < since
                    || (message.productType != null && !message.productType.equals(productType))
                    || (message.username != null && !message.username.equals(username))) {
                continue;
            }
            list.add(Reply.fields("id", message.id, "insertDate", insertDate, "info", message.info,
                    "type", message.type, "url", message.url, "readCount", 0));
        }
        list.sort((a, b) -> Long.compare((Long) b.get("insertDate"), (Long) a.get("insertDate")));
        return Reply.json(list);
    }

    /** Text "200" once stored; "8425" (util.ResponseHandler's parameter error) without advice. */
    private Reply submitAdvice(Request request) {
        if (request.text("advice").isEmpty()) {
            return Reply.text("8425");
        }
        advice.add(new HashMap<>(request.form));
        return Reply.text("200");
    }

    /** bean.TestInfoBean: whole days left to the product's exam date, and its notes. */
    private Reply remind(Request request) throws ParseException {
        Store.Product product = store.product(request.text("productType"));
        if (product == null || product.examDate == null) {
            return Reply.notFound();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long today = day.parse(day.format(new java.util.Date())).getTime();
        long exam = day.parse(product.examDate).getTime();
        int left = (int) Math.round((exam - today) / (double) TimeUnit.DAYS.toMillis(1));
        return Reply.json(Reply.fields("code", 1, "left", left, "notes", product.examNotes));
    }

    /**
     * bean.ShareContentResponse for a share tag, with {productType}, {productName} and {company}
     * filled in. A tag without an entry gets only its tag back, and the app then shares its own
     * texts.
     */
    private Reply shareContent(Request request) {
        String tag = request.text("tag");
        Store.Share share = store.shares.get(tag);
        if (share == null) {
            return Reply.json(Reply.fields("tag", tag));
        }
        Store.Product product = store.product(request.text("productType"));
        Map<String, String> values = new HashMap<>();
        values.put("{productType}", request.text("productType"));
        values.put("{productName}", product == null ? "" : product.name);
        values.put("{company}", request.text("company"));
        return Reply.json(Reply.fields("tag", tag,
                "title", fill(share.title, values),
                "desc", fill(share.desc, values),
                "url", fill(share.url, values),
                "iconUrl", fill(share.iconUrl, values)));
    }

    private static String fill(String text, Map<String, String> values) {
        if (text == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }

    /** logBeans is a JSON array; code 1 once stored, 560 (bad format) otherwise. */
    private Reply uploadLogs(Request request) {
        JsonArray beans;
        try {
            beans = new JsonParser().parse(request.text("logBeans")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("code", 560));
        }
        for (int i = 0; i < beans.size(); i++) {
            Map<String, String> log = new HashMap<>();
            log.put("username", request.text("username"));
            log.put("productType", request.text("productType"));
            log.put("bean", beans.get(i).toString());
            logs.add(log);
        }
        return Reply.json(Reply.fields("code", 1));
    }
}
