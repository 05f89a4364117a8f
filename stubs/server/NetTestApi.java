package server;

import java.net.InetAddress;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the IP lookup the video
 * network test asks (pv.sohu.com/cityjson). It answers the asking client's own address as the
 * script line "var returnCitySN = {...};"; an address of this machine or its local network is named
 * 局域网, any other 未知 (the stand-in has no address-to-city table).
 */
final class NetTestApi {

    void register(Router router) {
        router.get("/cityjson", this::cityJson);
    }

    private Reply cityJson(Request request) {
        InetAddress client = request.client;
        boolean local = client.isLoopbackAddress() || client.isSiteLocalAddress() || client.isLinkLocalAddress();
        return Reply.text("var returnCitySN = " + Reply.GSON.toJson(Reply.fields(
                "cip", client.getHostAddress(), "cname", local ? "局域网" : "未知")) + ";");
    }
}
