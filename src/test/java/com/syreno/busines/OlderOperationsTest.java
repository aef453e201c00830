package com.syreno.busines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.project.busines.IBaseBusiness;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.util.MD5Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.StandInRunner;

/** The older generation's operations through its own request class, on the current app's data. */
@RunWith(StandInRunner.class)
public class OlderOperationsTest {
    private final String follows = StandIn.get().read("jobFollows");
    private final String points = StandIn.get().read("points");
    /** What reached the receiver: "succ:payload" or "msg:message". */
    private final List<String> calls = new ArrayList<>();

    private final IBaseBusiness receiver = new IBaseBusiness() {
        public void setNetWork() {
        }

        public void onBusinessSucc(int position, Object message) {
            calls.add("succ:" + message);
        }

        public void onBusinessSuccResult(int position, Object message) {
        }

        public void requestHandler(Object handler) {
        }

        public void onBusinessMsg(int position, String message) {
            calls.add("msg:" + message);
        }

        public void onBusinessFail(int position, Object message) {
            calls.add("fail:" + message);
        }
    };

    @After
    public void dataBack() {
        StandIn.get().put("jobFollows", follows);
        StandIn.get().put("points", points);
    }

    private String request(String... typeAndPairs) {
        Map<String, String> map = new HashMap<>();
        map.put("type", typeAndPairs[0]);
        for (int i = 1; i < typeAndPairs.length; i += 2) {
            map.put(typeAndPairs[i], typeAndPairs[i + 1]);
        }
        UserBusines business = new UserBusines(receiver);
        business.setMap(map);
        business.startRequest();
        assertTrue(AppDriver.until(() -> !calls.isEmpty()));
        return calls.remove(0);
    }

    @Test
    public void logInChecksThePasswordAndBringsTheIdsTheOlderScreensKeep() throws Exception {
        String hash = MD5Utils.encode(MD5Utils.encode("abc123"));
        assertEquals("msg:用户名或密码错误", request("stu_login", "username", "13800000001", "password", "x" + hash));
        String call = request("stu_login", "username", "13800000001", "password", hash);
        JSONObject user = new JSONObject(call.substring("succ:".length()));
        assertEquals("1001", user.getString("id"));
        assertEquals("401", user.getString("resume_id")); // the default résumé
        assertEquals("100", user.getString("percent"));
        assertEquals("张晓明", user.getJSONObject("info").getString("real_name"));
    }

    @Test
    public void favouritesAreTheFollowedPositionsOfBothGenerations() throws Exception {
        String call = request("stu_my_favorites_list", "uid", "1001", "rid", "401", "page", "1");
        JSONArray list = new JSONArray(call.substring("succ:".length()));
        assertEquals(2, list.length()); // the seed's follows of 210 (at fair 0) and 202
        assertEquals("succ:", request("stu_job_favorites", "ent_job_id", "201", "stu_user_id", "1001", "dofav", "do", "fair_id", "301"));
        list = new JSONArray(request("stu_my_favorites_list", "uid", "1001", "rid", "401", "page", "1").substring(5));
        assertEquals("201", list.getJSONObject(0).getString("id"));
        assertEquals("301", list.getJSONObject(0).getString("fair_id"));
        assertTrue(StandIn.get().read("jobFollows").contains("\"job_id\":\"201\",\"source\":\"2\""));
        // sent again, it is no longer a favourite; the screens read that as the message
        assertEquals("msg:已取消收藏", request("stu_job_favorites", "ent_job_id", "201", "stu_user_id", "1001", "dofav", "do", "fair_id", "0"));
        assertEquals(2, new JSONArray(request("stu_my_favorites_list", "uid", "1001", "rid", "401", "page", "1").substring(5)).length());
    }

    @Test
    public void signingInCountsOnceADay() throws Exception {
        JSONObject before = new JSONObject(request("stu_points_list", "uid", "1001").substring(5));
        assertEquals("succ:", request("stu_points_signin", "uid", "1001"));
        assertEquals("msg:今天已经签到过了", request("stu_points_signin", "uid", "1001"));
        JSONObject after = new JSONObject(request("stu_points_list", "uid", "1001").substring(5));
        assertEquals(before.getInt("points") + 5, after.getInt("points"));
        assertEquals("签到", after.getJSONArray("log").getJSONObject(0).getString("action_type"));
    }
}
