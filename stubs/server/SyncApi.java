/*
 * Answers the app's sync calls for favorites, wrong topics, notes, answers, rankings and video
 * play progress, keeping all of it only in the maps of this instance, so nothing outlives the
 * server run. Each handler except ranking first checks that the sent username exists in the Store
 * and otherwise replies with an error code without touching any map. Per-user data sits under keys
 * of the form "username|productType" ("username|dbType" for notes), and slot creates an empty
 * entry the first time a key is read or written. Ranking instead scans every key ending in
 * "|productType", counting across all users of that product. StubServer dispatches each request
 * while holding the Store's lock, so these unsynchronized maps see one call at a time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the background sync that
 * service.EverStarService runs at app start, after login and on logout (net.DataUploadTask):
 * favorites, notes, answers, wrong topics, rankings and video play progress, kept per user and
 * product for the run.
 */
final class SyncApi {

    /** util.ResponseHandler's "user does not exist". */
    private static final String NO_SUCH_USER = "234683";

    private final Store store;
    /** user|productType -> favorite question ids */
    private final Map<String, Set<String>> favorites = new HashMap<>();
    /** user|productType -> wrong question id -> state */
    private final Map<String, Map<String, Integer>> wrongs = new HashMap<>();
    /** user|dbType -> question id -> note {questionID, content, favorite, status, time} */
    private final Map<String, Map<String, Map<String, Object>>> notes = new HashMap<>();
    /** user|productType -> questionId|kstype -> answer as sent */
    private final Map<String, Map<String, JsonObject>> answers = new HashMap<>();
    /** user|productType -> videoId -> play progress */
    private final Map<String, Map<String, Map<String, Object>>> videos = new HashMap<>();

    SyncApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("/mobileUser/submitMyFavoriteOption.do", this::addFavorites);
        router.post("/mobileUser/deleteMyFavoriteOption.do", this::deleteFavorites);
        router.get("/mobileUser/userDatas.do", this::userDatas);
        router.get("/note/user/{username}.do", this::getNotes);
        router.post("/note/user/{username}.do", this::postNotes);
        router.post("/webq/synans.do", this::syncAnswers);
        router.post("/mobileUser/subErrorAns.do", this::uploadWrongs);
        router.get("/mobileUser/downloadError.do", this::downloadWrongs);
        router.get("/TestEveryDay/del/{productType}/{username}.do", this::deleteWrongs);
        router.get("/mobileUser/rankingDatas.do", this::ranking);
        router.post("/video/user/{username}.do", this::postVideos);
        router.get("/video/user/{username}.do", this::getVideos);
    }

    private static <V> V slot(Map<String, V> map, String key, V empty) {
        V value = map.get(key);
        if (value == null) {
            value = empty;
            map.put(key, value);
        }
        return value;
    }

    private boolean known(Request request) {
        return store.user(request.text("username")) != null;
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Text replies read by util.ResponseHandler: 200, 8425 no ids, 234683 unknown user. */
    private Reply addFavorites(Request request) {
        if (!known(request)) {
            return Reply.text(NO_SUCH_USER);
        }
        List<String> ids = ids(request.text("optionInfo"));
        if (ids.isEmpty()) {
            return Reply.text("8425");
        }
        slot(favorites, request.text("username") + "|" + request.text("productType"), new LinkedHashSet<String>()).addAll(ids);
        return Reply.text("200");
    }

    private Reply deleteFavorites(Request request) {
        if (!known(request)) {
            return Reply.text(NO_SUCH_USER);
        }
        List<String> ids = ids(request.text("optionInfo"));
        if (ids.isEmpty()) {
            return Reply.text("8425");
        }
        slot(favorites, request.text("username") + "|" + request.text("productType"), new LinkedHashSet<String>()).removeAll(ids);
        return Reply.text("200");
    }

    /** The user's favorite and wrong question ids, comma separated. */
    private Reply userDatas(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", NO_SUCH_USER));
        }
        String key = request.text("username") + "|" + request.text("productType");
        Set<String> favoriteIds = slot(favorites, key, new LinkedHashSet<String>());
        Set<String> wrongIds = slot(wrongs, key, new LinkedHashMap<String, Integer>()).keySet();
        return Reply.json(Reply.fields("code", "200",
                "favorites", String.join(",", favoriteIds),
                "wrongs", String.join(",", wrongIds)));
    }

    /** Notes changed after "time" (ms): status 1 holds a note, 0 a deleted one. */
    private Reply getNotes(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", 10));
        }
        long since = request.param("time") == null ? 0 : Long.parseLong(request.text("time"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> note : slot(notes, request.text("username") + "|" + request.text("dbType"),
                new LinkedHashMap<String, Map<String, Object>>()).values()) {
            if ((Long) note.get("time") > since) {
                list.add(note);
            }
        }
        return Reply.json(Reply.fields("code", 1, "list", list));
    }

    /** notes: [{QuestionId, OperFlag (2 deletes), MyNote}]; answers the time they were stored at. */
    private Reply postNotes(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", 10));
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(request.text("notes")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("code", 560));
        }
        long time = System.currentTimeMillis();
        Map<String, Map<String, Object>> userNotes = slot(notes, request.text("username") + "|" + request.text("dbType"),
                new LinkedHashMap<String, Map<String, Object>>());
        for (JsonElement element : sent) {
            JsonObject item = element.getAsJsonObject();
            String questionId = item.get("QuestionId").getAsString();
            boolean deleted = item.get("OperFlag").getAsInt() == 2;
            userNotes.put(questionId, Reply.fields("questionID", questionId,
                    "content", deleted ? "" : item.get("MyNote").getAsString(),
                    "favorite", 0, "status", deleted ? 0 : 1, "time", time));
        }
        return Reply.json(Reply.fields("code", 1, "time", time));
    }

    /** answers: [{questionId, questionBId, ansow, kstype, state}], kept per question and mode. */
    private Reply syncAnswers(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("ret", "false"));
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(request.text("answers")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("ret", "false"));
        }
        Map<String, JsonObject> userAnswers = slot(answers, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, JsonObject>());
        for (JsonElement element : sent) {
            JsonObject answer = element.getAsJsonObject();
            userAnswers.put(answer.get("questionId").getAsString() + "|" + answer.get("kstype").getAsString(), answer);
        }
        return Reply.json(Reply.fields("ret", "true"));
    }

    /** qids: [{id, state}]; code 200 once stored. */
    private Reply uploadWrongs(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", 10));
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(request.text("qids")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("code", 560));
        }
        Map<String, Integer> userWrongs = slot(wrongs, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, Integer>());
        for (JsonElement element : sent) {
            JsonObject item = element.getAsJsonObject();
            userWrongs.put(item.get("id").getAsString(), item.get("state").getAsInt());
        }
        return Reply.json(Reply.fields("code", 200));
    }

    private Reply downloadWrongs(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", 10));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> wrong : slot(wrongs, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, Integer>()).entrySet()) {
            list.add(Reply.fields("id", Long.parseLong(wrong.getKey()), "state", wrong.getValue()));
        }
        return Reply.json(Reply.fields("code", 200, "wrongs", list));
    }

    /** Removes the listed wrong topics, or all of them with isAll=all. */
    private Reply deleteWrongs(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", 10));
        }
        Map<String, Integer> userWrongs = slot(wrongs, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, Integer>());
        if ("all".equals(request.text("isAll"))) {
            userWrongs.clear();
        } else {
            userWrongs.keySet().removeAll(ids(request.text("ids")));
        }
        return Reply.json(Reply.fields("code", 1));
    }

    /**
     * The questions most often collected and most often wrong among all users of the product, most
     * frequent first, as comma-separated ids ("12,34"): ui.activity.PapersRankActivity puts them
     * into its SQL as they are, net.sync.ObtainTopicRankingTask takes them as a numeric list. No
     * editorial groups (wrongList, favoriteList) are kept here, so both are empty.
     */
    private Reply ranking(Request request) {
        String suffix = "|" + request.text("productType");
        Map<String, Integer> favoriteCounts = new HashMap<>();
        for (Map.Entry<String, Set<String>> entry : favorites.entrySet()) {
            if (entry.getKey().endsWith(suffix)) {
                count(favoriteCounts, entry.getValue());
            }
        }
        Map<String, Integer> wrongCounts = new HashMap<>();
        for (Map.Entry<String, Map<String, Integer>> entry : wrongs.entrySet()) {
            if (entry.getKey().endsWith(suffix)) {
                count(wrongCounts, entry.getValue().keySet());
            }
        }
        return Reply.json(Reply.fields("code", "200", "favorites", rank(favoriteCounts), "wrongs", rank(wrongCounts),
                "wrongList", new ArrayList<Object>(), "favoriteList", new ArrayList<Object>()));
    }

    private static void count(Map<String, Integer> counts, Set<String> ids) {
        for (String id : ids) {
            counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
        }
    }

    private static String rank(final Map<String, Integer> counts) {
        String[] ids = counts.keySet().toArray(new String[0]);
        Arrays.sort(ids, (a, b) -> counts.get(a).equals(counts.get(b))
                ? Long.compare(Long.parseLong(a), Long.parseLong(b))
                : counts.get(b) - counts.get(a));
        return String.join(",", Arrays.asList(ids).subList(0, Math.min(100, ids.length)));
    }

    /**
     * videos: [{videoId, chapterId, beginTime, endTime, position (s), watchTimes}]. Answers the
     * server time, which the app sends back as "time" to fetch later changes only.
     */
    private Reply postVideos(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", "10"));
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(request.text("videos")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("code", "560"));
        }
        long time = System.currentTimeMillis();
        Map<String, Map<String, Object>> userVideos = slot(videos, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, Map<String, Object>>());
        for (JsonElement element : sent) {
            JsonObject video = element.getAsJsonObject();
            String videoId = video.get("videoId").getAsString();
            long position = video.get("position").getAsLong();
            Map<String, Object> old = userVideos.get(videoId);
            long maxPosition = old == null ? position : Math.max(position, (Long) old.get("maxPosition"));
            userVideos.put(videoId, Reply.fields("videoId", videoId,
                    "chapterId", video.get("chapterId").getAsInt(),
                    "position", position,
                    "maxPosition", maxPosition,
                    "lastTime", video.get("endTime").getAsLong(),
                    "watchedTimes", video.get("watchTimes").getAsLong(),
                    "serverTime", time));
        }
        return Reply.json(Reply.fields("code", "1", "time", String.valueOf(time)));
    }

    /** Play progress stored after "time" (the server time of an earlier upload); all without it. */
    private Reply getVideos(Request request) {
        if (!known(request)) {
            return Reply.json(Reply.fields("code", "10"));
        }
        long since = request.param("time") == null ? 0 : Long.parseLong(request.text("time"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> video : slot(videos, request.text("username") + "|" + request.text("productType"),
                new LinkedHashMap<String, Map<String, Object>>()).values()) {
            if ((Long) video.get("serverTime") > since) {
                list.add(video);
            }
        }
        return Reply.json(Reply.fields("code", "1", "list", list));
    }
}
