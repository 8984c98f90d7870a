// Stand-in for the host messenger framework's ImageUpdater: a plain choice (camera, gallery, delete) whose picked image file goes to the delegate.
package org.telegram.ui.Components;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.PhotoAlbumPickerActivity;

public class ImageUpdater {

    public interface ImageUpdaterDelegate {
        void didSelectPhoto(String path);
    }

    private static final int CAMERA_REQUEST = 13;
    private static final int CAMERA_PERMISSION_REQUEST = 19;

    public BaseFragment parentFragment;
    private ImageUpdaterDelegate delegate;
    private boolean openWithFrontfaceCamera;

    /**
     * allowVideo is ignored in this stub; in the framework's ImageUpdater it lets the user pick a
     * video avatar as well as a photo.
     */
    public ImageUpdater(boolean allowVideo) {
    }

    public void setOpenWithFrontfaceCamera(boolean value) {
        openWithFrontfaceCamera = value;
    }

    public void setDelegate(ImageUpdaterDelegate imageUpdaterDelegate) {
        delegate = imageUpdaterDelegate;
    }

    // Delete is offered only with an avatar.
    public void openMenu(boolean hasAvatar, final Runnable onDeleteAvatar) {
        ArrayList<CharSequence> items = new ArrayList<>();
        items.add(LocaleController.getString("Camera", R.string.Camera));
        items.add(LocaleController.getString("PickPhoto", R.string.PickPhoto));
        if (hasAvatar) {
            items.add(LocaleController.getString("DeletePhoto", R.string.DeletePhoto));
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(parentFragment.getParentActivity());
        builder.setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openCamera();
                } else if (which == 1) {
                    openGallery();
                } else if (onDeleteAvatar != null) {
                    onDeleteAvatar.run();
                }
            }
        });
        parentFragment.showDialog(builder.create());
    }

    public void openCamera() {
        Activity activity = parentFragment.getParentActivity();
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return;
        }
        // No EXTRA_OUTPUT is passed, so the camera returns only a small thumbnail in the "data"
        // extra. The framework's ImageUpdater instead passes an output file to get the full-size
        // photo, and then crops and uploads it rather than handing a path to the delegate.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openWithFrontfaceCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    public void openGallery() {
        PhotoAlbumPickerActivity picker = new PhotoAlbumPickerActivity(1, false, false, null);
        picker.setDelegate(new PhotoAlbumPickerActivity.PhotoAlbumPickerActivityDelegate() {
            @Override
            public void didSelectPhotos(ArrayList<SendMessagesHelper.SendingMediaInfo> photos, boolean notify, int scheduleDate) {
                if (delegate != null && !photos.isEmpty()) {
                    delegate.didSelectPhoto(photos.get(0).path);
                }
            }

            @Override
            public void startPhotoSelectActivity() {
            }
        });
        parentFragment.presentFragment(picker);
    }

    // The camera's picture (the "data" bitmap) is saved to a file, whose path goes to the delegate.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAMERA_REQUEST || resultCode != Activity.RESULT_OK || data == null || delegate == null) {
            return;
        }
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return;
        }
        File file = new File(parentFragment.getParentActivity().getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            FileLog.e(e);
            return;
        }
        delegate.didSelectPhoto(file.getAbsolutePath());
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    public void clear() {
        parentFragment = null;
        delegate = null;
    }
}
