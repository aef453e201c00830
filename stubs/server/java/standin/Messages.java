package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The message family of the REST endpoints (parameters as JSON in the form field "(null)"), for
 * the student's and the staff's inboxes, sent lists, chats and the unread badge.
 * <p>
 * "messages" holds the announcements {id, senderType, sendLoginName, receiverType, title, content,
 * sendTime, needReply, receivers [{loginName, seeTime}]}: seeTime is empty until the receiver
 * opens the message page. "imMessages" holds the replies of a conversation {imId,
 * announcementMessageId, sendLoginName, receiveLoginName, content, sendTime, status "0" unread /
 * "1" read}. Names and logos come from "users" or, for the accounts that do not log in to the app
 * (companies, the provincial office, the system), from "msgAccounts" {loginName, userType,
 * realName, logo}. Types of sender and receiver: 1 student, 2 company, 3 school, 4 provincial
 * office, 5 system. A conversation with a company is one chat per company and correspondent, whatever
 * announcement it started from; any other conversation belongs to its announcement.
 */
final class Messages {
    private static final int PAGE = 20;
    private static final String NONE = "暂无消息内容";

    static void register(StandIn s) {
        s.merge("messages.json");

        // F1 message/getReceiveMessageList (receiveName, loginType): one row per sender type, the
        // newest message of that type, or the NONE row when there is none
        s.route("/message/getReceiveMessageList", req -> {
            JsonObject p = req.json();
            String me = Rpc.str(p, "receiveName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            String loginType = Rpc.str(p, "loginType").isEmpty() ? type(s, me) : Rpc.str(p, "loginType");
            JsonArray rows = new JsonArray();
            String[] kinds = "1".equals(loginType) ? new String[]{"4", "3", "2", "5"}
                    : new String[]{"1", "2", "3", "4", "5"};
            for (String kind : kinds) {
                List<JsonObject> got = received(s, me, kind);
                JsonObject row;
                if (got.isEmpty()) {
                    row = none(kind, "");
                    row.addProperty("receiveLoginName", me);
                    row.addProperty("receiverType", loginType);
                } else {
                    row = receivedRow(s, got.get(0), me);
                    boolean fresh = false;
                    for (JsonObject m : got) {
                        fresh |= receipt(m, me).get("seeTime").getAsString().isEmpty() || unread(s, m, me) > 0;
                    }
                    if ("2".equals(kind)) {
                        fresh |= unreadFromCompanies(s, me) > 0;
                    }
                    row.addProperty("newMessage", fresh ? "1" : "0");
                }
                rows.add(row);
            }
            return ok(rows);
        });

        // F2 message/getSendMessageList (sendName, loginType): one row per receiver type
        s.route("/message/getSendMessageList", req -> {
            JsonObject p = req.json();
            String me = Rpc.str(p, "sendName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            JsonArray rows = new JsonArray();
            for (String kind : new String[]{"1", "2", "3"}) {
                List<JsonObject> sent = sent(s, me, kind);
                JsonObject row;
                if (sent.isEmpty()) {
                    row = none("", kind);
                    row.addProperty("sendLoginName", me);
                } else {
                    row = sentRow(s, sent.get(0), me);
                    boolean fresh = false;
                    for (JsonObject m : sent) {
                        fresh |= unread(s, m, me) > 0;
                    }
                    row.addProperty("newMessage", fresh ? "1" : "0");
                }
                rows.add(row);
            }
            return ok(rows);
        });

        // F3 user/getNewMessageByReceiveName (receiveName, loginType): data 1 when anything is unread
        s.route("/user/getNewMessageByReceiveName", req -> {
            String me = Rpc.str(req.json(), "receiveName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            boolean fresh = false;
            for (JsonElement e : s.data.getAsJsonArray("messages")) {
                JsonObject r = receipt(e.getAsJsonObject(), me);
                fresh |= r != null && r.get("seeTime").getAsString().isEmpty();
            }
            for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
                JsonObject im = e.getAsJsonObject();
                fresh |= me.equals(Rpc.str(im, "receiveLoginName")) && "0".equals(Rpc.str(im, "status"));
            }
            return ok(new JsonPrimitive(fresh ? 1 : 0));
        });

        // F4 message/getCompanyContactListByStuLoginName (stuLoginName, loginType): the companies
        // the student has heard from or written to, newest conversation first
        s.route("/message/getCompanyContactListByStuLoginName", req -> {
            String me = Rpc.str(req.json(), "stuLoginName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            Map<String, JsonObject> byCompany = new LinkedHashMap<>();
            for (JsonObject line : companyLines(s, me)) {
                String company = Rpc.str(line, "company");
                JsonObject row = byCompany.get(company);
                if (row == null) {
                    row = new JsonObject();
                    JsonObject account = account(s, company);
                    row.addProperty("companyLoginName", company);
                    row.addProperty("companyLogo", Rpc.str(account, "logo"));
                    row.addProperty("companyRealName", Rpc.str(account, "realName"));
                    row.addProperty("newMessage", 0);
                    byCompany.put(company, row);
                }
                // lines come oldest first, so the last one seen is the newest
                row.add("lastMessageContent", line.get("content"));
                row.add("sendTime", line.get("sendTime"));
                if (line.get("unread").getAsBoolean()) {
                    row.addProperty("newMessage", row.get("newMessage").getAsInt() + 1);
                }
            }
            List<JsonObject> rows = new ArrayList<>(byCompany.values());
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("sendTime").getAsString()).reversed());
            JsonArray data = new JsonArray();
            rows.forEach(data::add);
            return ok(data);
        });

        // F5 message/getMessageInfoNumByMessageId (messageId, loginType): receivers, readers, repliers
        s.route("/message/getMessageInfoNumByMessageId", req -> {
            JsonObject m = message(s, Rpc.str(req.json(), "messageId"));
            if (m == null) {
                return fail("消息不存在");
            }
            int read = 0;
            for (JsonElement e : m.getAsJsonArray("receivers")) {
                read += Rpc.str(e.getAsJsonObject(), "seeTime").isEmpty() ? 0 : 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("sendCount", String.valueOf(m.getAsJsonArray("receivers").size()));
            data.addProperty("readCount", String.valueOf(read));
            data.addProperty("replyCount", String.valueOf(repliers(s, m).size()));
            return ok(data);
        });

        // F6 message/getReceiveMessageListBySenderType (receiveName, senderType or messageType,
        // loginType, pageNum): the messages of one sender type, newest first, 20 a page
        s.route("/message/getReceiveMessageListBySenderType", req -> {
            JsonObject p = req.json();
            String me = Rpc.str(p, "receiveName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            String kind = p.has("senderType") ? Rpc.str(p, "senderType") : Rpc.str(p, "messageType");
            JsonArray rows = new JsonArray();
            for (JsonObject m : page(received(s, me, kind), Rpc.str(p, "pageNum"))) {
                rows.add(receivedRow(s, m, me));
            }
            return ok(rows);
        });

        // F7 message/getSendMessageListByReceiverType (sendName, receiverType, loginType, pageNum)
        s.route("/message/getSendMessageListByReceiverType", req -> {
            JsonObject p = req.json();
            String me = Rpc.str(p, "sendName");
            if (type(s, me) == null) {
                return fail("用户不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject m : page(sent(s, me, Rpc.str(p, "receiverType")), Rpc.str(p, "pageNum"))) {
                rows.add(sentRow(s, m, me));
            }
            return ok(rows);
        });

        // F8 message/getDialogueList (messageId, sendLoginName, recLoginName, loginName, loginType,
        // announcementMessageId): the conversation, oldest first; what it shows loginName is read
        s.route("/message/getDialogueList", req -> {
            JsonObject p = req.json();
            JsonObject m = message(s, thread(p));
            String a = Rpc.str(p, "sendLoginName");
            String b = Rpc.str(p, "recLoginName");
            String me = Rpc.str(p, "loginName");
            if (m == null) {
                return fail("消息不存在");
            }
            if (type(s, a) == null || type(s, b) == null) {
                return fail("用户不存在");
            }
            String company = "2".equals(type(s, a)) ? a : "2".equals(type(s, b)) ? b : null;
            List<JsonObject> lines = new ArrayList<>();
            if (company != null) {
                // a company chat: the company's messages to the other side, then every reply
                String other = company.equals(a) ? b : a;
                for (JsonElement e : s.data.getAsJsonArray("messages")) {
                    JsonObject ann = e.getAsJsonObject();
                    JsonObject r = receipt(ann, other);
                    if (company.equals(Rpc.str(ann, "sendLoginName")) && r != null) {
                        JsonObject line = new JsonObject();
                        line.add("announcementMessageId", ann.get("id"));
                        line.addProperty("content", Rpc.str(ann, "title"));
                        line.addProperty("sendLoginName", company);
                        line.addProperty("receiveLoginName", other);
                        line.add("sendTime", ann.get("sendTime"));
                        line.addProperty("status", r.get("seeTime").getAsString().isEmpty() ? "0" : "1");
                        if (other.equals(me) && r.get("seeTime").getAsString().isEmpty()) {
                            r.addProperty("seeTime", now());
                        }
                        lines.add(line);
                    }
                }
            }
            for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
                JsonObject im = e.getAsJsonObject();
                String from = Rpc.str(im, "sendLoginName");
                String to = Rpc.str(im, "receiveLoginName");
                boolean between = from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a);
                if (between && (company != null || Rpc.str(im, "announcementMessageId").equals(Rpc.str(m, "id")))) {
                    lines.add(im.deepCopy());
                    if (to.equals(me)) {
                        im.addProperty("status", "1");
                    }
                }
            }
            lines.sort(Comparator.comparing(l -> l.get("sendTime").getAsString()));
            JsonArray rows = new JsonArray();
            for (JsonObject line : lines) {
                line.addProperty("senderLogo", Rpc.str(account(s, Rpc.str(line, "sendLoginName")), "logo"));
                line.addProperty("receiverLogo", Rpc.str(account(s, Rpc.str(line, "receiveLoginName")), "logo"));
                rows.add(line);
            }
            return ok(rows);
        });

        // F9 message/addIMMessage (messageId, sendName, receiveName, content, loginType,
        // announcementMessageId): a reply in the conversation
        s.route("/message/addIMMessage", req -> {
            JsonObject p = req.json();
            JsonObject m = message(s, thread(p));
            String from = Rpc.str(p, "sendName");
            String to = Rpc.str(p, "receiveName");
            String content = Rpc.str(p, "content").trim();
            if (m == null) {
                return fail("消息不存在");
            }
            if (type(s, from) == null || type(s, to) == null || from.equals(to)) {
                return fail("用户不存在");
            }
            if (content.isEmpty()) {
                return fail("发送内容不能为空");
            }
            boolean companyChat = "2".equals(type(s, from)) || "2".equals(type(s, to));
            String sender = Rpc.str(m, "sendLoginName");
            boolean party = sender.equals(from) && receipt(m, to) != null
                    || sender.equals(to) && receipt(m, from) != null;
            if (!companyChat && !party) {
                return fail("您不能回复这条消息");
            }
            long next = 0;
            for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
                next = Math.max(next, Long.parseLong(Rpc.str(e.getAsJsonObject(), "imId")));
            }
            JsonObject im = new JsonObject();
            im.addProperty("imId", String.valueOf(next + 1));
            im.add("announcementMessageId", m.get("id"));
            im.addProperty("sendLoginName", from);
            im.addProperty("receiveLoginName", to);
            im.addProperty("content", content);
            im.addProperty("sendTime", now());
            im.addProperty("status", "0");
            s.data.getAsJsonArray("imMessages").add(im);
            // the reply marks the message seen when the other side sent it (a company chat carries
            // the newest company message, which another company may have sent)
            JsonObject r = receipt(m, from);
            if (r != null && r.get("seeTime").getAsString().isEmpty() && sender.equals(to)) {
                r.addProperty("seeTime", now());
            }
            return ok(im.deepCopy());
        });

        // F10 message/getContacListByMessageId (messageId): who replied to the message, with the
        // last line of each conversation, newest first
        s.route("/message/getContacListByMessageId", req -> {
            JsonObject m = message(s, Rpc.str(req.json(), "messageId"));
            if (m == null) {
                return fail("消息不存在");
            }
            String sender = Rpc.str(m, "sendLoginName");
            List<JsonObject> rows = new ArrayList<>();
            for (String who : repliers(s, m)) {
                JsonObject account = account(s, who);
                JsonObject row = new JsonObject();
                row.addProperty("realName", Rpc.str(account, "realName"));
                row.addProperty("loginName", who);
                row.addProperty("contactLogo", Rpc.str(account, "logo"));
                row.addProperty("newMessage", "0");
                row.add("announcementMessageId", m.get("id"));
                for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
                    JsonObject im = e.getAsJsonObject();
                    String from = Rpc.str(im, "sendLoginName");
                    String to = Rpc.str(im, "receiveLoginName");
                    if (Rpc.str(im, "announcementMessageId").equals(Rpc.str(m, "id"))
                            && (from.equals(who) && to.equals(sender) || from.equals(sender) && to.equals(who))) {
                        if (!row.has("sendTime") || Rpc.str(im, "sendTime").compareTo(Rpc.str(row, "sendTime")) >= 0) {
                            row.add("lastContent", im.get("content"));
                            row.add("sendTime", im.get("sendTime"));
                        }
                        if (to.equals(sender) && "0".equals(Rpc.str(im, "status"))) {
                            row.addProperty("newMessage", "1");
                        }
                    }
                }
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> Rpc.str(r, "sendTime")).reversed());
            JsonArray data = new JsonArray();
            rows.forEach(data::add);
            return ok(data);
        });

        // the message page that MsgHtmlActivity shows (messageId, loginName, userType as query
        // parameters); opening it marks the message read for a receiver
        s.route("/message/getMessageById", req -> {
            JsonObject m = message(s, req.url.queryParameter("messageId") == null ? ""
                    : req.url.queryParameter("messageId"));
            if (m == null) {
                return new MockResponse().setResponseCode(404)
                        .setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><p>消息不存在</p></body></html>");
            }
            String me = req.url.queryParameter("loginName");
            JsonObject r = me == null ? null : receipt(m, me);
            if (r != null && r.get("seeTime").getAsString().isEmpty()) {
                r.addProperty("seeTime", now());
            }
            String from = Rpc.str(account(s, Rpc.str(m, "sendLoginName")), "realName");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><meta charset=\"utf-8\"><title>" + escape(Rpc.str(m, "title"))
                            + "</title></head><body><h3>" + escape(Rpc.str(m, "title")) + "</h3><p>"
                            + escape(from) + " " + escape(Rpc.str(m, "sendTime")) + "</p><div>"
                            + escape(Rpc.str(m, "content")).replace("\n", "<br/>") + "</div></body></html>");
        });
    }

    // ---- rows -----------------------------------------------------------------------------------

    /** ReceiveMsgBean of a received message, as receiver me sees it. */
    private static JsonObject receivedRow(StandIn s, JsonObject m, String me) {
        JsonObject r = receipt(m, me);
        JsonObject row = row(m);
        row.addProperty("receiveLoginName", me);
        row.add("seeTime", r.get("seeTime"));
        row.addProperty("status", r.get("seeTime").getAsString().isEmpty() ? "0" : "1");
        row.addProperty("newMessage", unread(s, m, me) > 0 ? "1" : "0");
        // a reply is still owed while the receiver has not written back
        boolean replied = false;
        for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
            JsonObject im = e.getAsJsonObject();
            replied |= Rpc.str(im, "announcementMessageId").equals(Rpc.str(m, "id"))
                    && me.equals(Rpc.str(im, "sendLoginName"));
        }
        row.addProperty("needReply", "1".equals(Rpc.str(m, "needReply")) && !replied ? "1" : "0");
        return row;
    }

    /** ReceiveMsgBean of a sent message, as its sender sees it: newMessage means a new reply. */
    private static JsonObject sentRow(StandIn s, JsonObject m, String me) {
        JsonObject row = row(m);
        JsonArray receivers = m.getAsJsonArray("receivers");
        row.addProperty("receiveLoginName", receivers.size() == 0 ? ""
                : Rpc.str(receivers.get(0).getAsJsonObject(), "loginName"));
        row.addProperty("seeTime", "");
        row.addProperty("status", "1");
        row.addProperty("newMessage", unread(s, m, me) > 0 ? "1" : "0");
        row.add("needReply", m.get("needReply"));
        return row;
    }

    private static JsonObject row(JsonObject m) {
        JsonObject row = new JsonObject();
        row.add("announcementMessageId", m.get("id"));
        row.add("contentId", m.get("id"));
        row.add("title", m.get("title"));
        row.add("sendLoginName", m.get("sendLoginName"));
        row.add("senderType", m.get("senderType"));
        row.add("receiverType", m.get("receiverType"));
        row.add("sendTime", m.get("sendTime"));
        return row;
    }

    /** The row of a type with no messages: the app opens nothing for its empty id. */
    private static JsonObject none(String senderType, String receiverType) {
        JsonObject row = new JsonObject();
        row.addProperty("announcementMessageId", "");
        row.addProperty("title", NONE);
        row.addProperty("senderType", senderType);
        row.addProperty("receiverType", receiverType);
        row.addProperty("sendTime", "");
        row.addProperty("newMessage", "0");
        row.addProperty("needReply", "0");
        return row;
    }

    // ---- queries --------------------------------------------------------------------------------

    /** Messages of a sender type that reached me, newest first. */
    private static List<JsonObject> received(StandIn s, String me, String senderType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (senderType.equals(Rpc.str(m, "senderType")) && receipt(m, me) != null) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> Rpc.str(m, "sendTime")).reversed());
        return list;
    }

    /** Messages I sent to a receiver type, newest first. */
    private static List<JsonObject> sent(StandIn s, String me, String receiverType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (receiverType.equals(Rpc.str(m, "receiverType")) && me.equals(Rpc.str(m, "sendLoginName"))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> Rpc.str(m, "sendTime")).reversed());
        return list;
    }

    /** Page pageNum (from 1) of 20. */
    private static List<JsonObject> page(List<JsonObject> list, String pageNum) {
        int n = pageNum.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNum)) : 1;
        int from = Math.min(list.size(), (n - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** The student's company conversation, oldest first: {company, content, sendTime, unread}. */
    private static List<JsonObject> companyLines(StandIn s, String me) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject r = receipt(m, me);
            if (r != null && "2".equals(type(s, Rpc.str(m, "sendLoginName")))) {
                lines.add(line(Rpc.str(m, "sendLoginName"), Rpc.str(m, "title"), Rpc.str(m, "sendTime"),
                        r.get("seeTime").getAsString().isEmpty()));
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
            JsonObject im = e.getAsJsonObject();
            String from = Rpc.str(im, "sendLoginName");
            String to = Rpc.str(im, "receiveLoginName");
            if (me.equals(to) && "2".equals(type(s, from))) {
                lines.add(line(from, Rpc.str(im, "content"), Rpc.str(im, "sendTime"), "0".equals(Rpc.str(im, "status"))));
            } else if (me.equals(from) && "2".equals(type(s, to))) {
                lines.add(line(to, Rpc.str(im, "content"), Rpc.str(im, "sendTime"), false));
            }
        }
        lines.sort(Comparator.comparing(l -> l.get("sendTime").getAsString()));
        return lines;
    }

    private static JsonObject line(String company, String content, String sendTime, boolean unread) {
        JsonObject line = new JsonObject();
        line.addProperty("company", company);
        line.addProperty("content", content);
        line.addProperty("sendTime", sendTime);
        line.addProperty("unread", unread);
        return line;
    }

    /** Unread replies to me in the message's conversation. */
    private static int unread(StandIn s, JsonObject m, String me) {
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
            JsonObject im = e.getAsJsonObject();
            if (Rpc.str(im, "announcementMessageId").equals(Rpc.str(m, "id"))
                    && me.equals(Rpc.str(im, "receiveLoginName")) && "0".equals(Rpc.str(im, "status"))) {
                n++;
            }
        }
        return n;
    }

    /** Unread chat lines that companies sent me, under any message. */
    private static int unreadFromCompanies(StandIn s, String me) {
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
            JsonObject im = e.getAsJsonObject();
            if (me.equals(Rpc.str(im, "receiveLoginName")) && "0".equals(Rpc.str(im, "status"))
                    && "2".equals(type(s, Rpc.str(im, "sendLoginName")))) {
                n++;
            }
        }
        return n;
    }

    /** Who wrote back to the message's sender under it, first reply first. */
    private static List<String> repliers(StandIn s, JsonObject m) {
        List<String> who = new ArrayList<>();
        String sender = Rpc.str(m, "sendLoginName");
        for (JsonElement e : s.data.getAsJsonArray("imMessages")) {
            JsonObject im = e.getAsJsonObject();
            String from = Rpc.str(im, "sendLoginName");
            if (Rpc.str(im, "announcementMessageId").equals(Rpc.str(m, "id"))
                    && sender.equals(Rpc.str(im, "receiveLoginName")) && !who.contains(from)) {
                who.add(from);
            }
        }
        return who;
    }

    /** The conversation's message: messageId, else announcementMessageId. */
    private static String thread(JsonObject p) {
        String id = Rpc.str(p, "messageId");
        return id.isEmpty() ? Rpc.str(p, "announcementMessageId") : id;
    }

    static JsonObject message(StandIn s, String id) {
        for (JsonElement e : s.data.getAsJsonArray("messages")) {
            if (Rpc.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The receiver's entry {loginName, seeTime} of a message; null if it did not reach them. */
    private static JsonObject receipt(JsonObject m, String loginName) {
        for (JsonElement e : m.getAsJsonArray("receivers")) {
            if (Rpc.str(e.getAsJsonObject(), "loginName").equals(loginName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {realName, logo} of a login name, from "users" or "msgAccounts"; empty when unknown. */
    private static JsonObject account(StandIn s, String loginName) {
        JsonObject found = new JsonObject();
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Rpc.str(u, "loginname").equals(loginName)) {
                found.addProperty("realName", Rpc.str(u, "realName"));
                found.addProperty("logo", Rpc.str(u, "headPic"));
                found.addProperty("userType", Rpc.str(u, "userType"));
                return found;
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("msgAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (Rpc.str(a, "loginName").equals(loginName)) {
                found.addProperty("realName", Rpc.str(a, "realName"));
                found.addProperty("logo", Rpc.str(a, "logo"));
                found.addProperty("userType", Rpc.str(a, "userType"));
                return found;
            }
        }
        return found;
    }

    /** The user type of a login name; null when nobody has it. */
    private static String type(StandIn s, String loginName) {
        JsonObject a = account(s, loginName);
        return a.has("userType") ? a.get("userType").getAsString() : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** {code "000000", msg, stamp, data}: the Commonbean and EntMsgListBean shape. */
    private static MockResponse ok(JsonElement data) {
        return Accounts.ok(data);
    }

    private static MockResponse fail(String msg) {
        return Accounts.fail(msg);
    }
}
