/*
 * Builds the course-map reply from data/video.json, which the constructor reads once. Only courses
 * that match the request's productType, have units and are owned by the user count; a course is
 * owned when a purchase with the user's username, a priceId equal to the course id and status 1
 * exists. Each unit of such a course becomes one class entry holding its reshaped chapters, and
 * the teachers of all such courses are gathered. lockType is 2 if any class has classLock 1, else
 * 1 if any chapter has chapterLock 1, else 0.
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

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the course map
 * (ui.activity.ClassMapActivity, bean.ClassMapBean) of the user's active courses in
 * data/video.json. Each unit of such a course is one class (its classId, classDesc and classLock;
 * classId falls back to the unit id), with its chapters, their videos, locks (chapterLock) and the
 * question-bank chapter of their practice (corrChapterId).
 */
final class ClassMapApi {

    private final JsonArray courses;
    private final JsonArray purchases;

    ClassMapApi(Store store) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/video.json").toPath()), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            courses = data.getAsJsonArray("courses");
            purchases = data.getAsJsonArray("purchases");
        }
    }

    void register(Router router) {
        router.get("/xtk/{username}/map.do", this::map);
    }

    private boolean owns(String username, JsonObject course) {
        for (JsonElement element : purchases) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("username").getAsString().equals(username)
                    && purchase.get("priceId").getAsInt() == course.get("id").getAsInt()
                    && purchase.get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static int number(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }

    /** ClassMapBean; lockType 2 (by class) when a class is locked, else 1 (by chapter) when a chapter is. */
    private Reply map(Request request) {
        JsonArray classes = new JsonArray();
        JsonArray teachers = new JsonArray();
        boolean classLocked = false;
        boolean chapterLocked = false;
        for (JsonElement courseElement : courses) {
            JsonObject course = courseElement.getAsJsonObject();
            if (!course.get("productType").getAsString().equals(request.text("productType"))
                    || !course.has("units") || !owns(request.text("username"), course)) {
                continue;
            }
            teachers.addAll(course.getAsJsonArray("teachers"));
            for (JsonElement unitElement : course.getAsJsonArray("units")) {
                JsonObject unit = unitElement.getAsJsonObject();
                JsonArray chapters = new JsonArray();
                int tests = 0;
                for (JsonElement chapterElement : unit.getAsJsonArray("chapters")) {
                    JsonObject source = chapterElement.getAsJsonObject();
                    JsonObject chapter = new JsonObject();
                    chapter.add("charpterId", source.get("charpterId"));
                    chapter.add("charpterName", source.get("charpterName"));
                    chapter.add("videos", source.get("videos"));
                    chapter.addProperty("chapterLock", number(source, "chapterLock"));
                    chapter.addProperty("corrChapterId", text(source, "corrChapterId"));
                    chapter.addProperty("testId", "");
                    chapter.addProperty("testScore", -1);
                    chapter.addProperty("testStatus", 0);
                    chapters.add(chapter);
                    tests += text(source, "corrChapterId").isEmpty() ? 0 : 1;
                    chapterLocked |= number(source, "chapterLock") == 1;
                }
                JsonObject mapClass = new JsonObject();
                mapClass.addProperty("vip", true);
                mapClass.addProperty("parentPriceId", course.get("id").getAsString());
                mapClass.add("parentId", unit.get("parentId"));
                mapClass.add("parentName", unit.get("parentName"));
                mapClass.addProperty("classId", unit.has("classId") ? text(unit, "classId") : unit.get("parentId").getAsString());
                mapClass.addProperty("classDesc", text(unit, "classDesc"));
                mapClass.addProperty("classLock", number(unit, "classLock"));
                mapClass.addProperty("testCount", tests);
                mapClass.addProperty("testOverCount", 0);
                mapClass.add("chapters", chapters);
                classes.add(mapClass);
                classLocked |= number(unit, "classLock") == 1;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("basepath", ResourceApi.FILES_BASE);
        reply.addProperty("lastPosition", 0);
        reply.addProperty("lockSetting", "");
        reply.addProperty("lockType", classLocked ? 2 : chapterLocked ? 1 : 0);
        reply.add("teachers", teachers);
        reply.add("videos", classes);
        return Reply.json(reply);
    }
}
