// Stand-in for the host messenger framework's PhotoAlbumPickerActivity: lists the image files in the device's picture folders; a tap picks one.
package org.telegram.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

/**
 * Builds a scrolling list with one row per .jpg, .jpeg or .png file found by walking the public
 * Pictures and DCIM folders and their subfolders; tapping a row hands that file's absolute path,
 * as a one-item list, to the delegate and then closes the screen.
 */
public class PhotoAlbumPickerActivity extends BaseFragment {

    public interface PhotoAlbumPickerActivityDelegate {
        void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos, boolean notify, int scheduleDate);

        void startPhotoSelectActivity();
    }

    private PhotoAlbumPickerActivityDelegate delegate;

    /**
     * All four arguments are ignored here, unlike Telegram's picker, which stores them.
     */
    public PhotoAlbumPickerActivity(int selectPhotoType, boolean allowGifs, boolean allowCaption, BaseFragment chatActivity) {
    }

    public void setDelegate(PhotoAlbumPickerActivityDelegate pickerDelegate) {
        delegate = pickerDelegate;
    }

    // The delegate hears of the photo while the picker is still on top; then it closes.
    private void select(String path) {
        SendMessagesHelper.SendingMediaInfo info = new SendMessagesHelper.SendingMediaInfo();
        info.path = path;
        ArrayList<SendMessagesHelper.SendingMediaInfo> photos = new ArrayList<>();
        photos.add(info);
        if (delegate != null) {
            delegate.didSelectPhotos(photos, true, 0);
        }
        finishFragment();
    }

    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("PickPhoto", R.string.PickPhoto));
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), list);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), list);
        fragmentView = scrollView;
        return fragmentView;
    }

    private void addImages(File dir, LinearLayout list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addImages(file, list);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                TextCell cell = new TextCell(list.getContext());
                cell.setText(file.getName(), true);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(file.getAbsolutePath());
                    }
                });
                list.addView(cell);
            }
        }
    }
}
