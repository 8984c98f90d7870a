package org.telegram.newchange.tgnet;

import org.telegram.tgnet.TLObject;

/**
 * The app's own server requests. The server answers each with a TL_dataJSON whose JSON uses the
 * beans' field names.
 */
public class TLRPCNew {

    public static class TL_ApplyAddFriend extends TLObject {
        public int peer_uid;
        public String remark;
        public int flag;

        public TL_ApplyAddFriend(int peerUid, String remark, int flag) {
            this.peer_uid = peerUid;
            this.remark = remark;
            this.flag = flag;
        }
    }

    /**
     * One page (from 1) of the applications sent to the logged-in user, newest first.
     */
    public static class TL_GetApplyList extends TLObject {
        public static final int LIMIT = 20;
        public int page;

        public TL_GetApplyList(int page) {
            this.page = page;
        }
    }

    /**
     * Answers the application peer_uid sent: state 2 passes it, 99 deletes it.
     */
    public static class TL_AuditApply extends TLObject {
        public int peer_uid;
        public int state;
        public String remark;

        public TL_AuditApply(int peerUid, int state, String remark) {
            this.peer_uid = peerUid;
            this.state = state;
            this.remark = remark;
        }
    }

    public static class TL_GetUser extends TLObject {
        public int uid;

        public TL_GetUser(int uid) {
            this.uid = uid;
        }
    }

    /**
     * The logged-in user's points and pay-password flag.
     */
    public static class TL_GetUserInfo2 extends TLObject {
    }

    /**
     * Searches users by id, phone or username.
     */
    public static class TL_SearchUser extends TLObject {
        public String phone;
        public int update_long;

        public TL_SearchUser(String phone, int updateLong) {
            this.phone = phone;
            this.update_long = updateLong;
        }
    }
}
