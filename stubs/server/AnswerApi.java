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
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the answer board (答疑板,
 * the /doubt/* fields of net.api.MobileUserApiService). Questions of data/answers.json (times given
 * as hours before the server started) and the ones posted during the run, with their exchanges;
 * pages of ten, newest first, filtered by product, chapter, keyword, id, author and essence; the
 * counts of a user's questions and favourites; favourites per user; pictures uploaded for a
 * question (ApiUrls.getAppImageUrl, part "upload") served back from the path the upload answers.
 * Posted questions, exchanges, favourites and pictures stay in memory for the run. Codes are the
 * strings the app reads ("200" done).
 */
final class AnswerApi {

    static final int PAGE_SIZE = 10;
    static final String IMAGE_BASE = "http://www.quizapp.example/doubt/image/";

    static final class Exchange {
        int id;
        int doubtqId;
        double hoursAgo;
        long insertTime;
        /** 1 from the asker, 0 from a teacher. */
        int isQuestion;
        int isAnswer;
        String photo;
        String username;
        String txt;
        String txtContent;
    }

    static final class Question {
        int id;
        String productType;
        String charpterid;
        String charpteridTwo;
        String questionAuthor;
        double hoursAgo;
        long insertTime;
        int essence;
        String answerStatus;
        int clickNum;
        int isAgent;
        int state;
        String photo;
        String question;
        String txt;
        String txtContent;
        List<Exchange> exchanges = new ArrayList<>();
    }

    private final Store store;
    private final List<Question> questions;
    private final Map<String, Set<Integer>> favorites = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextQuestionId;
    private int nextExchangeId;

    AnswerApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/answers.json").toPath()),
                StandardCharsets.UTF_8)) {
            questions = Reply.GSON.fromJson(reader, new TypeToken<List<Question>>() { }.getType());
        }
        for (Question question : questions) {
            question.insertTime = store.startTime - (long) (question.hoursAgo * 3600000);
            nextQuestionId = Math.max(nextQuestionId, question.id);
            for (Exchange exchange : question.exchanges) {
                exchange.doubtqId = question.id;
                exchange.insertTime = store.startTime - (long) (exchange.hoursAgo * 3600000);
                nextExchangeId = Math.max(nextExchangeId, exchange.id);
            }
        }
    }

    void register(Router router) {
        router.post("/doubt/page.do", this::page);
        router.post("/doubt/num.do", this::counts);
        router.post("/doubt/addDoubtQuestion.do", this::addQuestion);
        router.post("/doubt/addDoubtExchange.do", this::addExchange);
        router.post("/doubt/delDoubtQuestion.do", this::deleteQuestion);
        router.post("/doubt/getFavorite.do", this::favoriteIds);
        router.post("/doubt/insertFavorite.do", this::addFavorite);
        router.post("/doubt/delFavorite.do", this::removeFavorite);
        router.post("/doubt/appimage.do", this::uploadImage);
        router.get("/doubt/image/{file}", this::image);
    }

    /**
     * bean.AnswerBoardPageBean: the questions matching every filter sent (an empty field filters
     * nothing), num of them in all and page pageNum (from 1) in res; "question" is a keyword of the
     * text, "ids" a comma list of ids, essence "1" the selected ones only; orderid true orders by
     * the latest reply instead of the asking time.
     */
    private Reply page(Request request) {
        String keyword = request.text("question");
        List<String> ids = Arrays.asList(request.text("ids").split(","));
        List<Question> found = new ArrayList<>();
        for (Question question : questions) {
            if (question.productType.equals(request.text("productType"))
                    && (keyword.isEmpty() || question.txtContent.contains(keyword))
                    && (request.text("ids").isEmpty() || ids.contains(String.valueOf(question.id)))
                    && matches(request, "charpterid", question.charpterid)
                    && matches(request, "charpteridTwo", question.charpteridTwo)
                    && matches(request, "questionAuthor", question.questionAuthor)
                    && matches(request, "answerStatus", question.answerStatus)
                    && (!"1".equals(request.param("essence")) || question.essence == 1)) {
                found.add(question);
            }
        }
        Comparator<Question> order = Boolean.parseBoolean(request.text("orderid"))
                ? Comparator.comparingLong(AnswerApi::lastActivity) : Comparator.comparingLong(q -> q.insertTime);
        found.sort(order.reversed());
        int pageNum = request.text("pageNum").isEmpty() ? 1 : Integer.parseInt(request.text("pageNum"));
        List<Question> page = new ArrayList<>();
        for (int i = (pageNum - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < pageNum * PAGE_SIZE; i++) {
            page.add(found.get(i));
        }
        return Reply.json(Reply.fields("num", found.size(), "res", page));
    }

    private static boolean matches(Request request, String name, String value) {
        return request.text(name).isEmpty() || request.text(name).equals(value);
    }

    private static long lastActivity(Question question) {
        long time = question.insertTime;
        for (Exchange exchange : question.exchanges) {
            time = Math.max(time, exchange.insertTime);
        }
        return time;
    }

    /** ui.fragment.AnswerMainBean: the user's questions and favourites in the product, newest first. */
    private Reply counts(Request request) {
        String username = request.text("username");
        List<Question> mine = new ArrayList<>();
        List<Question> favorite = new ArrayList<>();
        Set<Integer> favoriteIds = favoritesOf(username);
        for (Question question : questions) {
            if (question.productType.equals(request.text("productType"))) {
                if (username.equals(question.questionAuthor)) {
                    mine.add(question);
                }
                if (favoriteIds.contains(question.id)) {
                    favorite.add(question);
                }
            }
        }
        mine.sort(Comparator.comparingLong((Question q) -> q.insertTime).reversed());
        favorite.sort(Comparator.comparingLong((Question q) -> q.insertTime).reversed());
        return Reply.json(Reply.fields("code", "200", "my", mine, "favorite", favorite));
    }

    /** A known user's question with its text: "200"; else "400". */
    private Reply addQuestion(Request request) {
        Store.User user = store.user(request.text("questionAuthor"));
        if (user == null || request.text("txtContent").trim().isEmpty() || request.text("productType").isEmpty()) {
            return code("400");
        }
        Question question = new Question();
        question.id = ++nextQuestionId;
        question.productType = request.text("productType");
        question.charpterid = request.text("charpterid");
        question.charpteridTwo = request.text("charpteridTwo");
        question.questionAuthor = user.username;
        question.photo = user.img;
        question.question = request.param("question");
        question.txt = request.text("txt");
        question.txtContent = request.text("txtContent");
        question.answerStatus = "0";
        question.insertTime = System.currentTimeMillis();
        questions.add(question);
        return code("200");
    }

    /** A reply of a known user to a question: "200"; "404" for no such question, "400" else. */
    private Reply addExchange(Request request) {
        Question question = question(request.text("doubtqId"));
        Store.User user = store.user(request.text("username"));
        if (question == null) {
            return code("404");
        }
        if (user == null || request.text("txtContent").trim().isEmpty()) {
            return code("400");
        }
        Exchange exchange = new Exchange();
        exchange.id = ++nextExchangeId;
        exchange.doubtqId = question.id;
        exchange.insertTime = System.currentTimeMillis();
        exchange.isQuestion = 1;
        exchange.photo = user.img;
        exchange.username = user.username;
        exchange.txt = request.text("txt");
        exchange.txtContent = request.text("txtContent");
        question.exchanges.add(exchange);
        return code("200");
    }

    /** Only the asker deletes a question: "200"; "404" for no such question, "403" for another user's. */
    private Reply deleteQuestion(Request request) {
        Question question = question(request.text("id"));
        if (question == null) {
            return code("404");
        }
        if (!question.questionAuthor.equals(request.text("username"))) {
            return code("403");
        }
        questions.remove(question);
        return code("200");
    }

    /** bean.AnswerBoardCollectionResponse: the ids of the user's favourites that still stand in the product. */
    private Reply favoriteIds(Request request) {
        Set<Integer> favoriteIds = favoritesOf(request.text("username"));
        List<Integer> res = new ArrayList<>();
        for (Question question : questions) {
            if (favoriteIds.contains(question.id) && question.productType.equals(request.text("productType"))) {
                res.add(question.id);
            }
        }
        return Reply.json(Reply.fields("res", res));
    }

    private Reply addFavorite(Request request) {
        if (store.user(request.text("username")) == null || question(request.text("id")) == null) {
            return code("404");
        }
        favoritesOf(request.text("username")).add(Integer.parseInt(request.text("id")));
        return code("200");
    }

    private Reply removeFavorite(Request request) {
        if (store.user(request.text("username")) == null) {
            return code("404");
        }
        favoritesOf(request.text("username")).remove(Integer.valueOf(request.text("id")));
        return code("200");
    }

    /**
     * net.NetRequestManager.uploadFile: a multipart body whose part "upload" is the picture of a
     * known user; answers bean.ImageResponse {path}, 400 without the part, 403 for an unknown user.
     */
    private Reply uploadImage(Request request) {
        if (store.user(request.text("username")) == null) {
            return Reply.status(403);
        }
        // Bytes as ISO-8859-1 characters, one to one, to find the part's bounds.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        int lineEnd = body.indexOf("\r\n");
        if (!body.startsWith("--") || lineEnd < 0) {
            return Reply.status(400);
        }
        String delimiter = "\r\n" + body.substring(0, lineEnd);
        int part = body.indexOf("name=\"upload\"");
        int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : body.indexOf(delimiter, start);
        if (end < 0) {
            return Reply.status(400);
        }
        String file = request.text("username") + "-" + (images.size() + 1) + ".jpg";
        images.put(file, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        return Reply.json(Reply.fields("path", IMAGE_BASE + file));
    }

    private Reply image(Request request) {
        byte[] image = images.get(request.text("file"));
        return image == null ? Reply.notFound() : Reply.bytes("image/jpeg", image);
    }

    private Set<Integer> favoritesOf(String username) {
        return favorites.computeIfAbsent(username, name -> new LinkedHashSet<>());
    }

    private Question question(String id) {
        for (Question question : questions) {
            if (String.valueOf(question.id).equals(id)) {
                return question;
            }
        }
        return null;
    }

    private static Reply code(String code) {
        return Reply.json(Reply.fields("code", code));
    }
}
