/*
 * Serializable record of another user as seen in an apply/reply exchange: peer id and names, photo
 * descriptor, friend and block flags, show state, and apply and reply texts and times. Apart from
 * plain accessors it turns itself into a TLRPC.User. getUser prefers the account's cached user and
 * otherwise builds one from the peer fields. getUser2 builds a name-only user.
 */
package im.wink.app.messenger.bean;

import java.io.Serializable;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.TLRPC;

public class UsersnewBean implements Serializable {
    private boolean onlyOpera;

    public String getApply_text() {
        return apply_text;
    }

    public void setApply_text(String apply_text) {
        this.apply_text = apply_text;
    }

    private String apply_text ;
    public boolean isOnlyOpera() {
        return onlyOpera;
    }

    public void setOnlyOpera(boolean onlyOpera) {
        this.onlyOpera = onlyOpera;
    }

    private int peer_uid;
    private long apply_time;
    private String reply_text;
    private int reply_time;

    public int getPeer_uid() {
        return peer_uid;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getReply_text() {
        return reply_text;
    }

    public void setReply_text(String reply_text) {
        this.reply_text = reply_text;
    }

    public int getReply_time() {
        return reply_time;
    }

    public void setReply_time(int reply_time) {
        this.reply_time = reply_time;
    }

    private boolean is_blocked;
    private String peer_first_name;
    private String peer_last_name;
    private String peer_photo;
    private boolean is_friend;

    private int show_state;

    private String cc;
    private String source;

    private String peer_user_name;

    public void setPeer_uid(int peer_uid) {
        this.peer_uid = peer_uid;
    }

    public String getPeer_first_name() {
        return peer_first_name;
    }

    public void setPeer_first_name(String peer_first_name) {
        this.peer_first_name = peer_first_name;
    }

    public String getPeer_last_name() {
        return peer_last_name;
    }

    public void setPeer_last_name(String peer_last_name) {
        this.peer_last_name = peer_last_name;
    }

    public String getPeer_user_name() {
        return peer_user_name;
    }

    public void setPeer_user_name(String peer_user_name) {
        this.peer_user_name = peer_user_name;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getPeer_photo() {
        return peer_photo;
    }

    public void setPeer_photo(String peer_photo) {
        this.peer_photo = peer_photo;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public int getShow_state() {
        return show_state;
    }

    public void setShow_state(int show_state) {
        this.show_state = show_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Holds the result of the latest getUser call; each call overwrites it.
     */
    private TLRPC.User user;

    public TLRPC.User getUser(){
        // The default account's MessagesController is asked first, so a cached user wins over
        // every peer_* field here.
        user = AccountInstance.getInstance().getMessagesController().getUser(peer_uid);
        if(user == null){
            // Fallback user built only from the stored fields; it is returned but not added to
            // MessagesController, so the next call builds it again.
            user = new TLRPC.TL_user();
            user.id = peer_uid ;
            user.username = peer_user_name ;
            user.first_name = peer_first_name ;
            user.last_name = peer_last_name ;
            // peer_photo 格式: dc_id_volume_id_local_id_secret
            if(peer_photo!=null) {
                // Only an exact four-part split sets a photo. For example, "2_123_45_678" gives
                // dc_id 2, volume_id 123, local_id 45 and secret 678. Any other part count leaves
                // photo unset. A part that is not a number makes parseInt or parseLong throw
                // NumberFormatException out of getUser.
                String[] arg = peer_photo.split("_");
                if (arg != null && arg.length == 4) {
                    user.photo = new TLRPC.TL_userProfilePhoto();
                    user.photo.photo_small = new TLRPC.TL_fileLocationToBeDeprecated();
                    user.photo.photo_small.dc_id = Integer.parseInt(arg[0]);
                    user.photo.photo_small.volume_id = Long.parseLong(arg[1]);
                    user.photo.photo_small.local_id = Integer.parseInt(arg[2]);
                    user.photo.photo_small.secret = Long.parseLong(arg[3]);
                }
            }
        }
        return user ;
    }

    public TLRPC.User getUser2(){
        // Skips the cache lookup and sets only the names, leaving id, username and photo at their
        // defaults.
        TLRPC.User user = new TLRPC.TL_user();
        user.first_name = peer_first_name ;
        user.last_name = peer_last_name ;
        return user ;
    }
}
