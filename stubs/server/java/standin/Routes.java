package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;

/** The endpoints that the built screens call, each doing its work over the stand-in's data. */
final class Routes {

    static void register(StandIn s) {
        Rpc.register(s); // the legacy RPC address: form field "json", dispatched on its "type"
        Users.register(s);
        Accounts.register(s);
        Messages.register(s);
        Jobs.register(s);
        Companies.register(s);
        Collect.register(s);
        Fairs.register(s);
        Resumes.register(s);
        ResumeLabels.register(s); // resume/loadResumeLabel
        Survey.register(s); // the survey service at diaoyan_url
        // check_vsrsion_url: a plain GET answered with "version,flag"
        s.route("/version/android.txt", req -> {
            if (!s.data.has("version") || !s.data.get("version").isJsonObject()) {
                // nothing published: the server is down for maintenance
                return new MockResponse().setResponseCode(503);
            }
            JsonObject v = s.data.getAsJsonObject("version");
            return StandIn.text(v.get("code").getAsString() + "," + v.get("flag").getAsString());
        });
        // downloadUrl: the app's package
        s.route("/download/ezhaozhao.apk", req -> {
            try {
                return StandIn.file(new File(s.data.get("apk").getAsString()));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(404);
            }
        });
    }
}
