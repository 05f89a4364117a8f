package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the accurate forecast
 * (ui.activity.JingZhunYaTiActivity). data/forecast.json picks, per product, the bank's exams and
 * their tests that make up the forecast, the price it is sold at and the users who hold it; names
 * and question counts come from the product's bank ({@link Bank}).
 */
final class ForecastApi {

    static final class Chapter {
        String charpterId;
        /** Test (or item) ids of the bank under this chapter. */
        List<String> list = new ArrayList<>();
    }

    static final class Forecast {
        Map<String, Object> price;
        List<String> vip8Users = new ArrayList<>();
        List<Chapter> charpters = new ArrayList<>();
    }

    private final Store store;
    private final Map<String, Forecast> data;

    ForecastApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/forecast.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, new TypeToken<Map<String, Forecast>>() { }.getType());
        }
    }

    void register(Router router) {
        router.get("/tiku/getJzyt.do", this::forecast);
    }

    /**
     * bean.AccurateTopic: {price, isvip8, charpters:[{charpterName, charpterId, ParentId,
     * list:[{charpterName, charpterId, parentId, total}]}]}; 404 for a product without one.
     */
    private Reply forecast(Request request) throws Exception {
        Forecast forecast = data.get(request.text("productType"));
        Bank bank = Bank.of(store, request.text("productType"));
        if (forecast == null || bank == null) {
            return Reply.notFound();
        }
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (Chapter chapter : forecast.charpters) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : chapter.list) {
                list.add(Reply.fields("charpterName", bank.names.get(id), "charpterId", id, "parentId", chapter.charpterId,
                        "total", bank.chapterSize(Long.parseLong(id))));
            }
            chapters.add(Reply.fields("charpterName", bank.names.get(chapter.charpterId), "charpterId", chapter.charpterId,
                    "ParentId", "0", "list", list));
        }
        return Reply.json(Reply.fields("price", forecast.price,
                "isvip8", forecast.vip8Users.contains(request.text("username")), "charpters", chapters));
    }
}
