/*
 * Sends one request through UserBusines with a map of type, uid and id, and with request code 7.
 * It records which IBaseBusiness callback the answer reaches as a string. A result above zero
 * brings data, a JSON array of two items for stu_eval_list. A result of zero brings the server's
 * message. A non-JSON answer during maintenance gives the server-error message. With no active
 * network, setNetWork is called.
 */
package com.syreno.busines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.framework.project.busines.IBaseBusiness;
import com.syreno.bistonesurvey.AppDriver;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.StandInRunner;

/** The older framework's RPC round trip: UserBusines → HttpRequests → xUtils → the server → back. */
@RunWith(StandInRunner.class)
public class UserBusinesRoundTripTest {
    /** What reached the receiver, as "callback:requestCode:payload". */
    private final List<String> calls = new ArrayList<>();

    /**
     * Every callback except requestHandler appends one entry. A call to requestHandler alone would
     * therefore not end request()'s wait.
     */
    private final IBaseBusiness receiver = new IBaseBusiness() {
        public void setNetWork() {
            calls.add("noNetWork");
        }

        public void onBusinessSucc(int position, Object message) {
            calls.add("succ:" + position + ":" + message);
        }

        public void onBusinessSuccResult(int position, Object message) {
            calls.add("succResult:" + position + ":" + message);
        }

        public void requestHandler(Object handler) {
        }

        public void onBusinessMsg(int position, String message) {
            calls.add("msg:" + position + ":" + message);
        }

        public void onBusinessFail(int position, Object message) {
            calls.add("fail:" + position + ":" + message);
        }
    };

    @After
    public void serverBack() {
        // Runs after every test, so the non-JSON answer switched on in one test never reaches the
        // next.
        StandIn.get().put("maintenance", "false");
    }

    private String request(String type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("uid", "1001");
        map.put("id", id);
        UserBusines business = new UserBusines(receiver);
        // The request code comes back as each callback's first argument, which is why every
        // expected string carries 7.
        business.setRequestCode(7);
        business.setMap(map);
        business.startRequest();
        // Waits for the first callback and removes it from calls, leaving any later ones in the
        // list.
        assertTrue(AppDriver.until(() -> !calls.isEmpty()));
        return calls.remove(0);
    }

    @Test
    public void resultAboveZeroBringsTheData() throws Exception {
        String call = request("stu_eval_list", "");
        assertTrue(call, call.startsWith("succ:7:"));
        // The text after the prefix is the answer's data as a JSON array, and the seed list has
        // two entries.
        JSONArray list = new JSONArray(call.substring("succ:7:".length()));
        assertEquals(2, list.length());
    }

    @Test
    public void resultZeroBringsTheServersMessage() {
        assertEquals("msg:7:测评不存在", request("stu_eval_subject", "no-such-test"));
    }

    @Test
    public void anAnswerThatIsNotJsonIsAServerError() {
        StandIn.get().put("maintenance", "true");
        assertEquals("msg:7:服务器错误!", request("stu_eval_list", ""));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the business reports setNetWork instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("noNetWork", request("stu_eval_list", ""));
    }
}
