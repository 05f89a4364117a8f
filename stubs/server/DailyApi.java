package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the daily contest
 * (func.testpaper, performer.DailyTraining*). A paper's questions are the bank questions that
 * data/daily.json names for it (see {@link Bank}); a submitted paper is scored here against the
 * bank's answers and kept for the run, which the paper list (TopicApi), the review, the wrong
 * answers and the history read. Each paper taken earns one medal; data/daily.json holds the medal
 * stages and their prizes.
 */
final class DailyApi {

    static final class Prize {
        int id;
        int stage;
        /** Medals needed. */
        int require;
        String prizeDesc;
        int prizeNum;
        String prizeImg;
    }

    static final class Data {
        /** testId -> question ids of the bank, "1,2,3". */
        Map<String, String> paperQuestions = new HashMap<>();
        Map<String, List<Prize>> prizes = new HashMap<>();
    }

    static final class Submission {
        String username;
        TopicApi.DailyPaper paper;
        /** As sent: [{questionId, questionBId, ansow, kstype}]. */
        JsonArray answers;
        /** questionId|subQuestionId of the rows answered wrong. */
        List<String> wrongs = new ArrayList<>();
        int rights;
        int numbers;
        /** Seconds used, as the app sends it. */
        long duration;
    }

    private static final int PAGE_SIZE = 10;
    /** SubmitDailyTrainResponse / bean.Code: 0 error, 13 no such paper, 14 submitted before, 18 not open. */
    private static final int ERROR = 0;
    private static final int NO_PAPER = 13;
    private static final int REPEAT_SUBMIT = 14;
    private static final int NOT_IN_TIME = 18;

    private final Store store;
    private final TopicApi topics;
    private final Data data;
    /** Oldest first. */
    private final List<Submission> submissions = new ArrayList<>();

    DailyApi(Store store, TopicApi topics) throws IOException {
        this.store = store;
        this.topics = topics;
        topics.daily = this;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/daily.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, new TypeToken<Data>() { }.getType());
        }
    }

    void register(Router router) {
        router.get("/testpaper/{productType}/{testId}.do", this::paper);
        router.post("/testpaper/{productType}/{testId}.do", this::submit);
        router.get("/testpaper/{productType}/wrongs.do", this::wrongs);
        router.get("/testpaper/{productType}/over.do", this::history);
    }

    private TopicApi.DailyPaper find(String productType, String testId) {
        for (TopicApi.DailyPaper paper : topics.data.dailyPapers) {
            if (paper.productType.equals(productType) && paper.testId.equals(testId)) {
                return paper;
            }
        }
        return null;
    }

    Submission submission(String username, TopicApi.DailyPaper paper) {
        for (Submission submission : submissions) {
            if (submission.username.equals(username) && submission.paper == paper) {
                return submission;
            }
        }
        return null;
    }

    /** The paper's participants: those the data counts and those who submitted in this run. */
    int participants(TopicApi.DailyPaper paper) {
        int count = paper.participants;
        for (Submission submission : submissions) {
            count += submission.paper == paper ? 1 : 0;
        }
        return count;
    }

    /** 1 + those of the paper who got more right, or as many in less time. */
    private int ranking(Submission mine) {
        int ranking = 1;
        for (Submission other : submissions) {
            if (other.paper == mine.paper && (other.rights > mine.rights
                    || other.rights == mine.rights && other.duration < mine.duration)) {
                ranking++;
            }
        }
        return ranking;
    }

    private List<Submission> submissionsOf(String username, String productType) {
        List<Submission> mine = new ArrayList<>();
        for (int i = submissions.size() - 1; i >= 0; i--) {
            Submission submission = submissions.get(i);
            if (submission.username.equals(username) && submission.paper.productType.equals(productType)) {
                mine.add(submission);
            }
        }
        return mine;
    }

    /**
     * The user's standing for the paper list (bean.TestPaperBean): the medal stages (prizeGet 1 once
     * reached); once the user has taken a paper, last (the latest paper's result), lastr (its
     * ranking and the medals held: goal, tgoal, prize = id of the highest stage reached) and total.
     */
    Map<String, Object> standing(String username, String productType) {
        List<Submission> mine = submissionsOf(username, productType);
        int medals = mine.size();
        List<Map<String, Object>> prizes = new ArrayList<>();
        int prize = 0;
        List<Prize> stages = data.prizes.get(productType);
        for (Prize stage : stages == null ? new ArrayList<Prize>() : stages) {
            prizes.add(Reply.fields("id", stage.id, "stage", stage.stage, "require", stage.require,
                    "prizeDesc", stage.prizeDesc, "prizeNum", stage.prizeNum, "prizeImg", stage.prizeImg,
                    "prizeGet", medals >= stage.require ? 1 : 0));
            prize = medals >= stage.require ? stage.id : prize;
        }
        Map<String, Object> standing = Reply.fields("prizes", prizes);
        if (mine.isEmpty()) {
            return standing;
        }
        Submission last = mine.get(0);
        String begin = String.valueOf(topics.beginTime(last.paper));
        standing.put("last", Reply.fields("beginTime", begin, "duration", last.duration, "numbers", last.numbers,
                "rights", last.rights, "total", participants(last.paper)));
        standing.put("lastr", Reply.fields("beginTime", begin, "goal", medals, "tgoal", medals, "prize", prize,
                "ranking", ranking(last), "total", participants(last.paper)));
        long duration = 0;
        int numbers = 0;
        int rights = 0;
        for (Submission submission : mine) {
            duration += submission.duration;
            numbers += submission.numbers;
            rights += submission.rights;
        }
        standing.put("total", Reply.fields("duration", duration, "numbers", numbers, "rights", rights, "total", mine.size()));
        return standing;
    }

    /**
     * The paper's questions (once it has begun) with the user's submitted answers:
     * {code, userAbleQuestionIds, answers}; code 13 for an unknown paper, 18 before it begins.
     */
    private Reply paper(Request request) {
        TopicApi.DailyPaper paper = find(request.text("productType"), request.text("testId"));
        if (paper == null || !data.paperQuestions.containsKey(paper.testId)) {
            return Reply.json(Reply.fields("code", NO_PAPER));
        }
        if (System.currentTimeMillis() < topics.beginTime(paper)) {
            return Reply.json(Reply.fields("code", NOT_IN_TIME));
        }
        Submission submission = submission(request.text("username"), paper);
        return Reply.json(Reply.fields("code", 1, "userAbleQuestionIds", data.paperQuestions.get(paper.testId),
                "answers", submission == null ? new JsonArray() : submission.answers));
    }

    /**
     * Scores the answers (form: username, beginTime, endTime, duration in seconds, answers) against
     * the bank: SubmitDailyTrainResponse {code, score and df (percent right), grading (0-5),
     * isShowPK}. A user submits a paper once, while it is open.
     */
    private Reply submit(Request request) throws Exception {
        TopicApi.DailyPaper paper = find(request.text("productType"), request.text("testId"));
        if (paper == null || !data.paperQuestions.containsKey(paper.testId)) {
            return Reply.json(Reply.fields("code", NO_PAPER));
        }
        if (store.user(request.text("username")) == null) {
            return Reply.json(Reply.fields("code", ERROR));
        }
        if (submission(request.text("username"), paper) != null) {
            return Reply.json(Reply.fields("code", REPEAT_SUBMIT));
        }
        long now = System.currentTimeMillis();
        if (now < topics.beginTime(paper) || now > topics.endTime(paper)) {
            return Reply.json(Reply.fields("code", NOT_IN_TIME));
        }
        Submission submission = new Submission();
        try {
            submission.answers = new JsonParser().parse(request.text("answers")).getAsJsonArray();
            submission.duration = Long.parseLong(request.text("duration"));
        } catch (RuntimeException e) {
            return Reply.json(Reply.fields("code", ERROR));
        }
        Map<String, String> given = new HashMap<>();
        for (JsonElement element : submission.answers) {
            JsonObject answer = element.getAsJsonObject();
            given.put(answer.get("questionId").getAsString() + "|" + answer.get("questionBId").getAsString(),
                    answer.has("ansow") ? answer.get("ansow").getAsString() : "");
        }
        for (Bank.Question question : Bank.of(store, paper.productType).questions(data.paperQuestions.get(paper.testId))) {
            String key = question.questionId + "|" + question.subQuestionId;
            if (question.answer.equals(given.get(key))) {
                submission.rights++;
            } else {
                submission.wrongs.add(key);
            }
            submission.numbers++;
        }
        submission.username = request.text("username");
        submission.paper = paper;
        submissions.add(submission);
        int score = submission.numbers == 0 ? 0 : Math.round(submission.rights * 100f / submission.numbers);
        return Reply.json(Reply.fields("code", 1, "score", score, "df", score,
                "grading", submission.numbers == 0 ? 0 : submission.rights * 5 / submission.numbers,
                "duration", submission.duration, "username", submission.username, "isShowPK", false));
    }

    /**
     * The questions the user answered wrong in the contests, latest paper first, at most count:
     * {code, userAbleQuestionIds, answers (the user's)}.
     */
    private Reply wrongs(Request request) {
        int count = request.param("count") == null ? 15 : Integer.parseInt(request.text("count"));
        Set<String> ids = new LinkedHashSet<>();
        JsonArray answers = new JsonArray();
        for (Submission submission : submissionsOf(request.text("username"), request.text("productType"))) {
            for (String wrong : submission.wrongs) {
                String id = wrong.substring(0, wrong.indexOf('|'));
                if (ids.size() < count && ids.add(id)) {
                    for (JsonElement answer : submission.answers) {
                        if (answer.getAsJsonObject().get("questionId").getAsString().equals(id)) {
                            answers.add(answer);
                        }
                    }
                }
            }
        }
        return Reply.json(Reply.fields("code", 1, "userAbleQuestionIds", String.join(",", ids), "answers", answers));
    }

    /**
     * The papers the user has taken, latest first, PAGE_SIZE a page: {code, list:[paper as in the
     * list, with duration the seconds used, ranking and rights]}; an empty list for none.
     */
    private Reply history(Request request) {
        String pageNo = request.param("pageNo");
        int page = pageNo == null ? 1 : Integer.parseInt(pageNo);
        List<Submission> mine = submissionsOf(request.text("username"), request.text("productType"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Submission submission = mine.get(i);
            TopicApi.DailyPaper paper = submission.paper;
            long begin = topics.beginTime(paper);
            long end = topics.endTime(paper);
            list.add(Reply.fields("testId", paper.testId, "testName", paper.testName, "beginTime", begin,
                    "endTime", end, "numbers", submission.numbers, "duration", submission.duration,
                    "total", participants(paper), "status", now < begin ? 2 : now > end ? 0 : 1, "ustatus", 1,
                    "ranking", ranking(submission), "rights", submission.rights));
        }
        return Reply.json(Reply.fields("code", 1, "list", list));
    }
}
