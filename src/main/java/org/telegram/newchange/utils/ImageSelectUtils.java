/*
 * Wraps ImageUpdater for picking or shooting a profile image from a fragment. The constructor sets
 * it up with the front camera and the parent fragment, and show() attaches the caller's delegate
 * and opens the picker menu. The remaining methods forward cleanup, permission results and
 * activity results to it.
 */
package org.telegram.newchange.utils;

import android.content.Intent;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ImageUpdater;

/**
 * 图片选择工具类
 */
public class ImageSelectUtils {

    ImageUpdater imageUpdater;
    private ImageUpdater.ImageUpdaterDelegate imageUpdaterDelegate;

    public ImageSelectUtils(BaseFragment fragment) {
        imageUpdater = new ImageUpdater(true);
        imageUpdater.setOpenWithFrontfaceCamera(true);
        imageUpdater.parentFragment = fragment;
    }

    public void show(ImageUpdater.ImageUpdaterDelegate imageUpdaterDelegate) {
        this.imageUpdaterDelegate = imageUpdaterDelegate;
        this.imageUpdater.setDelegate(imageUpdaterDelegate);
        final TLRPC.User user = AccountInstance.getInstance().getMessagesController().getUser(AccountInstance.getInstance().getUserConfig().getClientUserId());
        // The flag is true only when the current account's user has a big photo whose type is not
        // the empty-photo type.
        imageUpdater.openMenu(user.photo != null && user.photo.photo_big != null && !(user.photo instanceof TLRPC.TL_userProfilePhotoEmpty), null);
    }

    public void onDestory() {
        if(imageUpdater != null) {
            imageUpdater.clear();
        }
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if(imageUpdater != null) {
            imageUpdater.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }

    /**
     * The host fragment must forward activity results here for ImageUpdater to receive them.
     */
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        if(imageUpdater != null) {
            imageUpdater.onActivityResult(requestCode, resultCode, data);
        }
    }
}
