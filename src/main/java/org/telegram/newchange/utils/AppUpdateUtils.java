/*
 * Asks the app's own HTTP service for update information and turns the answer into Telegram TL
 * objects passed to a RequestDelegate, so callers can handle it like a help.getAppUpdate reply.
 * check() posts every outcome onto Utilities.stageQueue. When no newer version exists, or when the
 * request fails, it also clears and saves pendingAppUpdate for account 0. getVersion turns version
 * strings into three-part int arrays, and isUpdate and isforce compare those arrays against
 * BuildVars.BUILD_VERSION_STRING.
 */
package org.telegram.newchange.utils;

import com.stone.network.api.BaseObservableTransformer;
import com.stone.network.api.OnHttpResponseListener;

import im.wink.app.messenger.bean.AppUpdateBean;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.http.WinkApiService;
import org.telegram.newchange.http.WinkHttpApi;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLRPC;

public class AppUpdateUtils {

    /**
     * 检查版本更新
     * @param onComplete 检查完成
     */
    public static void check(RequestDelegate onComplete) {
        WinkHttpApi.getInstance().getService(WinkApiService.class)
                .getAppUpdate()
                .compose(new BaseObservableTransformer<AppUpdateBean>(new OnHttpResponseListener<AppUpdateBean>() {
                    @Override
                    public void onSuccess(AppUpdateBean appUpdateBean) {
                        // Results are handed over on stageQueue rather than on the callback's
                        // thread. With a null onComplete nothing is done at all, not even clearing
                        // the stored update.
                        Utilities.stageQueue.postRunnable(() -> {
                            if(onComplete != null) {
                                // If either the current or the target version cannot be parsed,
                                // isUpdate returns false, so that response is reported as no
                                // update.
                                if(!isUpdate(appUpdateBean.getTarget_version())) {
                                    // 解除版本更新面板的绑定
                                    UserConfig.getInstance(0).pendingAppUpdate = null;
                                    UserConfig.getInstance(0).saveConfig(false);
                                    onComplete.run(new TLRPC.TL_help_noAppUpdate(), null);
                                } else {
                                    TLRPC.TL_help_appUpdate update = new TLRPC.TL_help_appUpdate();
                                    update.flags = 4;
                                    // The force decision comes from a separate field. For example,
                                    // with current version 8.4.1, a force_version of 8.4.1 or 8.5
                                    // gives true, and 8.3 gives false.
                                    update.can_not_skip = isforce(appUpdateBean.getForce_version());
                                    update.text = appUpdateBean.getUpdate_log();

                                    update.version = appUpdateBean.getTarget_version();
                                    update.url = appUpdateBean.getTarget_url();
                                    update.url = "https://play.google.com/store/apps/details?id=im.wink.app.messenger.store";
                                    onComplete.run(update, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Utilities.stageQueue.postRunnable(() -> {
                            if(onComplete != null) {
                                // The caller gets a failure as a null response plus a TL_error.
                                // The stored pending update is cleared just as in the no-update
                                // branch.
                                TLRPC.TL_error tl_error = new TLRPC.TL_error();
                                tl_error.text = "no update";
                                UserConfig.getInstance(0).pendingAppUpdate = null;
                                UserConfig.getInstance(0).saveConfig(false);
                                onComplete.run(null, tl_error);
                            }
                        });
                    }
                }));

    }

    /**
     * 是否更新，如果当前的版本小于目标版本则为更新
     */
    private static boolean isUpdate(String version) {
        // Compares part by part, major first; a later part counts only when all earlier parts are
        // equal. Example: current 8.4 becomes [8,4,0] and target 8.4.1 becomes [8,4,1], so 0 < 1
        // returns true. Target 8.3.9 returns false at the minor part, and equal versions return
        // false.
        int[] cVersion = getVersion(BuildVars.BUILD_VERSION_STRING);
        int[] tVersion = getVersion(version);
        if(cVersion == null || tVersion == null)
            return false;

        if(cVersion[0] < tVersion[0])
            return true;

        if(cVersion[0] == tVersion[0] && cVersion[1] < tVersion[1])
            return true;

        if(cVersion[0] == tVersion[0] && cVersion[1] == tVersion[1] && cVersion[2] < tVersion[2])
            return true;

        return false;
    }

    /**
     * 是否完全相同的版本则为强制更新(就算有变化内容，只要版本一样则强制更新)，
     * 或者当前版本小于强制更新版本则强制更新
     */
    private static boolean isforce(String fversion) {
        int[] cVersion = getVersion(BuildVars.BUILD_VERSION_STRING);
        int[] tVersion = getVersion(fversion);
        if(cVersion == null || tVersion == null)
            return false;

        // An identical version also forces, so a build equal to the force version is told it
        // cannot skip.
        if(cVersion[0] == tVersion[0] && cVersion[1] == tVersion[1] && cVersion[2] == tVersion[2])
            return true;

        return isUpdate(fversion);
    }

    /**
     * 转换字符串版本为整形
     */
    private static int[] getVersion(String version) {
        if(version == null)
            return null;

        String[] split = version.split("\\.");
        if(split.length < 2)
            return null;

        int[] nVersion = new int[3];
        for(int i=0; i<nVersion.length; i++) {
            if(i == 2 && split.length < 3) {
                nVersion[i] = 0;
            } else {
                // A non-numeric part such as "3-beta" makes the version unparsable.
                try {
                    nVersion[i] = Integer.parseInt(split[i]);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        return nVersion;
    }

}
