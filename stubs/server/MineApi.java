package server;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the agent-join page that
 * the Mine tab's 代理加盟 row opens in the app's browser (net.api.ApiUrls.getJoinUrl), made from
 * the product's entry in data/products.json.
 */
final class MineApi {

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("/join.html", this::joinPage);
    }

    /** The product's join page with its service QQ and phone; 404 for an unknown product. */
    private Reply joinPage(Request request) {
        Store.Product product = store.product(request.text("productType"));
        if (product == null) {
            return Reply.notFound();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>代理加盟</title></head><body>"
                + "<h1>" + product.name + " 代理加盟</h1>"
                + "<p>欢迎成为" + product.name + "的地区代理。</p>"
                + "<p>咨询QQ：" + product.agentQq + "</p>"
                + "<p>咨询电话：" + product.serverPhone + "</p>"
                + "</body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
