package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request that reached the stand-in, with the app's real host, path and form fields. */
public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final HttpUrl url;
    public final Map<String, String> form = new LinkedHashMap<>();

    Req(RecordedRequest request, boolean tunnel) {
        method = request.getMethod();
        String target = request.getRequestLine().split(" ")[1];
        url = tunnel ? HttpUrl.get("https://" + request.getHeader("Host") + target) : HttpUrl.get(target);
        host = url.host();
        path = url.encodedPath();
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The REST family's parameters: JSON in the form field named "(null)". */
    public JsonObject json() {
        String raw = form.get("(null)");
        return raw == null ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
    }

    /** The RPC family's parameters: JSON in the form field "json". */
    public JsonObject rpc() {
        String raw = form.get("json");
        return raw == null ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
    }
}
