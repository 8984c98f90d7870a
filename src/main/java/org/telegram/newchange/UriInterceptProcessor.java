/*
 * Routes an incoming link to the screen it names. A login link hands its token to the delegate. A
 * chatwith link looks the user up by username. A contact link is decoded into four fields and then
 * looked up by username or added by phone. Both lookups end in ProfileOpener, which pushes the
 * user's profile onto the layout or toasts that nothing was found. interceptHandleAppUri reports
 * whether it took the link, and handleAppUri turns a refusal into an exception.
 */
package org.telegram.newchange;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import im.wink.app.messenger.bean.UserInfoBean;
import im.wink.app.messenger.utils.ToastUtils;

import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.newchange.messanger.FriendUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ProfileActivity;

/**
 * Takes the links the app makes itself: https://app.example/chatwith/<username>,
 * https://app.example/contact/<base64url of "first","last","+phone","username"> (see
 * UserQrCodeActivity) and wink://login?token=<token>.
 */
public class UriInterceptProcessor {
    private static final String APP_HOST = "app.example";

    public interface Delegate {
        boolean openSession(String token);
    }

    /** Hands on the layout's activity as the delegate when it is one (as LaunchActivity is). */
    public static void handleAppUri(ActionBarLayout layout, Uri uri) {
        // A null layout gives a null context, so the instanceof test fails, the delegate is null
        // and login links are refused.
        Context context = layout != null ? layout.getContext() : null;
        handleAppUri(layout, uri, context instanceof Delegate ? (Delegate) context : null);
    }

    /** Throws for a link it does not take; the callers then open it in the browser. */
    public static void handleAppUri(ActionBarLayout layout, Uri uri, Delegate delegate) {
        if (!interceptHandleAppUri(layout, uri, delegate)) {
            throw new IllegalArgumentException("not an app link: " + uri);
        }
    }

    public static boolean interceptHandleAppUri(final ActionBarLayout layout, Uri uri, Delegate delegate) {
        if (uri == null) {
            return false;
        }
        if ("wink".equals(uri.getScheme()) && "login".equals(uri.getHost())) {
            String token = uri.getQueryParameter("token");
            // Login links skip the host check below; a missing delegate or token, or a session
            // that openSession refuses, gives false.
            return delegate != null && token != null && delegate.openSession(token);
        }
        List<String> path = uri.getPathSegments();
        // Exactly two segments are needed, the action and its argument: /chatwith/alice passes,
        // while /chatwith/alice/x has three and is refused.
        if (!APP_HOST.equals(uri.getHost()) || path.size() != 2) {
            return false;
        }
        if ("chatwith".equals(path.get(0))) {
            openByUserName(layout, path.get(1));
            return true;
        }
        if ("contact".equals(path.get(0))) {
            String[] fields = decodeContact(path.get(1));
            if (fields == null) {
                return false;
            }
            // Without a phone, the contact is opened by its username field instead.
            if (fields[2].isEmpty()) {
                openByUserName(layout, fields[3]);
                return true;
            }
            // The shown name joins the first and last fields; the phone field is passed exactly as
            // it was encoded.
            FriendUtils.addUserByPhone(fields[2], ContactsController.formatName(fields[0], fields[1]), new ProfileOpener(layout));
            return true;
        }
        return false;
    }

    private static void openByUserName(ActionBarLayout layout, String userName) {
        FriendUtils.getUserByUserName(userName, new ProfileOpener(layout));
    }

    /** The four quoted fields first, last, phone, username; null when the payload is not that. */
    private static String[] decodeContact(String payload) {
        String text;
        try {
            // A malformed Base64 payload throws here and gives null.
            text = new String(Base64.decode(payload, Base64.URL_SAFE), "UTF-8");
        } catch (Exception e) {
            return null;
        }
        if (text.length() < 2 || !text.startsWith("\"") || !text.endsWith("\"")) {
            return null;
        }
        // Strips the outer quotes and splits on quote-comma-quote, keeping empty fields through
        // limit -1. For example, "Ann","Lee","","ann" gives [Ann, Lee, "", ann]. A
        // quote-comma-quote inside a field makes more than four parts and so null.
        String[] fields = text.substring(1, text.length() - 1).split("\",\"", -1);
        return fields.length == 4 ? fields : null;
    }

    private static class ProfileOpener implements FriendUtils.OnGetUserInfoListener {
        private final ActionBarLayout layout;

        ProfileOpener(ActionBarLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSuccess(TLRPC.User user, UserInfoBean bean) {
            // A null user or a missing layout opens nothing, and no toast is shown either.
            if (user != null && layout != null) {
                Bundle args = new Bundle();
                args.putInt("user_id", user.id);
                layout.presentFragment(new ProfileActivity(args));
            }
        }

        @Override
        public void onFail() {
            ToastUtils.show(ApplicationLoader.applicationContext, LocaleController.getString("NoResult", R.string.NoResult));
        }
    }
}
