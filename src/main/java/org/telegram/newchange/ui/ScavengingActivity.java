/*
 * A QR scanner screen plus a static helper used by other screens. The live QRBarcodeView reports
 * each code through mCallback to onSuccess, which vibrates and then calls redirect. The album
 * button opens a photo picker. The chosen photo is decoded later from mCacheTask, once this
 * fragment is fully visible again, and feeds the same onSuccess. redirect closes the scanner and
 * passes the URI to UriInterceptProcessor, falling back to the browser if that throws. The static
 * scan opens CameraScanActivity as a sheet. A camera-read login token is accepted through an auth
 * request, and every other code goes to the static redirect, which keeps the caller open.
 */
package org.telegram.newchange.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import im.wink.app.messenger.utils.PermissionUtils;
import im.wink.app.messenger.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.kits.android.zxing.QRBarcodeCallback;
import org.kits.android.zxing.QRBarcodeHelper;
import org.kits.android.zxing.QRBarcodeView;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.UriInterceptProcessor;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.CameraScanActivity;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoAlbumPickerActivity;

public class ScavengingActivity extends BaseFragment implements PhotoAlbumPickerActivity.PhotoAlbumPickerActivityDelegate {


    /**
     * checkRequestPermissions asks for whichever of these are not yet granted each time the
     * fragment becomes fully visible.
     */
    private final String[] mPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE
    };

    private QRBarcodeView mBarcodeView;

    /**
     * Work queued while the photo picker covers this screen. It is drained in first-in, first-out
     * order in onBecomeFullyVisible.
     */
    private final Queue<Runnable> mCacheTask = new LinkedList<>();


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("Scavenging", R.string.menu_scavenging));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {
                    PhotoAlbumPickerActivity fragment = new PhotoAlbumPickerActivity(1, false, false, null);
                    fragment.setDelegate(ScavengingActivity.this);
                    presentFragment(fragment);
                }
            }
        });
        // Item id 0 is the one the click handler above matches to open the album picker.
        actionBar.createMenu().addItem(0, R.drawable.photos_group);

        FrameLayout mContainer = new FrameLayout(context);
        //拦截触摸事件
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        mBarcodeView = new QRBarcodeView(context);
        // Live scan results take the same onSuccess path as decoded photos.
        mBarcodeView.setCaptureCallback(mCallback);

        mContainer.addView(mBarcodeView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        fragmentView = mContainer;
        return mContainer;
    }

    private final QRBarcodeCallback mCallback = new QRBarcodeCallback() {
        @Override
        public void onResult(String result) {
            onSuccess(result);
        }
    };

    public void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos, boolean notify, int scheduleDate) {
        // Only the first selected photo is decoded.
        final String path = photos.get(0).path;
        // Queued rather than run now, so decoding starts only when this fragment is visible again.
        mCacheTask.add(new Runnable() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void run() {
                new AsyncTask<String, String, String>() {
                    @Override
                    protected String doInBackground(String... paths) {
                        String content = null;
                        // Returns null when no path is given or decoding throws.
                        if (paths != null && paths.length >= 1) {
                            try {
                                ImageLoader.loadBitmap(
                                        paths[0],
                                        null,
                                        1024,
                                        1204,
                                        true
                                );

                                // path is the same value passed to execute, so this decodes the
                                // picked file. Any exception leaves content null.
                                content = QRBarcodeHelper.imageDecode(BitmapFactory.decodeFile(path));

                            } catch (Exception ignored) {

                            }
                        }
                        return content;
                    }

                    @Override
                    protected void onPostExecute(String content) {
                        // Runs on the main thread, which onSuccess needs for the activity and the
                        // fragment stack. A photo with no readable code shows the error instead.
                        if (content == null) {
                            ToastUtils.show(getParentActivity(), LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred));
                            return;
                        }
                        onSuccess(content);
                    }
                }.execute(path);
            }
        });
    }

    public void startPhotoSelectActivity() {

    }


    private void onSuccess(String content) {
        Context context = getParentActivity();
        // Vibrates for 160 ms only below Android M or when VIBRATE is granted. Otherwise it goes
        // straight to redirect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(160);
            }
        }
        redirect(content);
    }


    private void redirect(String url) {
        // A null result does nothing and the scanner stays open.
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                // The layout is captured before finishFragment(false), so the handler still gets
                // the stack this fragment was on after it closes.
                ActionBarLayout actionBarLayout = parentLayout;
                finishFragment(false);

                UriInterceptProcessor.handleAppUri(
                        actionBarLayout,
                        uri
                );

            } catch (Exception e) {
                Log.i("ScavengingActivity", String.valueOf(e));
                // On failure the scanner is closed too and the raw text is opened in the browser,
                // so both paths leave this screen.
                finishFragment(false);
                Browser.openUrl(ApplicationLoader.applicationContext, url);
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Null before createView has built the view.
        if (mBarcodeView != null) {
            mBarcodeView.onResume();
        }
    }

    @Override
    protected void onBecomeFullyVisible() {
        super.onBecomeFullyVisible();
        // Runs on every full appearance, including the return from the photo picker.
        checkRequestPermissions();

        // Each queued task only starts an AsyncTask, so draining returns quickly. Polling empties
        // the queue, so a task runs once.
        while (!mCacheTask.isEmpty()) {
            Runnable task = mCacheTask.poll();
            if (task != null) {
                task.run();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBarcodeView != null) {
            mBarcodeView.onPause();
        }
    }

    private void checkRequestPermissions() {
        Activity context = getParentActivity();
        List<String> permissions = new ArrayList<>();
        for (String permission : mPermissions) {
            // Only missing permissions are collected. For example, with CAMERA granted and VIBRATE
            // not, only VIBRATE is requested, and with both granted nothing is asked.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (!permissions.isEmpty()) {
            // The answer arrives in onRequestPermissionsResultFragment.
            ActivityCompat.requestPermissions(getParentActivity(), permissions.toArray(new String[]{}), 0);
        }


    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        // The preview is resumed whatever the grant results were.
        if (mBarcodeView != null) {
            mBarcodeView.onResume();
        }
    }

    public static void scan(BaseFragment baseFragment) {
        // Does nothing without a fragment attached to an activity. The sheet opens only from the
        // camera permission's success callback.
        if (baseFragment != null && baseFragment.getParentActivity() != null) {
            PermissionUtils.camera(baseFragment.getParentActivity(), new PermissionUtils.OnResult() {
                @Override
                public void onSuccess(String[] permissions) {
                    CameraScanActivity.showAsSheet(
                            baseFragment,
                            true,
                            true,
                            new CameraScanActivity.CameraScanActivityDelegate() {
                                @Override
                                public void didFindQr(boolean fromCamera, String qrUrl) {
                                    FileLog.e(fromCamera + " is fromCamera ,qr result :" + qrUrl);
                                    // Only codes read by the camera with this prefix count as
                                    // login tokens. The prefix is 19 characters, which is why
                                    // substring(19) keeps just the token.
                                    if (fromCamera && qrUrl != null && qrUrl.startsWith("wink://login?token=")) {

                                        // A progress dialog that cannot be cancelled stays up
                                        // until the server answers.
                                        AlertDialog progressDialog = new AlertDialog(baseFragment.getParentActivity(), 3);
                                        progressDialog.setCanCacnel(false);
                                        progressDialog.show();
                                        byte[] token;
                                        try {
                                            // URL-safe Base64. Malformed text throws
                                            // IllegalArgumentException, which closes the dialog
                                            // and shows an error alert with no request sent.
                                            token = Base64.decode(qrUrl.substring(19), Base64.URL_SAFE);
                                        } catch (IllegalArgumentException e) {
                                            progressDialog.dismiss();
                                            AlertsCreator.showSimpleAlert(baseFragment, LocaleController.getString("AuthAnotherClient", R.string.AuthAnotherClient), LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred));
                                            return;
                                        }
                                        TLRPC.TL_auth_acceptLoginToken req = new TLRPC.TL_auth_acceptLoginToken();
                                        req.token = token;
                                        baseFragment.getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                                            try {
                                                // Any exception from dismissing is ignored so the
                                                // result is still shown.
                                                progressDialog.dismiss();
                                            } catch(Exception e) {

                                            }
                                            // Only a TL_authorization reply counts as success. Any
                                            // other reply shows an alert with the server's error
                                            // text.
                                            if (response instanceof TLRPC.TL_authorization) {
                                                ToastUtils.show(
                                                        baseFragment.getParentActivity(),
                                                        LocaleController.getString("AuthAnotherClientOk", R.string.AuthAnotherClientOk));
                                            } else {
                                                AndroidUtilities.runOnUIThread(() -> AlertsCreator.showSimpleAlert(baseFragment, LocaleController.getString("AuthAnotherClient", R.string.AuthAnotherClient), LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred) + "\n" + error.text
                                                ));
                                            }
                                        }));

                                    } else {
                                        // Every code other than a camera-read login token goes to
                                        // the static redirect below.
                                        redirect(qrUrl, baseFragment);
                                    }
                                }
                            }
                    );
                }
            });
        }
    }


    /**
     * Unlike redirect(url), this leaves the calling fragment open and passes the LaunchActivity to
     * the handler. The cast requires the parent activity to be a LaunchActivity.
     */
    private static void redirect(String url, BaseFragment baseFragment) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                UriInterceptProcessor.handleAppUri(
                        baseFragment.getParentLayout(),
                        uri,
                        (LaunchActivity) baseFragment.getParentActivity()
                );

            } catch (Exception e) {
                Log.i("ScavengingActivity", String.valueOf(e));
                // The calling fragment stays open. The raw text is opened in the browser with the
                // application context.
                Browser.openUrl(ApplicationLoader.applicationContext, url);
            }

        }
    }

}
