// Stand-in for the host messenger framework's MessagesController: users cache, full users, block list, secret chats and config.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import org.telegram.newchange.messanger.MessagesControllerNew;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController extends MessagesControllerNew {

    public int webFileDatacenterId;
    public int availableMapProviders;
    public int maxCaptionLength;
    public int maxFolderPinnedDialogsCount;
    public int maxMessageLength;
    public int maxPinnedDialogsCount;
    public int callPacketTimeout;
    public int callConnectTimeout;
    public int callRingTimeout;
    public int callReceiveTimeout;
    public int ratingDecay;
    public int maxEditTime;
    public int maxFaveStickersCount;
    public int maxRecentStickersCount;
    public int maxRecentGifsCount;
    public int maxMegagroupCount;
    public int maxGroupCount;
    public int secretWebpagePreview;
    public int revokeTimePmLimit;
    public int revokeTimeLimit;
    public String linkPrefix;

    public SparseIntArray blockedUsers = new SparseIntArray();
    public ConcurrentHashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.UserFull> fullUsers = new ConcurrentHashMap<>();

    public MessagesController(int num) {
        super(num);
        // The config as last stored; a value never stored is 0 and gets its default from changeDefault.
        SharedPreferences p = getGlobalMainSettings();
        webFileDatacenterId = p.getInt("webFileDatacenterId", 0);
        availableMapProviders = p.getInt("availableMapProviders", 0);
        maxCaptionLength = p.getInt("maxCaptionLength", 0);
        maxFolderPinnedDialogsCount = p.getInt("maxFolderPinnedDialogsCount", 0);
        maxMessageLength = p.getInt("maxMessageLength", 0);
        maxPinnedDialogsCount = p.getInt("maxPinnedDialogsCount", 0);
        callPacketTimeout = p.getInt("callPacketTimeout", 0);
        callConnectTimeout = p.getInt("callConnectTimeout", 0);
        callRingTimeout = p.getInt("callRingTimeout", 0);
        callReceiveTimeout = p.getInt("callReceiveTimeout", 0);
        ratingDecay = p.getInt("ratingDecay", 0);
        maxEditTime = p.getInt("maxEditTime", 0);
        maxFaveStickersCount = p.getInt("maxFaveStickersCount", 0);
        maxRecentStickersCount = p.getInt("maxRecentStickersCount", 0);
        maxRecentGifsCount = p.getInt("maxRecentGifsCount", 0);
        maxMegagroupCount = p.getInt("maxMegagroupCount", 0);
        maxGroupCount = p.getInt("maxGroupCount", 0);
        secretWebpagePreview = p.getInt("secretWebpage2", 0);
        uploadLimit = p.getInt("uploadLimit", 0);
        revokeTimePmLimit = p.getInt("revokeTimePmLimit", 0);
        revokeTimeLimit = p.getInt("revokeTimeLimit", 0);
        changeDefault();
    }

    /**
     * num is ignored: every account number gets the one controller held by
     * AccountInstance.getInstance(), while the host framework keeps a separate controller per
     * account.
     */
    public static MessagesController getInstance(int num) {
        return AccountInstance.getInstance().getMessagesController();
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getGlobalNotificationsSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }

    public ConcurrentHashMap<Integer, TLRPC.User> getUsers() {
        return users;
    }

    public TLRPC.UserFull getUserFull(int id) {
        return fullUsers.get(id);
    }

    /**
     * fromCache only keeps an already known user from being replaced; otherwise the new object
     * replaces the stored one whole, without the host framework's merging of partial user records.
     */
    public void putUser(TLRPC.User user, boolean fromCache) {
        if (user == null || fromCache && users.containsKey(user.id)) {
            return;
        }
        users.put(user.id, user);
        if (user.id == getUserConfig().getClientUserId()) {
            getUserConfig().setCurrentUser(user);
        }
    }

    public void putUsers(ArrayList<TLRPC.User> users, boolean fromCache) {
        for (TLRPC.User user : users) {
            putUser(user, fromCache);
        }
    }

    // Asks the server, caches the answer, then posts userInfoDidLoad (user id, full user) on the UI thread.
    public void loadFullUser(TLRPC.User user, int classGuid, boolean force) {
        // force is ignored and a request goes out on every call; the host framework's controller
        // uses force to decide whether a full user it has already loaded is asked for again.
        if (user == null) {
            return;
        }
        TLRPC.TL_users_getFullUser req = new TLRPC.TL_users_getFullUser();
        req.id = new TLRPC.TL_inputUser();
        req.id.user_id = user.id;
        int reqId = getConnectionsManager().sendRequest(req, (response, error) -> {
            if (error != null) {
                return;
            }
            TLRPC.UserFull full = (TLRPC.UserFull) response;
            AndroidUtilities.runOnUIThread(() -> {
                putUser(full.user, false);
                fullUsers.put(full.user.id, full);
                if (full.blocked) {
                    blockedUsers.put(full.user.id, 1);
                } else {
                    blockedUsers.delete(full.user.id);
                }
                getNotificationCenter().postNotificationName(NotificationCenter.userInfoDidLoad, full.user.id, full);
            });
        });
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
    }

    public void blockUser(int userId) {
        blockedUsers.put(userId, 1);
        TLRPC.TL_contacts_block req = new TLRPC.TL_contacts_block();
        req.id = new TLRPC.TL_inputUser();
        req.id.user_id = userId;
        getConnectionsManager().sendRequest(req, null);
    }

    public void unblockUser(int userId) {
        blockedUsers.delete(userId);
        TLRPC.TL_contacts_unblock req = new TLRPC.TL_contacts_unblock();
        req.id = new TLRPC.TL_inputUser();
        req.id.user_id = userId;
        getConnectionsManager().sendRequest(req, null);
    }
}
