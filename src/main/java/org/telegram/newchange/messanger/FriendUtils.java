/*
 * Keeps a per-account "new friend request" point flag and runs friend actions: requests,
 * approvals, deletions, contact imports and user searches. Most actions go through
 * HttpUtils.request with a TLRPCNew request object, while user lookups use the regular
 * ConnectionsManager with TLRPC requests and return results on the UI thread. The point flag is
 * worked out by check, which compares the newest apply_time in the apply list with the one saved
 * in SPUtils for the current account. The apply list is fetched page by page, and the caller's
 * listener is told each time a page arrives.
 */
package org.telegram.newchange.messanger;

import android.text.TextUtils;

import im.wink.app.messenger.bean.ApplyUserBean;
import im.wink.app.messenger.bean.PointBean;
import im.wink.app.messenger.bean.SearchUserBean;
import im.wink.app.messenger.bean.UserInfo2Bean;
import im.wink.app.messenger.bean.UserInfoBean;
import im.wink.app.messenger.bean.UsersnewBean;
import im.wink.app.messenger.utils.EventBusUtils;
import im.wink.app.messenger.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class FriendUtils {


    /**
     * Keyed by the client user id, so every logged-in account keeps its own point state, and an
     * account with no entry reads as not shown.
     */
    public static Map<Integer, Boolean> showPoint = new HashMap<>();
    /**
     * Reads the flag for whichever account AccountInstance.getInstance() returns, so the result
     * depends on the active account at call time.
     */
    public static boolean isShowPoint() {
        int clientUserId = AccountInstance.getInstance().getUserConfig().getClientUserId();
        if (showPoint.get(clientUserId) == null)
            return false;
        return showPoint.get(clientUserId);
    }

    public static void setShowPoint(boolean show) {
        int clientUserId = AccountInstance.getInstance().getUserConfig().getClientUserId();
        showPoint.put(clientUserId, show);
    }

    public static void showPoint() {
        showPoint(null);
    }

    /**
     * With a list, the newest time is saved and the point is cleared. Without one, the apply list
     * is fetched from index 0 and only compared, never saved. check then runs after each fetched
     * page with the list gathered so far.
     */
    public static void showPoint(List<UsersnewBean> objects) {
        if (objects != null) {
            check(objects, true);
        } else {
            getApplyList(0, new OnResultListener<UsersnewBean>() {
                @Override
                public void onSuccess(List<UsersnewBean> usersnewBeans) {
                    check(usersnewBeans,false);
                }

                @Override
                public void onFail() {

                }

            });
        }


    }

    /**
     * Null input leaves the flag and the stored time untouched. An empty list gives applyTime 0,
     * which is never newer than the stored value (default 0), so the point is cleared.
     */
    private static void check(List<UsersnewBean> objects, boolean save) {
        if (objects != null) {
            int clientUserId = AccountInstance.getInstance().getUserConfig().getClientUserId();
            String key = "apply_time_" + clientUserId;
            long storedTime = SPUtils.getDatasLong(key, 0);
            // Keeps the largest apply_time in the list. For times 90 and 150 with 100 stored,
            // applyTime becomes 150, which beats 100.
            long applyTime = 0;
            for (UsersnewBean usersnewBean : objects) {
                if (applyTime < usersnewBean.getApply_time()) {
                    applyTime = usersnewBean.getApply_time();
                }
            }
            // Only a strictly newer request counts. In the example (stored 100, newest 150),
            // save=false shows the point and keeps 100 stored, while save=true writes 150 and
            // clears the point.
            if (storedTime < applyTime) {
                if (save)
                    SPUtils.setDatas(key, applyTime);
                // A saving check comes from the new friends screen, which shows the list, so the
                // point is cleared there.
                setShowPoint(!save);
                EventBusUtils.post(new PointBean(1, !save));
            } else {
                setShowPoint(false);
                EventBusUtils.post(new PointBean(1, false));
            }
        }
    }


    /**
     * Sends the add-friend request without a result class, so the listener gets an untyped result.
     */
    public static void applyFriend(int peerUid, int flag, String remark, HttpUtils.OnHttpResultListener onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_ApplyAddFriend(peerUid, remark, flag), null, onHttpResultListener);
    }

    /**
     * Turns the user id into an import-contacts phone string with the "uid:" prefix, so one import
     * path serves both lookups.
     */
    public static void addUserById(int id, String name, OnGetUserInfoListener onGetUserInfoListener) {
        addUserByPhone("uid:" + id, name, onGetUserInfoListener);
    }

    /**
     * Imports a single contact with an empty last name. The result is delivered on the UI thread.
     */
    public static void addUserByPhone(String phone, String name, OnGetUserInfoListener onGetUserInfoListener) {
        TLRPC.TL_contacts_importContacts req = new TLRPC.TL_contacts_importContacts();
        TLRPC.TL_inputPhoneContact inputPhoneContact = new TLRPC.TL_inputPhoneContact();
        inputPhoneContact.first_name = name;
        inputPhoneContact.last_name = "";
        inputPhoneContact.phone = phone;
        req.contacts.add(inputPhoneContact);
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
                final TLRPC.TL_contacts_importedContacts res = (TLRPC.TL_contacts_importedContacts) response;
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        // A network error and a missing response are both reported as failure.
                        if (error != null || res == null) {
                            if (onGetUserInfoListener != null) {
                                onGetUserInfoListener.onFail();
                            }
                            return;
                        }
                        // An import that matched nobody still reports success, but with a null
                        // user. When users are returned, they are cached in MessagesController
                        // before the first one is handed over.
                        TLRPC.User user = null;
                        if (!res.users.isEmpty()) {
                            AccountInstance.getInstance().getMessagesController().putUsers(res.users, false);
                            user = res.users.get(0);

                        }
                        if (onGetUserInfoListener != null) {
                            onGetUserInfoListener.onSuccess(user,null);
                        }
                    }
                });
            }
        }, 2);
    }


    /**
     * Starts paging at page 1 with a fresh list, which is then shared by every later page of this
     * fetch.
     */
    public static void getApplyList(int index, OnResultListener<UsersnewBean> onResultListener) {
        List<UsersnewBean> usersnewBeans = new ArrayList<>();
        getApplyList(index, 1, usersnewBeans, onResultListener);

    }

    /**
     * Recurses once per page and appends each page to the same list. The listener's onSuccess
     * fires after every page, each time with the growing list, so it can run several times for one
     * call.
     */
    private static void getApplyList(int index, int page, List<UsersnewBean> usersnewBeans, OnResultListener<UsersnewBean> onResultListener) {
        HttpUtils.request(new TLRPCNew.TL_GetApplyList(page), ApplyUserBean.class, index, new HttpUtils.OnHttpResultListener<ApplyUserBean>() {
            @Override
            public void onSuccess(int index, ApplyUserBean applyUserBean, int errorCode) {
                if (applyUserBean != null && applyUserBean.getList() != null) {
                    usersnewBeans.addAll(applyUserBean.getList());
                }
                // When index is non-zero, the accumulated list also goes through showPoint,
                // which stores the newest apply_time.
                if (index != 0) {
                    showPoint(usersnewBeans);
                }
                if (onResultListener != null) {
                    onResultListener.onSuccess(usersnewBeans);
                }
                // a full page means there may be more; fetch the next one
                if (applyUserBean != null && applyUserBean.getList() != null && applyUserBean.getList().size() == TLRPCNew.TL_GetApplyList.LIMIT) {
                    // A page shorter than LIMIT, or a missing list, ends the paging. A failure on
                    // a later page calls onFail after earlier onSuccess calls have already been
                    // made.
                    getApplyList(index, page + 1, usersnewBeans, onResultListener);
                }

            }

            @Override
            public void onFailure(int index, String error, int errorCode) {
                if (onResultListener != null) {
                    onResultListener.onFail();
                }

            }
        });
    }


    /**
     * Approves the request by auditing it with status 2, then resolves the peer's username so the
     * peer is cached before the confirmation message is sent.
     */
    public static void passFriend(UsersnewBean usersnewBean, String remark, HttpUtils.OnHttpResultListener onResultListener) {
        HttpUtils.request(new TLRPCNew.TL_AuditApply(usersnewBean.getPeer_uid(), 2, remark), null, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int index, Object result, int errorCode) {
                // The username lookup runs in parallel with the caller's callback below, so
                // onSuccess reaches the caller without waiting for the message. If the lookup
                // fails, no message is sent.
                getUserByUserName(usersnewBean.getPeer_user_name(), new OnGetUserInfoListener() {
                    @Override
                    public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                        AccountInstance.getInstance().getSendMessagesHelper().sendMessage(LocaleController.formatString("", R.string.I_already_pass), usersnewBean.getPeer_uid());
                    }

                    @Override
                    public void onFail() {
                    }

                });
                if (onResultListener != null) {
                    onResultListener.onSuccess(index, result, errorCode);
                }
            }

            @Override
            public void onFailure(int index, String error, int errorCode) {
                if (onResultListener != null) {
                    onResultListener.onFailure(index, error, errorCode);
                }
            }
        });
    }


    /**
     * Resolves a username on the server. The listener gets the first returned user, or onFail when
     * the request errors or no user comes back.
     */
    public static void getUserByUserName(String userName, OnGetUserInfoListener onGetUserInfoListener) {
        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
        req.username = userName;
        AccountInstance.getInstance().getConnectionsManager().sendRequest(req, new RequestDelegate() {

            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // When no listener is given, nothing is done with the response, including
                        // the caching steps below.
                        if (onGetUserInfoListener != null) {
                            if (error == null) {
                                TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
                                // Puts the users into both the in-memory controller and storage,
                                // so later lookups by id can find them.
                                AccountInstance.getInstance().getMessagesController().putUsers(res.users, false);
                                AccountInstance.getInstance().getMessagesStorage().putUsersAndChats(res.users, null, false, true);
                                if (res.users != null && res.users.size() > 0) {
                                    onGetUserInfoListener.onSuccess(res.users.get(0), null);
                                } else {
                                    onGetUserInfoListener.onFail();
                                }
                            } else {
                                onGetUserInfoListener.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes a friend through the same audit request as approval, using status 99 instead of 2.
     */
    public static void delFriend(int peerUid, String remark, HttpUtils.OnHttpResultListener onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_AuditApply(peerUid, 99, remark), null, onHttpResultListener);
    }

    /**
     * Requests one user's details, parsed as a UsersnewBean and tagged with the caller's index.
     */
    public static void getUserInfo(int uid, int index, HttpUtils.OnHttpResultListener<UsersnewBean> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_GetUser(uid), UsersnewBean.class, index, onHttpResultListener);
    }

    /**
     * Requests the current user's extra info, with no uid argument, parsed as a UserInfo2Bean.
     */
    public static void getUserInfo2(int index, HttpUtils.OnHttpResultListener<UserInfo2Bean> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_GetUserInfo2(), UserInfo2Bean.class, index, onHttpResultListener);
    }


    /**
     * Searches with update_long set to 0.
     */
    public static void searchUser(int index, String phone, OnResultListener<TLRPC.User> onResultListener) {
        searchUser(index, phone, 0, onResultListener);

    }


    /**
     * The result list holds at most one user, because only the first search hit is resolved by
     * username. A miss, a blank username or a failed lookup still calls onSuccess with an empty
     * list. Only a failed search request calls onFail.
     */
    public static void searchUser(int index, String phone, int update_long, OnResultListener<TLRPC.User> onResultListener) {
        List<TLRPC.User> userList = new ArrayList<>();
        HttpUtils.request(new TLRPCNew.TL_SearchUser(phone, update_long), SearchUserBean.class, index, new HttpUtils.OnHttpResultListener<SearchUserBean>() {
            @Override
            public void onSuccess(int index, SearchUserBean searchUserBean, int errorCode) {
                List<UsersnewBean> list = searchUserBean.getUsers();
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getPeer_user_name())) {
                    getUserByUserName(list.get(0).getPeer_user_name(), new OnGetUserInfoListener() {
                        @Override
                        public void onSuccess(TLRPC.User user, UserInfoBean userInfoBean) {
                            userList.add(user);
                            if (onResultListener != null) {
                                onResultListener.onSuccess(userList);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (onResultListener != null) {
                                onResultListener.onSuccess(userList);
                            }
                        }


                    });


                } else {
                    if (onResultListener != null) {
                        onResultListener.onSuccess(userList);
                    }
                }
            }

            @Override
            public void onFailure(int index, String error, int errorCode) {
                if (onResultListener != null) {
                    onResultListener.onFail();
                }
            }
        });
    }


    /**
     * Gives a list result, or a failure with no details.
     */
    public interface OnResultListener<T> {
        void onSuccess(List<T> t);

        void onFail();

    }

    /**
     * Every onSuccess call here passes null for userInfoBean, and the user can be null after a
     * contact import that matched nobody.
     */
    public interface OnGetUserInfoListener {

        void onSuccess(TLRPC.User user, UserInfoBean userInfoBean);

        void onFail();

    }


}
