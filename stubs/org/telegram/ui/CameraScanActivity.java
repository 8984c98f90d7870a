// Stand-in for the host messenger framework's CameraScanActivity: a titled screen standing in for the QR camera; scanned(text) is what the camera would report.
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class CameraScanActivity extends BaseFragment {

    public interface CameraScanActivityDelegate {
        void didFindQr(boolean fromCamera, String text);
    }

    // the scanner on screen, if any
    private static CameraScanActivity current;
    private CameraScanActivityDelegate delegate;

    public static void showAsSheet(BaseFragment parentFragment, boolean gallery, boolean qr, CameraScanActivityDelegate delegate) {
        CameraScanActivity fragment = new CameraScanActivity();
        fragment.delegate = delegate;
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
        super.createView(context);
        fragmentView.setBackgroundColor(0xff000000);
        return fragmentView;
    }
}
