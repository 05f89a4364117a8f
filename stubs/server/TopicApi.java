package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the question-bank home page
 * (shell.topic.TopicLibPresenter): its banner ads and the daily contest papers, from
 * data/topics.json. A paper's times are counted from the server's start, so "now" falls where the
 * data puts it; its status (0 over, 1 running, 2 not begun) follows from them.
 */
final class TopicApi {

    static final class Ad {
        String title;
        String link;
        /** Under stubs/server/files, served as ResourceApi.FILES_BASE + adpic. */
        String adpic;
    }

    static final class DailyPaper {
        String productType;
        String testId;
        String testName;
        /** Began this many hours before the server started. */
        double beginHoursAgo;
        double openHours;
        /** Minutes the answering may take. */
        int duration;
        int numbers;
        /** Users who have joined it. */
        int participants;
    }

    static final class Data {
        Map<String, List<Ad>> ads = new HashMap<>();
        List<DailyPaper> dailyPapers = new ArrayList<>();
    }

    private static final int PAGE_SIZE = 10;
    private static final long HOUR = 3600_000L;

    private final Store store;
    final Data data;
    /** The daily contest's submissions and medals (set by DailyApi). */
    DailyApi daily;

    TopicApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/topics.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, new TypeToken<Data>() { }.getType());
        }
    }

    void register(Router router) {
        router.get("/xtk/pricead.do", this::bannerAds);
        router.get("/testpaper/{productType}.do", this::dailyPapers);
    }

    /** AdInfo: {code, basepath, list:[{title, link, adpic}]}; an unknown product has no ads. */
    private Reply bannerAds(Request request) {
        List<Ad> ads = data.ads.get(request.text("productType"));
        return Reply.json(Reply.fields("code", 1, "basepath", ResourceApi.FILES_BASE,
                "list", ads == null ? new ArrayList<Ad>() : ads));
    }

    /**
     * The product's papers, newest first, PAGE_SIZE a page (pageNo from 1, 1 when not sent):
     * {code, basepath, now, list:[{testId, testName, beginTime, endTime, numbers, duration, total,
     * status, ustatus}]}, with the user's contest standing and the medal stages (DailyApi.standing):
     * ustatus is 1 for a paper the user has submitted, total counts the run's submissions too.
     */
    private Reply dailyPapers(Request request) {
        if (store.product(request.text("productType")) == null) {
            return Reply.notFound();
        }
        String pageNo = request.param("pageNo");
        int page = pageNo == null ? 1 : Integer.parseInt(pageNo);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> papers = new ArrayList<>();
        for (DailyPaper paper : data.dailyPapers) {
            if (!paper.productType.equals(request.text("productType"))) {
                continue;
            }
            long begin = beginTime(paper);
            long end = endTime(paper);
            Map<String, Object> item = Reply.fields("testId", paper.testId, "testName", paper.testName,
                    "beginTime", begin, "endTime", end, "numbers", paper.numbers, "duration", paper.duration,
                    "total", daily.participants(paper),
                    "status", now < begin ? 2 : now > end ? 0 : 1,
                    "ustatus", daily.submission(request.text("username"), paper) == null ? 0 : 1);
            int at = 0;
            while (at < papers.size() && (long) papers.get(at).get("beginTime") > begin) {
                at++;
            }
            papers.add(at, item);
        }
        int from = Math.min(papers.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(papers.size(), from + PAGE_SIZE);
        Map<String, Object> reply = Reply.fields("code", 1, "basepath", ResourceApi.FILES_BASE, "now", now,
                "list", new ArrayList<>(papers.subList(from, to)));
        reply.putAll(daily.standing(request.text("username"), request.text("productType")));
        return Reply.json(reply);
    }

    long beginTime(DailyPaper paper) {
        return store.startTime - Math.round(paper.beginHoursAgo * HOUR);
    }

    long endTime(DailyPaper paper) {
        return beginTime(paper) + Math.round(paper.openHours * HOUR);
    }
}
