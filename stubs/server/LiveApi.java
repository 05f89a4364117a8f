package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the live service's room
 * login that the live SDK stand-in (com.bokecc.sdk.mobile.live.DWLive) asks. The rooms are the
 * addresses of the live lessons in data/video.json.
 */
final class LiveApi {

    private final JsonArray lives;

    LiveApi(Store store) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/video.json").toPath()), StandardCharsets.UTF_8)) {
            lives = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("lives");
        }
    }

    void register(Router router) {
        router.get("/api/live/login", this::login);
    }

    /** {success, msg}: a viewer gets into the room of a live lesson. */
    private Reply login(Request request) {
        for (JsonElement live : lives) {
            if (live.getAsJsonObject().get("address").getAsString().equals(request.text("roomid"))) {
                return Reply.json(Reply.fields("success", true, "msg", ""));
            }
        }
        return Reply.json(Reply.fields("success", false, "msg", "直播间不存在"));
    }
}
