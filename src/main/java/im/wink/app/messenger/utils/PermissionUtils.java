/*
 * Runtime-permission helper built on AndPermission. camera and location pass fixed permission
 * groups to request, which starts the request and reports the result to an optional OnResult. Both
 * callbacks receive the full array that was asked for, not the granted or denied subsets the
 * library supplies.
 */
package im.wink.app.messenger.utils;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionUtils {

    /**
     * Camera access plus external storage read and write, requested together as one group.
     */
    private static String[] PERMISSIONS_CAMERA_NEED = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private static String[] PERMISSIONS_LOCATION_NEED = {

            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    public static void camera(Context activity, OnResult onResult){
        request(activity , PERMISSIONS_CAMERA_NEED, onResult);
    }

    public static void location(Context activity, OnResult onResult){
        request(activity , PERMISSIONS_LOCATION_NEED, onResult);
    }

    /**
     * onResult may be null; every callback path checks it first.
     */
    public static void request(final Context activity , final String[] permissions, final OnResult onResult){
        try {
            AndPermission.with(activity)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> granted) {
                            if(onResult!=null){
                                // The whole requested array is passed, not granted. The same
                                // happens for denial with denied, so a caller cannot tell which
                                // single permission failed.
                                onResult.onSuccess(permissions);
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> denied) {
                            if(onResult!=null) {
                                onResult.onFail(permissions);
                            }
                        }
                    })
                    .start();
        }catch (Exception e){
            e.printStackTrace();
            if(onResult!=null) {
                onResult.onFail(permissions);
            }
        }
    }

    /**
     * Empty default callbacks, so a caller overrides only the outcome it cares about.
     */
    public static class OnResult {
        public void onSuccess(String[] permissions){}
        public void onFail(String[] permissions){}
    }
}
