/*
 * Serves course, comment, live-lesson and video requests from data/video.json, which the
 * constructor reads once into Gson trees and then never changes. The seed comments are dated
 * relative to the server's start time and sorted newest first. Reservations, posted comments and
 * likes are kept in memory and shared by the handlers that register() routes to. A purchase with
 * status 1 makes a user own a course. Owning a course drives the vip flags, the live class ids and
 * whether the user may attend a live lesson. Live lessons are timed by a day offset plus an
 * "HH:mm" start from midnight of the start day. Play info builds URLs on the /flvs/ route, where
 * media returns one sample file for any held video in a listed quality.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): courses, the course page and
 * its comments, live lessons, and the video service (play info, media, video info, subtitles). Works from
 * data/video.json: each course with its units, chapters and videos, who bought which course
 * (status 1 = active), the videos the video service holds, and the live lessons (times relative
 * to the day the server started), seed comments and words a comment may not contain.
 * Reservations, comments and likes stay in memory for the run.
 */
final class VideoApi {

    private static final String[] P_FIELDS = {"id", "name", "memo", "adpic", "price", "discount", "clickNum", "ishot",
            "goumai", "livevip", "relationCourseId", "relationCoursePrice", "url", "type", "isxiti", "isshu",
            "sendTopic", "usemap", "status"};
    private static final String VIDEO_HOST = "http://p.bokecc.com";

    private final Store store;
    private final JsonArray courses;
    private final JsonArray purchases;
    private final JsonObject ccVideos;
    private final JsonArray lives;
    /** live lesson id -> usernames that reserved it */
    private final Map<String, Set<String>> reservations = new HashMap<>();
    /** course comments, newest first: {id, feed_id, create_time, content, creator_id, likers} */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final JsonArray sensitiveWords;
    private int lastCommentId;

    VideoApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/video.json").toPath()), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            courses = data.getAsJsonArray("courses");
            purchases = data.getAsJsonArray("purchases");
            ccVideos = data.getAsJsonObject("ccVideos");
            lives = data.getAsJsonArray("lives");
            sensitiveWords = data.getAsJsonArray("sensitiveWords");
            for (JsonElement element : data.getAsJsonArray("comments")) {
                JsonObject comment = element.getAsJsonObject();
                addComment(comment.get("feedId").getAsString(), comment.get("creator").getAsString(),
                        comment.get("content").getAsString(),
                        store.startTime - (long) (comment.get("hoursAgo").getAsDouble() * 3600000L));
            }
            comments.sort((a, b) -> Long.compare((Long) b.get("create_time"), (Long) a.get("create_time")));
        }
    }

    void register(Router router) {
        router.get("/xtk/v2/pricesAndAds.do", this::coursePage);
        router.get("/xtk/prices/{priceId}.do", this::courseDetail);
        router.get("/xtk/v2/timeTable/{productType}.do", this::timetable);
        router.get("/mobileUser/{username}/{liveLessonId}/{shareUserName}/insertliveapt.do", this::reserve);
        router.get("/mobileUser/{username}/{liveLessonId}/{phone}/{productType}/vali.do", this::liveRole);
        router.get("/mobileUser/{username}/{liveLessonId}//{productType}/vali.do", this::liveRole);
        router.get("/servlet/app/playinfo", this::playInfo);
        router.get("/flvs/{videoId}/{quality}.mp4", this::media);
        router.get("/api/video/v2", this::videoInfo);
        router.get("/subtitle/{name}", request -> Reply.file(store.file("video/" + request.text("name"))));
        router.post("/tiku/comment/list.do", this::commentList);
        router.post("/tiku/comment/add.do", this::commentAdd);
        router.post("/tiku/comment/islike.do", this::commentLike);
        router.get("/books/{productType}/{id}/index.html", this::bookPage);
    }

    /** A book's page in the book shop: the file its url names. */
    private Reply bookPage(Request request) throws IOException {
        for (JsonElement element : courses) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("isshu").getAsBoolean() && book.get("id").getAsString().equals(request.text("id"))
                    && book.get("productType").getAsString().equals(request.text("productType"))) {
                return Reply.file(store.file(book.get("url").getAsString()));
            }
        }
        return Reply.notFound();
    }

    private Map<String, Object> addComment(String feedId, String creator, String content, long time) {
        Map<String, Object> comment = new HashMap<>();
        comment.put("id", String.valueOf(++lastCommentId));
        comment.put("feed_id", feedId);
        comment.put("create_time", time);
        comment.put("content", content);
        comment.put("creator_id", creator);
        comment.put("likers", new LinkedHashSet<String>());
        comments.add(0, comment);
        return comment;
    }

    /** How many comments the feed holds. */
    int commentCount(String feedId) {
        int count = 0;
        for (Map<String, Object> comment : comments) {
            count += comment.get("feed_id").equals(feedId) ? 1 : 0;
        }
        return count;
    }

    /** The course's comments, ten a page from page 1, with the asking user's likes. */
    @SuppressWarnings("unchecked")
    private Reply commentList(Request request) {
        String feedId = request.text("feedId");
        String username = request.text("username");
        int page = Math.max(1, Integer.parseInt(request.param("pageNum") == null ? "1" : request.text("pageNum")));
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> comment : comments) {
            if (!comment.get("feed_id").equals(feedId) || index++ < (page - 1) * 10 || list.size() == 10) {
                continue;
            }
            Set<String> likers = (Set<String>) comment.get("likers");
            Store.User creator = store.user((String) comment.get("creator_id"));
            list.add(Reply.fields("id", comment.get("id"), "feed_id", feedId, "create_time", comment.get("create_time"),
                    "content", comment.get("content"), "creator_id", comment.get("creator_id"),
                    "is_like", likers.contains(username) ? 1 : 0, "like_count", likers.size(),
                    "user_img", creator == null || creator.img == null ? "" : creator.img));
        }
        return Reply.json(Reply.fields("list", list));
    }

    /** Posts a comment: 200 with its id; 8425 for a sensitive word; 8945 for an unknown user. */
    private Reply commentAdd(Request request) {
        String text = request.text("text");
        for (JsonElement word : sensitiveWords) {
            if (text.contains(word.getAsString())) {
                return Reply.json(Reply.fields("code", "8425"));
            }
        }
        if (store.user(request.text("username")) == null || text.trim().isEmpty()) {
            return Reply.json(Reply.fields("code", "8945"));
        }
        Map<String, Object> comment = addComment(request.text("feedId"), request.text("username"), text, System.currentTimeMillis());
        return Reply.json(Reply.fields("code", "200", "uuid", comment.get("id")));
    }

    /** Likes (isLike 1) or unlikes a comment for the user. */
    @SuppressWarnings("unchecked")
    private Reply commentLike(Request request) {
        for (Map<String, Object> comment : comments) {
            if (comment.get("id").equals(request.text("commentId")) && store.user(request.text("username")) != null) {
                Set<String> likers = (Set<String>) comment.get("likers");
                if ("1".equals(request.text("isLike"))) {
                    likers.add(request.text("username"));
                } else {
                    likers.remove(request.text("username"));
                }
                return Reply.json(Reply.fields("code", "200"));
            }
        }
        return Reply.json(Reply.fields("code", "404"));
    }

    /** The user's purchase of the course, or null. */
    private JsonObject purchase(String username, int priceId) {
        for (JsonElement element : purchases) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("username").getAsString().equals(username) && purchase.get("priceId").getAsInt() == priceId) {
                return purchase;
            }
        }
        return null;
    }

    private boolean owns(String username, int priceId) {
        JsonObject purchase = purchase(username, priceId);
        return purchase != null && purchase.get("status").getAsInt() == 1;
    }

    private JsonObject course(int priceId) {
        for (JsonElement element : courses) {
            if (element.getAsJsonObject().get("id").getAsInt() == priceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The course as the app's PricesBean. */
    private static JsonObject prices(JsonObject course) {
        JsonObject prices = new JsonObject();
        for (String field : P_FIELDS) {
            if (course.has(field)) {
                prices.add(field, course.get(field));
            }
        }
        return prices;
    }

    /**
     * The course tab and course home page (CourseInfo / VideoHomePageBean): the user's courses
     * (vips, with their units), the courses on sale, upgrades (type 1) and related courses
     * (type 2) of courses the user owns, and books; plus the product's splash ad.
     */
    private Reply coursePage(Request request) {
        Store.Product product = store.product(request.text("productType"));
        if (product == null) {
            return Reply.notFound();
        }
        String username = request.text("username");
        Set<Integer> bought = new HashSet<>();
        JsonArray vips = new JsonArray();
        JsonArray prices = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray related = new JsonArray();
        JsonArray books = new JsonArray();
        for (JsonElement element : courses) {
            JsonObject course = element.getAsJsonObject();
            JsonObject purchase = purchase(username, course.get("id").getAsInt());
            if (course.get("productType").getAsString().equals(product.productType) && purchase != null
                    && !course.get("isshu").getAsBoolean()) {
                bought.add(course.get("id").getAsInt());
                JsonObject vip = new JsonObject();
                vip.add("price", prices(course));
                JsonArray catalogs = new JsonArray();
                for (JsonElement unit : course.getAsJsonArray("units")) {
                    JsonObject catalog = new JsonObject();
                    catalog.add("parentId", unit.getAsJsonObject().get("parentId"));
                    catalog.add("parentName", unit.getAsJsonObject().get("parentName"));
                    catalogs.add(catalog);
                }
                vip.add("catalogs", catalogs);
                vip.add("status", purchase.get("status"));
                vips.add(vip);
            }
        }
        for (JsonElement element : courses) {
            JsonObject course = element.getAsJsonObject();
            int id = course.get("id").getAsInt();
            if (!course.get("productType").getAsString().equals(product.productType) || bought.contains(id)) {
                continue;
            }
            int type = course.get("type").getAsInt();
            boolean relatedToOwned = bought.contains(course.get("relationCourseId").getAsInt());
            if (course.get("isshu").getAsBoolean()) {
                books.add(prices(course));
            } else if (type == 0) {
                prices.add(prices(course));
            } else if (type == 1 && relatedToOwned) {
                updated.add(prices(course));
            } else if (type == 2 && relatedToOwned) {
                related.add(prices(course));
            }
        }
        JsonObject productJson = new JsonObject();
        productJson.addProperty("adImg", product.adImg == null ? "" : product.adImg);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("basepath", ResourceApi.FILES_BASE);
        reply.add("product", productJson);
        reply.add("prices", prices);
        reply.add("updatedCourses", updated);
        reply.add("relativedCourses", related);
        reply.add("vips", vips);
        reply.add("books", books);
        reply.addProperty("onePriceFlag", 0);
        return Reply.json(reply);
    }

    /**
     * The course page (VideoDetail, and the shop guide's CourseShoppingGuideBean): the course, its
     * teachers and videos, and vip = the user holds the course; for a book (BookDetailBean) its detail.
     */
    private Reply courseDetail(Request request) {
        JsonObject reply = new JsonObject();
        int priceId;
        try {
            priceId = Integer.parseInt(request.text("priceId"));
        } catch (NumberFormatException e) {
            priceId = -1;
        }
        JsonObject course = course(priceId);
        if (course == null || !course.has("units") && !course.get("isshu").getAsBoolean()) {
            reply.addProperty("code", 0);
            reply.addProperty("msg", "课程不存在");
            reply.add("videos", new JsonArray());
            return Reply.json(reply);
        }
        String username = request.text("username");
        boolean vip = owns(username, priceId);
        reply.addProperty("code", 1);
        JsonObject purchase = purchase(username, priceId);
        if (purchase != null && !vip) {
            reply.addProperty("msg", "课程已过期");
        }
        reply.addProperty("basepath", ResourceApi.FILES_BASE);
        reply.addProperty("vip", vip);
        reply.add("detail", prices(course));
        reply.add("course", course.get("course"));
        reply.add("teachers", course.get("teachers"));
        reply.add("videos", course.get("units"));
        reply.add("defVideo", course.get("defVideo"));
        reply.add("defVideoName", course.get("defVideoName"));
        return Reply.json(reply);
    }

    /** Midnight of the day the server started, plus days. */
    private long dayStart(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(store.startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    private static long startTime(JsonObject live, long day) {
        String[] hm = live.get("startTime").getAsString().split(":");
        return day + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
    }

    /** The live class ids the user's active courses give, comma separated; null for none. */
    private String classIds(String username) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement element : courses) {
            JsonObject course = element.getAsJsonObject();
            if (course.has("liveClassId") && owns(username, course.get("id").getAsInt())) {
                ids.add(course.get("liveClassId").getAsString());
            }
        }
        return ids.isEmpty() ? null : String.join(",", ids);
    }

    private JsonObject live(String id) {
        for (JsonElement element : lives) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean mayAttend(String username, JsonObject live) {
        String classIds = classIds(username);
        return live.get("role").getAsInt() == 7
                || (classIds != null && new HashSet<>(Arrays.asList(classIds.split(","))).contains(live.get("classId").getAsString()));
    }

    /** The live timetable (LivePageBean) of the product between from and to (ms); default this week. */
    private Reply timetable(Request request) {
        long from;
        long to;
        if (request.param("from") != null && request.param("to") != null) {
            from = Long.parseLong(request.text("from"));
            to = Long.parseLong(request.text("to"));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            from = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            to = calendar.getTimeInMillis();
        }
        String productType = request.text("productType");
        String username = request.text("username");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : lives) {
            JsonObject live = element.getAsJsonObject();
            long start = startTime(live, dayStart(live.get("dayOffset").getAsInt()));
            if (!live.get("productType").getAsString().equals(productType) || start < from || start >= to) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "address", "classId", "content", "role", "teacherId",
                    "teacherName", "teacherImg", "teacherPath", "url", "surl", "stitle", "sdesc", "vedioPath"}) {
                item.add(field, live.get(field));
            }
            item.addProperty("startTime", start);
            item.addProperty("endTime", start + live.get("minutes").getAsLong() * 60000L);
            Set<String> reserved = reservations.get(live.get("id").getAsString());
            item.addProperty("signin", reserved != null && reserved.contains(username) ? 1 : 0);
            item.addProperty("appointNum", reserved == null ? 0 : reserved.size());
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject item : list) {
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("basepath", ResourceApi.FILES_BASE);
        String classIds = classIds(username);
        if (classIds != null) {
            reply.addProperty("classIds", classIds);
        }
        reply.add("kslist", new JsonArray());
        reply.add("list", items);
        return Reply.json(reply);
    }

    /** Reserves a live lesson: 200 done, 8945 already reserved, 27847 the lesson needs a course. */
    private Reply reserve(Request request) {
        JsonObject live = live(request.text("liveLessonId"));
        String username = request.text("username");
        String ret;
        if (live == null || store.user(username) == null) {
            ret = "-1";
        } else if (!mayAttend(username, live)) {
            ret = "27847";
        } else if (!reservations.computeIfAbsent(request.text("liveLessonId"), id -> new LinkedHashSet<>()).add(username)) {
            ret = "8945";
        } else {
            ret = "200";
        }
        return Reply.json(Reply.fields("ret", ret));
    }

    /**
     * The user's audition right in a live lesson: 1 attends (course or public lesson, or a free
     * audition), 0 with the fee to pay, -1 refused (the lesson has no audition).
     */
    private Reply liveRole(Request request) {
        JsonObject live = live(request.text("liveLessonId"));
        if (live == null) {
            return Reply.json(Reply.fields("ret", -1, "msg", "直播不存在", "fee", 0));
        }
        double fee = live.get("auditionFee").getAsDouble();
        if (mayAttend(request.text("username"), live) || fee == 0) {
            return Reply.json(Reply.fields("ret", 1, "msg", "", "fee", 0));
        }
        if (fee < 0) {
            return Reply.json(Reply.fields("ret", -1, "msg", "该直播仅对购课学员开放", "fee", 0));
        }
        return Reply.json(Reply.fields("ret", 0, "msg", "", "fee", fee));
    }

    /** The video service's play info: per definition the play URLs of both lines. */
    private Reply playInfo(Request request) {
        String videoId = request.text("videoid");
        JsonObject video = ccVideos.has(videoId) ? ccVideos.getAsJsonObject(videoId) : null;
        JsonObject response = new JsonObject();
        if (video == null) {
            response.addProperty("result", 0);
        } else {
            response.addProperty("result", 1);
            JsonObject info = new JsonObject();
            info.addProperty("id", videoId);
            info.add("title", video.get("title"));
            info.add("duration", video.get("duration"));
            response.add("video", info);
            JsonArray qualities = new JsonArray();
            for (JsonElement quality : video.getAsJsonArray("qualities")) {
                String url = VIDEO_HOST + "/flvs/" + videoId + "/" + quality.getAsInt() + ".mp4";
                JsonArray copies = new JsonArray();
                for (String copy : new String[]{url, url + "?line=2"}) {
                    JsonObject copyJson = new JsonObject();
                    copyJson.addProperty("playurl", copy);
                    copies.add(copyJson);
                }
                JsonObject qualityJson = new JsonObject();
                qualityJson.addProperty("quality", quality.getAsInt());
                qualityJson.addProperty("desp", quality.getAsInt() == 20 ? "高清" : "清晰");
                qualityJson.add("copies", copies);
                qualities.add(qualityJson);
            }
            response.add("qualities", qualities);
        }
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return Reply.json(reply);
    }

    /** A held video in a definition it has: the sample media file. */
    private Reply media(Request request) throws IOException {
        JsonObject video = ccVideos.has(request.text("videoId")) ? ccVideos.getAsJsonObject(request.text("videoId")) : null;
        if (video == null || !video.getAsJsonArray("qualities").toString().matches(".*\\b" + request.text("quality") + "\\b.*")) {
            return Reply.notFound();
        }
        File file = store.file("video/sample.mp4");
        return Reply.bytes("video/mp4", Files.readAllBytes(file.toPath()));
    }

    /** The video service's video info (CCVideoBean). */
    private Reply videoInfo(Request request) {
        String videoId = request.text("videoid");
        if (!ccVideos.has(videoId)) {
            return Reply.json(Reply.fields("error", "INVALID_REQUEST"));
        }
        JsonObject video = ccVideos.getAsJsonObject(videoId);
        JsonObject info = new JsonObject();
        info.addProperty("id", videoId);
        info.add("title", video.get("title"));
        info.add("duration", video.get("duration"));
        info.add("image", video.get("image"));
        JsonArray definitions = new JsonArray();
        for (JsonElement quality : video.getAsJsonArray("qualities")) {
            JsonObject definition = new JsonObject();
            definition.addProperty("definitiondesc", quality.getAsInt() == 20 ? "高清" : "清晰");
            definition.addProperty("definitionlevel", quality.getAsInt());
            definition.addProperty("terminaltype", 10);
            definition.addProperty("filesize", store.file("video/sample.mp4").length());
            definitions.add(definition);
        }
        info.add("definition", definitions);
        JsonObject reply = new JsonObject();
        reply.add("video", info);
        return Reply.json(reply);
    }
}
