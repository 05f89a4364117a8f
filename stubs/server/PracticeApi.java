package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): what the question pages and
 * the question-bank purchase ask, from data/practice.json and the product's question bank
 * ({@link Bank}: which questions a chapter or paper holds). Each question's statistics (how many
 * users did it, got it wrong, collected it, wrote a note on it; the difficulty follows from the
 * error rate) are counted from the other users' records there; each question's comments are the
 * feed "q{dbType}-{questionId}", listed and posted through the comment endpoints of
 * {@link VideoApi}. Also the question-bank VIP price of a product and a user's test records.
 */
final class PracticeApi {

    /** One other user's work on a product's questions. */
    static final class UserWork {
        String username;
        List<Integer> right = new ArrayList<>();
        List<Integer> wrong = new ArrayList<>();
        List<Integer> favorites = new ArrayList<>();
        List<Integer> notes = new ArrayList<>();
    }

    static final class Price {
        int id;
        double price;
        /** Percent of the price to pay; 0 or 100: no discount. */
        int discount;
        String name;
        /** The purchase page's tabs, in its order: [{name, desc}]. */
        List<Map<String, String>> describes = new ArrayList<>();
    }

    static final class TestRecord {
        String username;
        String productType;
        String testId;
        String testName;
        /** Empty for a composite test. */
        String chapterId;
        /** Begun this many hours before the server started. */
        double hoursAgo;
        /** Seconds. */
        int duration;
        int numbers;
        int rights;
        int df;
    }

    static final class Data {
        Map<String, List<UserWork>> activity = new HashMap<>();
        Map<String, Price> prices = new HashMap<>();
        List<TestRecord> testRecords = new ArrayList<>();
    }

    private static final long HOUR = 3600_000L;

    private final Store store;
    private final Data data;

    PracticeApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/practice.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, new TypeToken<Data>() { }.getType());
        }
    }

    void register(Router router) {
        router.get("/note/charpter/{chapterId}.do", this::chapterStats);
        router.post("/note/questions.do", this::questionStats);
        router.get("/feed/question/{questionId}.do", this::questionFeed);
        router.get("/xtk/price.do", this::price);
        router.get("/testpaper/{productType}/{username}/tests.do", this::testRecords);
    }

    /** The product whose server port the app sends as dbType, or null. */
    private Store.Product product(Request request) {
        for (Store.Product product : store.products) {
            if (String.valueOf(product.serverPort).equals(request.text("dbType"))) {
                return product;
            }
        }
        return null;
    }

    /** Which of the bank's questions a reply covers. */
    private interface QuestionFilter {
        boolean accept(Bank.Question question);
    }

    /** {list:[stats]} of the bank's questions that pass the filter, once each, in the bank's order; 404 without a bank. */
    private Reply statsOf(Request request, QuestionFilter filter) throws Exception {
        Store.Product product = product(request);
        Bank bank = product == null ? null : Bank.of(store, product.productType);
        if (bank == null) {
            return Reply.notFound();
        }
        List<Long> ids = new ArrayList<>();
        for (Bank.Question question : bank.questions) {
            if (filter.accept(question) && !ids.contains(question.questionId)) {
                ids.add(question.questionId);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (long questionId : ids) {
            list.add(stats(product, (int) questionId));
        }
        return Reply.json(Reply.fields("list", list));
    }

    /** {list:[stats]} of every question of the chapter (or paper); an empty list for an unknown one. */
    private Reply chapterStats(Request request) throws Exception {
        final String chapterId = request.text("chapterId");
        return statsOf(request, question -> String.valueOf(question.chapterId).equals(chapterId));
    }

    /** {list:[stats]} of the bank's questions among ids (comma separated). */
    private Reply questionStats(Request request) throws Exception {
        final List<String> ids = Arrays.asList(request.text("ids").split(","));
        return statsOf(request, question -> ids.contains(String.valueOf(question.questionId)));
    }

    /** {feedId} of a question of the product's bank; 404 for another. */
    private Reply questionFeed(Request request) throws Exception {
        Store.Product product = product(request);
        Bank bank = product == null ? null : Bank.of(store, product.productType);
        if (bank != null) {
            for (Bank.Question question : bank.questions) {
                if (String.valueOf(question.questionId).equals(request.text("questionId"))) {
                    return Reply.json(Reply.fields("feedId", feedId(product, (int) question.questionId)));
                }
            }
        }
        return Reply.notFound();
    }

    private static String feedId(Store.Product product, int questionId) {
        return "q" + product.serverPort + "-" + questionId;
    }

    /**
     * bean.ChaperInfoNew.ListBean: dos and wrongs count the users who answered it (wrongly),
     * favorites and notes those who collected it or wrote a note; difficulty is 1 to 5 by the
     * error rate, 0 while nobody answered it.
     */
    private Map<String, Object> stats(Store.Product product, int questionId) {
        int dos = 0;
        int wrongs = 0;
        int favorites = 0;
        int notes = 0;
        List<UserWork> users = data.activity.get(product.productType);
        for (UserWork user : users == null ? new ArrayList<UserWork>() : users) {
            if (user.wrong.contains(questionId)) {
                wrongs++;
                dos++;
            } else if (user.right.contains(questionId)) {
                dos++;
            }
            favorites += user.favorites.contains(questionId) ? 1 : 0;
            notes += user.notes.contains(questionId) ? 1 : 0;
        }
        float difficulty = dos == 0 ? 0 : Math.round(10f + 40f * wrongs / dos) / 10f;
        return Reply.fields("questionId", String.valueOf(questionId), "difficulty", difficulty, "notes", notes,
                "favorites", favorites, "dos", dos, "wrongs", wrongs, "feedId", feedId(product, questionId));
    }

    /** bean.TopicPriceBean: {code 1, basepath, price:{id, price, discount, name, memo}}; code 0 for a product with none. */
    private Reply price(Request request) {
        Price price = data.prices.get(request.text("productType"));
        if (price == null) {
            return Reply.json(Reply.fields("code", 0));
        }
        return Reply.json(Reply.fields("code", 1, "basepath", ResourceApi.FILES_BASE,
                "price", Reply.fields("id", price.id, "price", price.price, "discount", price.discount,
                        "name", price.name, "memo", Reply.GSON.toJson(price.describes))));
    }

    /** bean.TopicRecordBean: the user's tests in the product, newest first; code 0 for an unknown user. */
    private Reply testRecords(Request request) {
        if (store.user(request.text("username")) == null) {
            return Reply.json(Reply.fields("code", 0, "list", new ArrayList<>()));
        }
        List<TestRecord> records = new ArrayList<>();
        for (TestRecord record : data.testRecords) {
            if (record.username.equals(request.text("username")) && record.productType.equals(request.text("productType"))) {
                records.add(record);
            }
        }
        records.sort((a, b) -> Double.compare(a.hoursAgo, b.hoursAgo));
        List<Map<String, Object>> list = new ArrayList<>();
        for (TestRecord record : records) {
            list.add(Reply.fields("df", record.df, "testId", record.testId, "numbers", record.numbers,
                    "rights", record.rights, "testName", record.testName, "duration", record.duration,
                    "beginTime", String.valueOf(store.startTime - Math.round(record.hoursAgo * HOUR)),
                    "chapterId", record.chapterId));
        }
        return Reply.json(Reply.fields("code", 1, "list", list));
    }
}
