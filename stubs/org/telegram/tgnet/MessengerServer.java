// Stand-in for the messenger's server: in-process, state in memory, answering ConnectionsManager's requests on a worker thread.
//
// Set-up API for runs and tests (static):
//   reset()                                  empties the server and drops the client's account singletons (AccountInstance.reset)
//   Account addUser(int id, String first, String last, String username, String phone)
//                                            returns the record; set its public fields photo ("dc_volume_local_secret"),
//                                            about, source directly
//   Account user(int id)                     null when unknown
//   login(int id), logout()                  who is logged in; login also makes UserConfig and MessagesController know the user
//   makeContacts(int a, int b)               mutual contacts; isContact(int owner, int peer) for one direction
//   Application addApplication(int from, int to, String text, long time)   a waiting friend application
//   Application application(int from, int to) null when there is none (a deleted one is gone)
//   setPoints(int id, long points), setPayPassword(int id, boolean on)
//   addChat(int id, String title, int... members)   a group chat of these users
//   addLoginToken(byte[] token), int loginTokenAcceptedBy(byte[] token)   0 while not accepted
//   List<Message> sentMessages(), String pushToken(int id), boolean isBlocked(int owner, int peer)
//
// Requests need a logged-in user (else 401 AUTH_KEY_UNREGISTERED); an unknown user, username, token or application is a 400
// TL_error. TLRPCNew requests are answered with a TL_dataJSON whose data uses the beans' snake_case names; an application's
// show_state is 0 while waiting and 6 once passed (audit state 2).
package org.telegram.tgnet;

import com.google.gson.Gson;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.tgnet.TLRPCNew;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MessengerServer {

    public static class Account {
        public int id;
        public String first_name, last_name, username, phone, photo, about, source;
        public long points;
        public boolean payPassword, onlyMode;
    }

    public static class Application {
        public int from, to, flag, state, reply_time;
        public long time;
        public String text, reply_text;
    }

    public static class Message {
        public int from, to, date;
        public String text;
    }

    // contacts.block with this access_hash is the app's privacy only-mode switch (user_id 1 on, 0 off).
    private static final long ONLY_MODE_HASH = 20182620L;

    private static final TreeMap<Integer, Account> users = new TreeMap<>();
    private static final ArrayList<Application> applications = new ArrayList<>();
    private static final HashSet<Long> contacts = new HashSet<>();
    private static final HashSet<Long> blocked = new HashSet<>();
    private static final HashMap<String, Integer> loginTokens = new HashMap<>();
    private static final HashMap<Integer, String> pushTokens = new HashMap<>();
    private static final ArrayList<Message> messages = new ArrayList<>();
    private static final TreeMap<Integer, String> chatTitles = new TreeMap<>();
    private static final HashMap<Integer, HashSet<Integer>> chatMembers = new HashMap<>();
    private static int current;
    private static final DispatchQueue worker = new DispatchQueue("MessengerServer");
    private static final Gson gson = new Gson();

    public static void reset() {
        synchronized (MessengerServer.class) {
            users.clear();
            applications.clear();
            contacts.clear();
            blocked.clear();
            loginTokens.clear();
            pushTokens.clear();
            messages.clear();
            chatTitles.clear();
            chatMembers.clear();
            current = 0;
        }
        AccountInstance.reset();
    }

    public static synchronized Account addUser(int id, String first, String last, String username, String phone) {
        Account a = new Account();
        a.id = id;
        a.first_name = first;
        a.last_name = last;
        a.username = username;
        a.phone = phone;
        users.put(id, a);
        return a;
    }

    public static synchronized Account user(int id) {
        return users.get(id);
    }

    public static void login(int id) {
        TLRPC.User u;
        synchronized (MessengerServer.class) {
            current = id;
            u = user(users.get(id), id);
        }
        UserConfig.getInstance(0).setCurrentUser(u);
        MessagesController.getInstance(0).putUser(u, false);
    }

    public static void logout() {
        synchronized (MessengerServer.class) {
            current = 0;
        }
        UserConfig.getInstance(0).setCurrentUser(null);
    }

    public static synchronized void makeContacts(int a, int b) {
        contacts.add(key(a, b));
        contacts.add(key(b, a));
    }

    public static synchronized boolean isContact(int owner, int peer) {
        return contacts.contains(key(owner, peer));
    }

    public static synchronized Application addApplication(int from, int to, String text, long time) {
        Application a = new Application();
        a.from = from;
        a.to = to;
        a.text = text;
        a.time = time;
        applications.add(a);
        return a;
    }

    public static synchronized Application application(int from, int to) {
        for (Application a : applications) {
            if (a.from == from && a.to == to) {
                return a;
            }
        }
        return null;
    }

    public static synchronized void setPoints(int id, long points) {
        users.get(id).points = points;
    }

    public static synchronized void setPayPassword(int id, boolean on) {
        users.get(id).payPassword = on;
    }

    public static synchronized void addChat(int id, String title, int... members) {
        chatTitles.put(id, title);
        chatMembers.put(id, new HashSet<>());
        for (int member : members) {
            chatMembers.get(id).add(member);
        }
    }

    public static synchronized void addLoginToken(byte[] token) {
        loginTokens.put(new String(token, StandardCharsets.ISO_8859_1), 0);
    }

    public static synchronized int loginTokenAcceptedBy(byte[] token) {
        Integer by = loginTokens.get(new String(token, StandardCharsets.ISO_8859_1));
        return by == null ? 0 : by;
    }

    public static synchronized List<Message> sentMessages() {
        return new ArrayList<>(messages);
    }

    public static synchronized String pushToken(int id) {
        return pushTokens.get(id);
    }

    public static synchronized boolean isBlocked(int owner, int peer) {
        return blocked.contains(key(owner, peer));
    }

    static void send(TLObject request, RequestDelegate delegate) {
        // Every request is answered on the one worker thread, one at a time and in the order sent,
        // while answers from the real server may arrive in any order.
        worker.postRunnable(() -> {
            TLObject answer = answer(request);
            if (answer instanceof TLRPC.TL_error) {
                delegate.run(null, (TLRPC.TL_error) answer);
            } else {
                delegate.run(answer, null);
            }
        });
    }

    private static synchronized TLObject answer(TLObject req) {
        Account me = users.get(current);
        if (me == null) {
            return error(401, "AUTH_KEY_UNREGISTERED");
        }
        if (req instanceof TLRPCNew.TL_ApplyAddFriend) {
            TLRPCNew.TL_ApplyAddFriend r = (TLRPCNew.TL_ApplyAddFriend) req;
            if (!users.containsKey(r.peer_uid) || r.peer_uid == me.id) {
                return error(400, "USER_ID_INVALID");
            }
            Application a = application(me.id, r.peer_uid);
            if (a == null) {
                a = addApplication(me.id, r.peer_uid, null, 0);
            }
            a.text = r.remark;
            a.flag = r.flag;
            a.state = 0;
            a.time = now();
            return json(map());
        } else if (req instanceof TLRPCNew.TL_GetApplyList) {
            int page = ((TLRPCNew.TL_GetApplyList) req).page;
            int limit = TLRPCNew.TL_GetApplyList.LIMIT;
            ArrayList<Application> mine = new ArrayList<>();
            for (Application a : applications) {
                if (a.to == me.id) {
                    mine.add(a);
                }
            }
            mine.sort((x, y) -> Long.compare(y.time, x.time));
            ArrayList<Object> list = new ArrayList<>();
            for (int i = Math.max(0, (page - 1) * limit); i < mine.size() && i < page * limit; i++) {
                list.add(bean(me.id, users.get(mine.get(i).from), mine.get(i)));
            }
            return json(map("list", list));
        } else if (req instanceof TLRPCNew.TL_AuditApply) {
            TLRPCNew.TL_AuditApply r = (TLRPCNew.TL_AuditApply) req;
            Application a = application(r.peer_uid, me.id);
            if (a == null) {
                return error(400, "APPLY_NOT_FOUND");
            }
            if (r.state == 99) {
                applications.remove(a);
            } else {
                a.state = r.state;
                a.reply_text = r.remark;
                a.reply_time = now();
            }
            if (r.state == 2) {
                makeContacts(me.id, r.peer_uid);
            }
            return json(map());
        } else if (req instanceof TLRPCNew.TL_GetUser) {
            Account peer = users.get(((TLRPCNew.TL_GetUser) req).uid);
            if (peer == null) {
                return error(400, "USER_ID_INVALID");
            }
            Application a = application(peer.id, me.id);
            return json(bean(me.id, peer, a != null ? a : application(me.id, peer.id)));
        } else if (req instanceof TLRPCNew.TL_GetUserInfo2) {
            return json(map("pts", me.points, "haspayp", me.payPassword));
        } else if (req instanceof TLRPCNew.TL_SearchUser) {
            // Exact hits (id, phone, username) come before usernames that merely contain the query.
            String q = ((TLRPCNew.TL_SearchUser) req).phone.trim();
            ArrayList<Object> exact = new ArrayList<>();
            ArrayList<Object> partial = new ArrayList<>();
            for (Account a : users.values()) {
                if (q.equals(String.valueOf(a.id)) || q.equalsIgnoreCase(a.username) || !digits(q).isEmpty() && digits(q).equals(digits(a.phone))) {
                    exact.add(bean(me.id, a, null));
                } else if (a.username != null && a.username.toLowerCase().contains(q.toLowerCase())) {
                    partial.add(bean(me.id, a, null));
                }
            }
            exact.addAll(partial);
            return json(map("users", exact));
        } else if (req instanceof TLRPC.TL_contacts_importContacts) {
            // "uid:<id>" in the phone field imports by id.
            TLRPC.TL_contacts_importedContacts res = new TLRPC.TL_contacts_importedContacts();
            // Only users is filled, not the imported list that the real server's answer carries.
            for (TLRPC.InputContact c : ((TLRPC.TL_contacts_importContacts) req).contacts) {
                for (Account a : users.values()) {
                    if (c.phone.startsWith("uid:") ? c.phone.equals("uid:" + a.id) : !digits(c.phone).isEmpty() && digits(c.phone).equals(digits(a.phone))) {
                        contacts.add(key(me.id, a.id));
                        res.users.add(user(a, me.id));
                        break;
                    }
                }
            }
            // A batch that matches nobody becomes an error here, where the real server gives an
            // empty result.
            return res.users.isEmpty() ? error(400, "USER_NOT_FOUND") : res;
        } else if (req instanceof TLRPC.TL_contacts_resolveUsername) {
            String name = ((TLRPC.TL_contacts_resolveUsername) req).username;
            for (Account a : users.values()) {
                if (a.username != null && a.username.equalsIgnoreCase(name)) {
                    // Only users is filled; the real server's answer also names the peer in its
                    // peer field.
                    TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
                    res.users.add(user(a, me.id));
                    return res;
                }
            }
            return error(400, "USERNAME_NOT_OCCUPIED");
        } else if (req instanceof TLRPC.TL_contacts_getContacts) {
            // Only users is filled, not the contacts list of the real answer, and the request's
            // hash is not read, so the full list comes back on every call.
            TLRPC.TL_contacts_contacts res = new TLRPC.TL_contacts_contacts();
            for (Account a : users.values()) {
                if (contacts.contains(key(me.id, a.id))) {
                    res.users.add(user(a, me.id));
                }
            }
            return res;
        } else if (req instanceof TLRPC.TL_contacts_deleteContacts) {
            for (TLRPC.InputUser u : ((TLRPC.TL_contacts_deleteContacts) req).id) {
                contacts.remove(key(me.id, u.user_id));
            }
            return new TLRPC.TL_boolTrue();
        } else if (req instanceof TLRPC.TL_contacts_block || req instanceof TLRPC.TL_contacts_unblock) {
            boolean block = req instanceof TLRPC.TL_contacts_block;
            TLRPC.InputUser id = block ? ((TLRPC.TL_contacts_block) req).id : ((TLRPC.TL_contacts_unblock) req).id;
            if (block && id.access_hash == ONLY_MODE_HASH) {
                me.onlyMode = id.user_id != 0;
            } else if (!users.containsKey(id.user_id)) {
                return error(400, "USER_ID_INVALID");
            } else if (block) {
                blocked.add(key(me.id, id.user_id));
            } else {
                blocked.remove(key(me.id, id.user_id));
            }
            return new TLRPC.TL_boolTrue();
        } else if (req instanceof TLRPC.TL_users_getFullUser) {
            Account a = users.get(((TLRPC.TL_users_getFullUser) req).id.user_id);
            if (a == null) {
                return error(400, "USER_ID_INVALID");
            }
            TLRPC.TL_userFull full = new TLRPC.TL_userFull();
            full.user = user(a, me.id);
            full.about = a.about;
            full.blocked = blocked.contains(key(me.id, a.id));
            full.common_chats_count = commonChats(me.id, a.id, 0, Integer.MAX_VALUE).size();
            return full;
        } else if (req instanceof TLRPC.TL_messages_getCommonChats) {
            // In id order, those after max_id, at most limit of them.
            TLRPC.TL_messages_getCommonChats r = (TLRPC.TL_messages_getCommonChats) req;
            if (!users.containsKey(r.user_id.user_id)) {
                return error(400, "USER_ID_INVALID");
            }
            TLRPC.TL_messages_chats res = new TLRPC.TL_messages_chats();
            res.chats.addAll(commonChats(me.id, r.user_id.user_id, r.max_id, r.limit));
            return res;
        } else if (req instanceof TLRPC.TL_messages_sendMessage) {
            TLRPC.TL_messages_sendMessage r = (TLRPC.TL_messages_sendMessage) req;
            if (!users.containsKey(r.peer.user_id)) {
                return error(400, "PEER_ID_INVALID");
            }
            // random_id is not read, so a resent request stores the message again; the real server
            // uses random_id to recognise a resend.
            Message m = new Message();
            m.from = me.id;
            m.to = r.peer.user_id;
            m.text = r.message;
            m.date = now();
            messages.add(m);
            TLRPC.TL_updateShortSentMessage res = new TLRPC.TL_updateShortSentMessage();
            // The id is the count of messages sent so far by all users together, one counter for
            // everyone, while the real server numbers messages per account.
            res.id = messages.size();
            res.date = m.date;
            return res;
        } else if (req instanceof TLRPC.TL_account_registerDevice) {
            // Only the token is kept; the token type and other fields of the request are not read,
            // though the real server uses them.
            pushTokens.put(me.id, ((TLRPC.TL_account_registerDevice) req).token);
            return new TLRPC.TL_boolTrue();
        } else if (req instanceof TLRPC.TL_auth_acceptLoginToken) {
            String token = new String(((TLRPC.TL_auth_acceptLoginToken) req).token, StandardCharsets.ISO_8859_1);
            Integer by = loginTokens.get(token);
            if (by == null) {
                return error(400, "AUTH_TOKEN_INVALID");
            } else if (by != 0) {
                return error(400, "AUTH_TOKEN_ALREADY_ACCEPTED");
            }
            loginTokens.put(token, me.id);
            // The session hash is the token text's hashCode rather than an id the server picks,
            // and only hash and date_created are set of the authorization's fields.
            TLRPC.TL_authorization res = new TLRPC.TL_authorization();
            res.hash = token.hashCode();
            res.date_created = now();
            return res;
        }
        // A request type not handled above gets this error, even where the real server would serve
        // it.
        return error(400, "METHOD_NOT_SUPPORTED");
    }

    /**
     * No access_hash is filled in, unlike the users the real server sends, and bot_inline_geo
     * carries the account's only-mode switch for any user, while on the real server it is a flag
     * of bots.
     */
    private static TLRPC.User user(Account a, int viewer) {
        TLRPC.User u = new TLRPC.TL_user();
        u.id = a.id;
        u.first_name = a.first_name;
        u.last_name = a.last_name;
        u.username = a.username;
        u.phone = a.phone;
        u.self = a.id == viewer;
        u.contact = contacts.contains(key(viewer, a.id));
        u.mutual_contact = u.contact && contacts.contains(key(a.id, viewer));
        u.bot_inline_geo = a.onlyMode;
        String[] p = a.photo == null ? new String[0] : a.photo.split("_");
        if (p.length == 4) {
            TLRPC.FileLocation loc = new TLRPC.TL_fileLocationToBeDeprecated();
            loc.dc_id = Integer.parseInt(p[0]);
            loc.volume_id = Long.parseLong(p[1]);
            loc.local_id = Integer.parseInt(p[2]);
            loc.secret = Long.parseLong(p[3]);
            u.photo = new TLRPC.TL_userProfilePhoto();
            u.photo.photo_small = u.photo.photo_big = loc;
        } else {
            u.photo = new TLRPC.TL_userProfilePhotoEmpty();
        }
        return u;
    }

    private static List<TLRPC.Chat> commonChats(int a, int b, int maxId, int limit) {
        ArrayList<TLRPC.Chat> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : chatTitles.tailMap(maxId, false).entrySet()) {
            if (list.size() < limit && chatMembers.get(e.getKey()).contains(a) && chatMembers.get(e.getKey()).contains(b)) {
                TLRPC.Chat chat = new TLRPC.TL_chat();
                chat.id = e.getKey();
                chat.title = e.getValue();
                list.add(chat);
            }
        }
        return list;
    }

    private static Map<String, Object> bean(int viewer, Account peer, Application a) {
        Map<String, Object> m = map("peer_uid", peer.id, "peer_first_name", peer.first_name, "peer_last_name", peer.last_name,
                "peer_user_name", peer.username, "peer_photo", peer.photo, "source", peer.source,
                "is_friend", contacts.contains(key(viewer, peer.id)) && contacts.contains(key(peer.id, viewer)),
                "is_blocked", blocked.contains(key(viewer, peer.id)));
        if (a != null) {
            m.putAll(map("apply_text", a.text, "apply_time", a.time, "reply_text", a.reply_text, "reply_time", a.reply_time,
                    "show_state", a.state == 2 ? 6 : a.state));
        }
        return m;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static TLRPC.TL_dataJSON json(Object data) {
        TLRPC.TL_dataJSON res = new TLRPC.TL_dataJSON();
        res.data = gson.toJson(data);
        return res;
    }

    private static TLRPC.TL_error error(int code, String text) {
        TLRPC.TL_error e = new TLRPC.TL_error();
        e.code = code;
        e.text = text;
        return e;
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private static long key(int owner, int peer) {
        return ((long) owner << 32) | (peer & 0xffffffffL);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
