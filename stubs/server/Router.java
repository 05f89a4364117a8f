package server;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the table of endpoints,
 * keyed by method and path pattern ("/user/{username}/{password}/unbind.do"). Host names are
 * ignored unless a route names one, for paths that two hosts use differently. Where several
 * patterns match, the one with the most fixed text wins ("/testpaper/{pt}/wrongs.do" before
 * "/testpaper/{pt}/{testId}.do").
 */
final class Router {

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final Pattern VARIABLE = Pattern.compile("\\{(\\w+)\\}");

    private static final class Route {
        final String method;
        final String host;
        final Pattern pattern;
        final List<String> names;
        final int fixedLength;
        final Handler handler;

        Route(String method, String host, Pattern pattern, List<String> names, int fixedLength, Handler handler) {
            this.method = method;
            this.host = host;
            this.pattern = pattern;
            this.names = names;
            this.fixedLength = fixedLength;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String pattern, Handler handler) {
        add("GET", null, pattern, handler);
    }

    void post(String pattern, Handler handler) {
        add("POST", null, pattern, handler);
    }

    /** host null: any host. */
    void add(String method, String host, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher matcher = VARIABLE.matcher(pattern);
        int last = 0;
        int fixedLength = 0;
        while (matcher.find()) {
            regex.append(Pattern.quote(pattern.substring(last, matcher.start()))).append("([^/]+?)");
            fixedLength += matcher.start() - last;
            names.add(matcher.group(1));
            last = matcher.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        fixedLength += pattern.length() - last;
        routes.add(new Route(method, host, Pattern.compile(regex.toString()), names, fixedLength, handler));
    }

    /** 404 for an unknown path, 405 for a known path asked with another method. */
    Reply dispatch(Request request) throws Exception {
        Route best = null;
        Matcher bestMatch = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.host != null && !route.host.equalsIgnoreCase(request.host)) {
                continue;
            }
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            boolean better = best == null
                    || (route.host != null && best.host == null)
                    || ((route.host == null) == (best.host == null) && route.fixedLength > best.fixedLength);
            if (better) {
                best = route;
                bestMatch = matcher;
            }
        }
        if (best == null) {
            return pathKnown ? Reply.status(405) : Reply.notFound();
        }
        for (int i = 0; i < best.names.size(); i++) {
            request.vars.put(best.names.get(i), Request.decode(bestMatch.group(i + 1)));
        }
        return best.handler.handle(request);
    }
}
