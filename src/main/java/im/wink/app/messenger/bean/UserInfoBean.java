package im.wink.app.messenger.bean;

/**
 * Extra user info handed to FriendUtils.OnGetUserInfoListener; no request fills it yet, so
 * callers get null.
 */
public class UserInfoBean {
}
