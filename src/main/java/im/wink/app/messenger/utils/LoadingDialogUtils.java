/*
 * Two helpers in one class. The static side keeps a single shared IosDialog spinner, replacing it
 * on each show call and clearing it through dismissDialog_ios. The instance side is a chainable
 * builder for an AlertDialog with an app-name title, a message and OK and optional Cancel buttons.
 * Clicks are reported through OnClickListener and dismissal through onDisMissListener.
 */
package im.wink.app.messenger.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;

public class LoadingDialogUtils {
    private Context context ;
    private String title ;
    private String message ;

    /**
     * The one spinner currently tracked for the whole process; each show variant replaces it.
     */
    public static IosDialog dialog_ios;

    /**
     * Errors from hideLoading are caught and printed so the reference is still cleared afterwards.
     */
    public static void dismissDialog_ios() {
        if(dialog_ios != null) {
            try {
                dialog_ios.hideLoading();
            }catch (Exception e){
                e.printStackTrace();
            }
            dialog_ios = null;
        }
    }

    public static void show(final Context context) {
        // Shows the spinner with the "Loading..." text and back-press/outside-touch cancel
        // enabled.
        show(context, true);
    }
    public static void show(final Context context , boolean cancleShow) {
        show(context , "Loading..." , cancleShow);
    }

    public static void showNoText(final Context context , boolean cancleShow) {
        // Clears any earlier spinner before making a new one, so only the latest stays on screen.
        dismissDialog_ios();
        dialog_ios = new IosDialog(context);
        dialog_ios.setAutoCancle(cancleShow);
        // Called after the IosDialog constructor, so the text stays hidden even though a default
        // message is set.
        dialog_ios.setShowMsg(false);
        dialog_ios.loading();
    }
    public static void showNoText(final Context context) {
        showNoText(context , true);
    }


    public static void show(final Context context , String text , boolean cancleShow) {
        // Hides the old spinner directly without the try/catch used in dismissDialog_ios, then
        // replaces the static reference.
        if(dialog_ios != null){
            dialog_ios.hideLoading();
        }
        dialog_ios = new IosDialog(context);
        dialog_ios.setAutoCancle(cancleShow);
        dialog_ios.setMsg(text);
        dialog_ios.loading();
    }

    private String confirmStr ;
    private String cancle_str ;
    private boolean showCancle;
    private OnClickListener onClickListener;
    private AlertDialog alertDialog ;

    /**
     * Defaults: title is the localized app name, the confirm label is the localized OK, and the
     * Cancel button is shown.
     */
    public LoadingDialogUtils(Context context) {
        this.context = context;
        showCancle = true ;
        title = LocaleController.getString("AppName",R.string.AppName);
        confirmStr = LocaleController.getString("OK",R.string.OK);
    }

    public LoadingDialogUtils confirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        return this ;
    }

    public LoadingDialogUtils message(String message) {
        this.message = message;
        return this ;
    }

    public LoadingDialogUtils showCancle(boolean showCancle) {
        this.showCancle = showCancle;
        return this ;
    }

    public LoadingDialogUtils listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this ;
    }

    /**
     * Localized "Cancel" is fetched lazily on first use; no setter for cancle_str appears here, so
     * it is always that string.
     */
    private String getCancleStr() {
        if(TextUtils.isEmpty(cancle_str)) {
            cancle_str = LocaleController.getString("Cancel",R.string.Cancel);
        }
        return cancle_str;
    }

    public void show(){


        // Message may be null if message() was never called; the builder gets whatever is stored.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmStr, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button dismisses the dialog before notifying the listener, so
                        // onDisMissListener fires as well as onConfirm or onCancle.
                        dialog.dismiss();
                        if(onClickListener != null){
                            onClickListener.onConfirm();
                        }
                    }
                });
        // When showCancle is false there is no negative button, and onCancle can never be called.
        if(showCancle){
            builder.setNegativeButton(getCancleStr(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(onClickListener != null){
                        onClickListener.onCancle();
                    }
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(onDisMissListener!=null){
                    onDisMissListener.ondismiss();
                }
            }
        });
        // A new AlertDialog is created on every show call and kept in alertDialog, replacing the
        // previous reference.
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * A class with empty methods rather than an interface, so callers override only the callback
     * they need.
     */
    public static class OnClickListener{
        public void onConfirm(){}
        public void onCancle(){}
    }

    public interface  OnDisMissListener{
        void ondismiss();
    }
    /**
     * Package-private field with no setter here; when it is null, dismissal is silent.
     */
    OnDisMissListener onDisMissListener;
}
