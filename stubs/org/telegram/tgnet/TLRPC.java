// Stand-in for the host messenger framework's TLRPC: the TL types the app and the MessengerServer stand-in use, as plain fields.
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * Types here hold plain fields only, with no constructor ids and no reading from or writing to a
 * stream as the real TLRPC classes have, so nothing built from them can be serialized or parsed.
 */
public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class TL_boolTrue extends TLObject {
    }

    public static class TL_dataJSON extends TLObject {
        public String data;
    }

    public static class FileLocation extends TLObject {
        public int dc_id;
        public long volume_id;
        public int local_id;
        public long secret;
    }

    public static class TL_fileLocationToBeDeprecated extends FileLocation {
    }

    public static class UserProfilePhoto extends TLObject {
        public FileLocation photo_small;
        public FileLocation photo_big;
    }

    public static class TL_userProfilePhoto extends UserProfilePhoto {
    }

    public static class TL_userProfilePhotoEmpty extends UserProfilePhoto {
    }

    public static class User extends TLObject {
        public int id;
        public long access_hash;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public UserProfilePhoto photo;
        public boolean self;
        public boolean contact;
        public boolean mutual_contact;
        // The app reads its "only mode" privacy flag from here.
        public boolean bot_inline_geo;
    }

    public static class TL_user extends User {
    }

    public static class UserFull extends TLObject {
        public User user;
        public String about;
        public boolean blocked;
        public int common_chats_count;
        public boolean video_calls_available;
    }

    public static class TL_userFull extends UserFull {
    }

    public static class Chat extends TLObject {
        public int id;
        public String title;
        public boolean broadcast;
    }

    public static class TL_chat extends Chat {
    }

    public static class TL_messages_getCommonChats extends TLObject {
        public InputUser user_id;
        public int max_id;
        public int limit;
    }

    public static class TL_messages_chats extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class EncryptedChat extends TLObject {
        public int id;
        public long access_hash;
        public int date;
        public int user_id;
    }

    public static class TL_encryptedChat extends EncryptedChat {
    }

    public static class TL_encryptedChatDiscarded extends EncryptedChat {
    }

    public static class InputUser extends TLObject {
        public int user_id;
        public long access_hash;
    }

    public static class TL_inputUser extends InputUser {
    }

    public static class InputPeer extends TLObject {
        public int user_id;
        public long access_hash;
    }

    public static class TL_inputPeerUser extends InputPeer {
    }

    public static class InputContact extends TLObject {
        public String phone;
        public String first_name;
        public String last_name;
    }

    public static class TL_inputPhoneContact extends InputContact {
    }

    public static class TL_contacts_importContacts extends TLObject {
        public ArrayList<InputContact> contacts = new ArrayList<>();
    }

    public static class TL_contacts_importedContacts extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_getContacts extends TLObject {
    }

    public static class TL_contacts_contacts extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_deleteContacts extends TLObject {
        public ArrayList<InputUser> id = new ArrayList<>();
    }

    public static class TL_contacts_block extends TLObject {
        public InputUser id;
    }

    public static class TL_contacts_unblock extends TLObject {
        public InputUser id;
    }

    public static class TL_users_getFullUser extends TLObject {
        public InputUser id;
    }

    public static class TL_messages_sendMessage extends TLObject {
        public InputPeer peer;
        public String message;
        public long random_id;
    }

    public static class TL_updateShortSentMessage extends TLObject {
        public int id;
        public int date;
    }

    public static class TL_account_registerDevice extends TLObject {
        public int token_type;
        public String token;
    }

    public static class TL_auth_acceptLoginToken extends TLObject {
        public byte[] token;
    }

    public static class TL_authorization extends TLObject {
        public long hash;
        public int date_created;
    }

    public static class TL_help_appUpdate extends TLObject {
        public int flags;
        public boolean can_not_skip;
        public String version;
        public String text;
        public String url;
    }

    public static class TL_help_noAppUpdate extends TLObject {
    }
}
