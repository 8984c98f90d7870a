// Stand-in for the host messenger framework's CameraScanActivity: a titled screen standing in for the QR camera; scanned(text) is what the camera would report; with gallery, a picked photo is decoded.
package org.telegram.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import java.util.ArrayList;

import org.kits.android.zxing.QRBarcodeHelper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class CameraScanActivity extends BaseFragment {

    public interface CameraScanActivityDelegate {
        void didFindQr(boolean fromCamera, String text);
    }

    // the scanner on screen, if any
    private static CameraScanActivity current;
    private CameraScanActivityDelegate delegate;
    private boolean gallery;

    public static void showAsSheet(BaseFragment parentFragment, boolean gallery, boolean qr, CameraScanActivityDelegate delegate) {
        CameraScanActivity fragment = new CameraScanActivity();
        fragment.delegate = delegate;
        fragment.gallery = gallery;
        parentFragment.presentFragment(fragment);
    }

    // Hands a scanned text to the open scanner: it closes and the delegate gets didFindQr(true, text).
    // False when no scanner is open. Runs and tests use this in place of a camera.
    public static boolean scanned(String text) {
        CameraScanActivity fragment = current;
        if (fragment == null) {
            return false;
        }
        fragment.finishFragment();
        if (fragment.delegate != null) {
            fragment.delegate.didFindQr(true, text);
        }
        return true;
    }

    @Override
    public boolean onFragmentCreate() {
        current = this;
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        if (current == this) {
            current = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("menu_scavenging", R.string.menu_scavenging));
        if (gallery) {
            actionBar.createMenu().addItem(1, R.drawable.photos_group);
            actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
                @Override
                public void onItemClick(int id) {
                    if (id == -1) {
                        finishFragment();
                    } else {
                        openGallery();
                    }
                }
            });
        }
        super.createView(context);
        fragmentView.setBackgroundColor(0xff000000);
        return fragmentView;
    }

    // A photo from the picker is decoded; a found code closes the scanner and goes to didFindQr(false, text).
    private void openGallery() {
        PhotoAlbumPickerActivity picker = new PhotoAlbumPickerActivity(0, false, false, null);
        picker.setDelegate(new PhotoAlbumPickerActivity.PhotoAlbumPickerActivityDelegate() {
            @Override
            public void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos, boolean notify, int scheduleDate) {
                String text = QRBarcodeHelper.imageDecode(BitmapFactory.decodeFile(photos.get(0).path));
                if (text != null) {
                    finishFragment();
                    delegate.didFindQr(false, text);
                }
            }

            @Override
            public void startPhotoSelectActivity() {
            }
        });
        presentFragment(picker);
    }
}
