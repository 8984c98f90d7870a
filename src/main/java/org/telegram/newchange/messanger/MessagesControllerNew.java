/*
 * Extends BaseController as the base of MessagesController and works on that same object through a
 * typed self reference. changeDefault fills any limit or setting still at 0 with a built-in
 * default and always sets the link prefix. The upload limit is kept in megabytes and copied into
 * FileLoader.MAX_FILE_SIZE in bytes, and limitUpload checks file sizes against it. The
 * encrypted-chat helpers treat a chat with access_hash 0 as unusable, so removeEncryptedChatById
 * disables a chat for getEnableEncryptedChat without taking it out of the map.
 */
package org.telegram.newchange.messanger;

import android.text.TextUtils;

import im.wink.app.messenger.utils.IOUtils;

import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public class MessagesControllerNew extends BaseController {

    /**
     * Measured in megabytes (limitUpload and changeUploadLimit multiply it by 1024 * 1024).
     */
    public int uploadLimit = 100;
    public MessagesControllerNew(int instance) {
        super(instance);
        // this class is only ever instantiated as a MessagesController
        messagesController = (MessagesController) this;
    }

    /**
     * Refers to this same object typed as MessagesController, so fields declared there can be read
     * and written from here.
     */
    MessagesController messagesController;

    /**
     * Scans all cached users in turn and returns the id of the first exact phone string match, or
     * null when none matches.
     */
    public Integer getUserIdUsePhoneNumber(String phone) {
        for (TLRPC.User user : messagesController.getUsers().values()) {
            if (phone.equals(user.phone)) {
                return user.id;
            }
        }
        return null;
    }

    /**
     * Each call passes the current value, so only settings still at 0 are replaced, and values
     * already set are kept. The linkPrefix assignment has no such check and always overwrites.
     */
    protected void changeDefault() {
        changeDefault("webFileDatacenterId", messagesController.webFileDatacenterId);
        changeDefault("availableMapProviders", messagesController.availableMapProviders);
        changeDefault("maxCaptionLength", messagesController.maxCaptionLength);
        changeDefault("maxFolderPinnedDialogsCount", messagesController.maxFolderPinnedDialogsCount);
        changeDefault("maxMessageLength", messagesController.maxMessageLength);
        changeDefault("maxPinnedDialogsCount", messagesController.maxPinnedDialogsCount);
        changeDefault("callPacketTimeout", messagesController.callPacketTimeout);
        changeDefault("callConnectTimeout", messagesController.callConnectTimeout);
        changeDefault("callRingTimeout", messagesController.callRingTimeout);
        changeDefault("callReceiveTimeout", messagesController.callReceiveTimeout);
        changeDefault("ratingDecay", messagesController.ratingDecay);
        changeDefault("maxEditTime", messagesController.maxEditTime);
        changeDefault("maxFaveStickersCount", messagesController.maxFaveStickersCount);
        changeDefault("maxRecentStickersCount", messagesController.maxRecentStickersCount);
        changeDefault("maxRecentGifsCount", messagesController.maxRecentGifsCount);
        changeDefault("maxMegagroupCount", messagesController.maxMegagroupCount);
        changeDefault("maxGroupCount", messagesController.maxGroupCount);
        changeDefault("secretWebpage2", messagesController.secretWebpagePreview);
        changeDefault("upload_limit", messagesController.uploadLimit);
        changeDefault("revokeTimePmLimit", messagesController.revokeTimePmLimit);
        changeDefault("revokeTimeLimit", messagesController.revokeTimeLimit);

        messagesController.linkPrefix="messenger.example";

    }

    /**
     * A key with no matching case is ignored. The switch labels must match the keys passed above,
     * for example "secretWebpage2", which sets secretWebpagePreview.
     */
    private void changeDefault(String key, int val) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (val != 0) {
            return;
        }
        switch (key) {
            case "upload_limit":
                // Goes through changeUploadLimit so that FileLoader.MAX_FILE_SIZE is updated along
                // with the field.
                changeUploadLimit(100);
                break;
            case "webFileDatacenterId":
                // The default data center id depends on whether this account is connected to the
                // test backend.
                messagesController.webFileDatacenterId = ConnectionsManager.native_isTestBackend(currentAccount)!=0?2:4;
                break;
            case "availableMapProviders":
                messagesController.availableMapProviders = 3;
                break;
            case "maxMessageLength":
                messagesController.maxMessageLength = 4096;
                break;
            case "maxCaptionLength":
                messagesController.maxCaptionLength = 1024;
                break;
            case "maxFolderPinnedDialogsCount":
                messagesController.maxFolderPinnedDialogsCount = 100;
                break;
            case "maxPinnedDialogsCount":
                messagesController.maxPinnedDialogsCount = 5;
                break;
            case "callPacketTimeout":
                messagesController.callPacketTimeout = 10000;
                break;
            case "callConnectTimeout":
                messagesController.callConnectTimeout = 30000;
                break;
            case "callRingTimeout":
                messagesController.callRingTimeout = 90000;
                break;
            case "callReceiveTimeout":
                messagesController.callReceiveTimeout = 20000;
                break;
            case "ratingDecay":
                messagesController.ratingDecay = 2419200;
                break;
            case "maxEditTime":
                messagesController.maxEditTime = 3600;
                break;

            case "maxFaveStickersCount":
                messagesController.maxFaveStickersCount = 5;
                break;
            case "maxRecentStickersCount":
                messagesController.maxRecentStickersCount = 30;
                break;
            case "maxRecentGifsCount":
                messagesController.maxRecentGifsCount = 200;
                break;
            case "maxMegagroupCount":
                messagesController.maxMegagroupCount = 10000;
                break;
            case "maxGroupCount":
                messagesController.maxGroupCount = 200;
                break;
            case "secretWebpage2":
                messagesController.secretWebpagePreview = 2;
                break;
            case "revokeTimePmLimit":
                messagesController.revokeTimePmLimit = 172800;
                break;
            case "revokeTimeLimit":
                messagesController.revokeTimeLimit = 172800;
                break;

        }

    }

    /**
     * Returns the id of a usable secret chat with the user, or null for the user's own account or
     * when none exists. A chat is usable if it is not discarded and has a nonzero access_hash.
     * When several chats qualify, the map's iteration order decides which one is returned.
     */
    public Integer getEnableEncryptedChat(TLRPC.User user) {
        if (user.id == getUserConfig().getClientUserId()) {
            return null;
        }
        for (Map.Entry<Integer, TLRPC.EncryptedChat> entry : messagesController.encryptedChats.entrySet()) {
            TLRPC.EncryptedChat value = entry.getValue();
            if (value instanceof TLRPC.TL_encryptedChatDiscarded) {
                continue;
            }
            if (value.access_hash != 0 && value.user_id == user.id) {
                return value.id;
            }
        }
        return null;

    }

    /**
     * Zeroing access_hash makes getEnableEncryptedChat skip the chat while it stays in
     * encryptedChats. Discarded chats are left as they are.
     */
    public void removeEncryptedChatById(int encrypted_chat_id) {
        for (Map.Entry<Integer, TLRPC.EncryptedChat> entry : messagesController.encryptedChats.entrySet()) {
            TLRPC.EncryptedChat value = entry.getValue();
            if (value instanceof TLRPC.TL_encryptedChatDiscarded) {
                continue;
            }
            if (encrypted_chat_id == value.id) {
                value.access_hash = 0;
            }
        }
    }

    /**
     * Integer division matches the whole block 777000 to 777999 (for example 777123 / 1000 = 777),
     * and the other ids must match exactly.
     */
    public static boolean isSupportId(int id) {
        return id / 1000 == 777 || id == 333000 || id == 4240000 || id == 4244000
                || id == 4245000 || id == 4246000 || id == 410000 || id == 420000 || id == 431000
                || id == 431415000 || id == 434000 || id == 4243000 || id == 439000 || id == 449000
                || id == 450000 || id == 452000 || id == 454000 || id == 4254000 || id == 455000 || id == 460000
                || id == 470000 || id == 479000 || id == 796000 || id == 482000 || id == 490000 || id == 496000 || id == 497000 || id == 498000 || id == 4298000;
    }


    /**
     * Converts the limit from megabytes to bytes: 100 gives 104857600, and a file must be strictly
     * larger than that to be refused. A limit of 0 disables the check.
     */
    public static boolean limitUpload(String path) {
        long uploadLimit = AccountInstance.getInstance().getMessagesController().uploadLimit * 1024L * 1024;
        return uploadLimit != 0 && IOUtils.getFileSize(path) > uploadLimit;
    }

    /**
     * A limit of 0 falls back to 100. The 1024L operand makes the product long, so a limit of 50
     * gives 52428800 bytes without int overflow.
     */
    public void changeUploadLimit(int uploadLimit) {
        if (uploadLimit == 0) {
            uploadLimit = 100;
        }
        this.uploadLimit = uploadLimit;
        FileLoader.MAX_FILE_SIZE = uploadLimit * 1024L * 1024;
    }
    /**
     * Builds the link from the current linkPrefix, and the result is the same for either value of
     * isGroup.
     */
    public String getLink(boolean isGroup) {
        return  messagesController.linkPrefix + "/channel";
    }
    /**
     * Builds the direct-chat link from the current linkPrefix.
     */
    public String getLinkMe() {
        return  messagesController.linkPrefix + "/chatwith";
    }

    /**
     * A null chat gives an empty string, and any other chat is passed on by whether it is a group.
     */
    public String getLink( TLRPC.Chat chat) {
        if (chat==null){
            return "";
        }
        return getLink(ChatObject.isChatGroup(chat));
    }
}
