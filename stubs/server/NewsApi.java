package server;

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
 * Part of the stand-in for the app's server (see {@link StubServer}): news (资讯). The news tab's
 * page with its headlines and channels (shell.news.NewsPresenter), a channel's list
 * (func.news.NewsListFragment), the search (NewsSearchActivity) and an article (NewsDetailActivity:
 * its detail, its page and its comment feed), from data/news.json: an item without productType
 * belongs to every product; lists are newest first, ten to a page. An article's comments are the
 * course comments (VideoApi) of feed "n" + its id; the detail names the feed once it has comments.
 */
final class NewsApi {

    static final int PAGE_SIZE = 10;
    /** Where the items' and channels' images would be; the app prefixes their paths with it. */
    static final String BASEPATH = "http://www.learning.example/";

    static final class Channel {
        int id;
        String title;
        String img;
        boolean examRemind;
    }

    static final class Item {
        int id;
        int channelId;
        String productType;
        String img;
        String title;
        String description;
        String pdate;
        int views;
        int ztype;
        boolean headline;
    }

    static final class Data {
        List<Channel> channels;
        List<Item> news;
    }

    /** Where the articles' pages are; the detail's url is relative to it. */
    static final String PAGE_BASE = "http://www.quizapp.example/qinfomation/";

    private final Data data;
    private final VideoApi comments;

    NewsApi(Store store, VideoApi comments) throws IOException {
        this.comments = comments;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/news.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, Data.class);
        }
        data.news.sort((a, b) -> b.pdate.compareTo(a.pdate));
    }

    void register(Router router) {
        router.get("/qinfomation/{productType}.do", this::newsPage);
        router.get("/qinfomation/{productType}/channel/{channelId}.do", this::channel);
        router.get("/qinfomation/{productType}/search.do", this::search);
        router.get("/qinfomation/{productType}/content/{contentId}.do", this::detail);
        router.get("/qinfomation/feed/{newsId}.do", this::feed);
        router.get("/qinfomation/page/{newsId}.html", this::page);
    }

    private Item item(String id) {
        for (Item item : data.news) {
            if (String.valueOf(item.id).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** bean.NewsDetailBean: the article's page address, its comment feed (when it has comments) and count. */
    private Reply detail(Request request) {
        Item item = item(request.text("contentId"));
        String productType = request.text("productType");
        if (item == null || (item.productType != null && !item.productType.equals(productType))) {
            return Reply.notFound();
        }
        int count = comments.commentCount("n" + item.id);
        return Reply.json(Reply.fields("basepath", PAGE_BASE, "content", Reply.fields("url", "page/" + item.id + ".html",
                "feedId", count == 0 ? "" : "n" + item.id, "comments", count, "title", item.title,
                "description", item.description, "img", item.img == null ? "" : item.img)));
    }

    /** The article's comment feed; no feedId for an unknown article. */
    private Reply feed(Request request) {
        Item item = item(request.text("newsId"));
        return Reply.json(item == null ? Reply.fields() : Reply.fields("feedId", "n" + item.id));
    }

    /** The article's page: its title, date and text. */
    private Reply page(Request request) {
        Item item = item(request.text("newsId"));
        if (item == null) {
            return Reply.notFound();
        }
        String text = item.description == null || item.description.isEmpty() ? item.title : item.description;
        return Reply.bytes("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + item.title
                + "</title></head><body><h1>" + item.title + "</h1><p>" + item.pdate + "</p><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** shell_basic.bean.NewsPageBean: a page of the product's news, its headlines and the channels. */
    private Reply newsPage(Request request) {
        String productType = request.text("productType");
        List<Item> items = new ArrayList<>();
        List<Map<String, Object>> headline = new ArrayList<>();
        for (Item item : data.news) {
            if (item.productType == null || item.productType.equals(productType)) {
                items.add(item);
                if (item.headline) {
                    headline.add(Reply.fields("id", item.id, "title", item.title, "description", item.description));
                }
            }
        }
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Channel channel : data.channels) {
            channels.add(Reply.fields("id", channel.id, "img", channel.img, "title", channel.title,
                    "examRemind", channel.examRemind));
        }
        return Reply.json(Reply.fields("basepath", BASEPATH, "list", page(items, request),
                "headline", headline, "channels", channels));
    }

    /** bean.NewsListFgtBean: a page of one channel's news. */
    private Reply channel(Request request) {
        String productType = request.text("productType");
        String channelId = request.text("channelId");
        List<Item> items = new ArrayList<>();
        for (Item item : data.news) {
            if ((item.productType == null || item.productType.equals(productType))
                    && String.valueOf(item.channelId).equals(channelId)) {
                items.add(item);
            }
        }
        return Reply.json(Reply.fields("basepath", BASEPATH, "list", page(items, request)));
    }

    /** bean.NewsSearchBean: a page of the news whose title or description holds the keyword, in a channel if one is named. */
    private Reply search(Request request) {
        String productType = request.text("productType");
        String keyword = request.text("keyword");
        String channelId = request.text("channelId");
        List<Item> items = new ArrayList<>();
        for (Item item : data.news) {
            boolean matches = !keyword.isEmpty() && (item.title.contains(keyword)
                    || (item.description != null && item.description.contains(keyword)));
            if (matches && (item.productType == null || item.productType.equals(productType))
                    && (channelId.isEmpty() || String.valueOf(item.channelId).equals(channelId))) {
                items.add(item);
            }
        }
        return Reply.json(Reply.fields("basepath", BASEPATH, "list", page(items, request)));
    }

    /** Items of page pageNo (from 1) as the app's NewsItemBean; an empty list past the last page. */
    private static List<Map<String, Object>> page(List<Item> items, Request request) {
        int pageNo = request.param("pageNo") == null ? 1 : Integer.parseInt(request.text("pageNo"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < pageNo * PAGE_SIZE; i++) {
            Item item = items.get(i);
            list.add(Reply.fields("id", item.id, "img", item.img == null ? "" : item.img, "title", item.title,
                    "description", item.description, "pdate", item.pdate, "views", item.views, "ztype", item.ztype));
        }
        return list;
    }
}
