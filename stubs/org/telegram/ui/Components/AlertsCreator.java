// Stand-in for the host messenger framework's AlertsCreator: the support, contacts-permission and simple alerts.
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class AlertsCreator {

    public interface IntCallback {
        void run(int param);
    }

    // The support user's chat (an id MessagesControllerNew.isSupportId accepts).
    public static final int SUPPORT_USER_ID = 777000;

    public static AlertDialog createSupportAlert(final BaseFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(LocaleController.getString("AskAQuestion", R.string.AskAQuestion));
        builder.setMessage(LocaleController.getString("AskAQuestionInfo", R.string.AskAQuestionInfo));
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the chat by a fixed id right away, while the real alert first asks the
                // server for the support user and then opens that chat.
                Bundle args = new Bundle();
                args.putInt("user_id", SUPPORT_USER_ID);
                fragment.presentFragment(new ChatActivity(args));
            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        return builder.create();
    }

    // OK calls back with 1, Cancel with 0.
    public static AlertDialog.Builder createContactsPermissionDialog(Activity activity, final IntCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
        builder.setMessage(LocaleController.getString("PermissionContacts", R.string.PermissionContacts));
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.run(1);
            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.run(0);
            }
        });
        return builder;
    }

    public static AlertDialog showSimpleAlert(BaseFragment fragment, String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
        AlertDialog dialog = builder.create();
        fragment.showDialog(dialog);
        return dialog;
    }
}
