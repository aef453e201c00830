package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Function;

/**
 * The RPC operations of the oldest screens' profile part (com.syreno.activity), over the same
 * users as the REST family: a password changed here is the one the current log-in checks.
 */
final class OldestProfile {

    static void register(StandIn s, Map<String, Function<JsonObject, JsonObject>> ops) {
        ops.put("stu_sys_change_password", p -> changePassword(s, p));
    }

    /**
     * ModifyPasswordActivity: uid, password and new_password, each password as MD5(MD5(text)).
     * The old one must be the stored one.
     */
    private static JsonObject changePassword(StandIn s, JsonObject p) {
        JsonObject user = Accounts.byLoginId(s, Rpc.str(p, "uid"));
        if (user == null) {
            return Rpc.fail("请先登录");
        }
        if (!Accounts.hash(user).equals(Rpc.str(p, "password"))) {
            return Rpc.fail("原密码错误");
        }
        if (Rpc.str(p, "new_password").isEmpty()) {
            return Rpc.fail("请输入新密码");
        }
        Accounts.setPassword(user, Rpc.str(p, "new_password"));
        return Rpc.ok(new JsonPrimitive(""));
    }
}
