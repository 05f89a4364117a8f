package server;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): one HTTP request with its
 * query, form fields (application/x-www-form-urlencoded) and the variables of the matched path.
 */
final class Request {
    final String method;
    final String host;
    final String path;
    final byte[] body;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, String> vars = new HashMap<>();
    /** The address the request came from. */
    InetAddress client;

    Request(String method, String host, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body;
        this.query = parse(rawQuery);
        this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8))
                : new HashMap<String, String>();
    }

    /** A path variable, else a form field, else a query parameter; null when none is sent. */
    String param(String name) {
        if (vars.containsKey(name)) {
            return vars.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    /** Like {@link #param} but "" for a missing value. */
    String text(String name) {
        String value = param(name);
        return value == null ? "" : value;
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(name), decode(value));
        }
        return map;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
