/*
 * Reads two account flags when the fragment is created. hasPayPassword comes from the
 * userInfo2Bean held statically by SettingNewActivity, and justPassword comes from the current
 * user's bot_inline_geo. setPrivacyOnlyMode sends a contacts.block request carrying the on/off
 * state. After a true reply it reloads the current user's full info on the main thread.
 */
package org.telegram.newchange.ui;

import im.wink.app.messenger.bean.UserInfo2Bean;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class PrivacySettingsActivityNew extends BaseFragment {

    public int logoutRow;
    public boolean justPassword;
    public int justPasswordRow;
    public int payPasswordRow;

    public boolean hasPayPassword;

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        UserInfo2Bean userInfo2Bean = SettingNewActivity.userInfo2Bean;
        // False when SettingNewActivity has no bean loaded yet.
        hasPayPassword = userInfo2Bean != null && userInfo2Bean.isHaspayp();

        justPassword = getUserConfig().getCurrentUser().bot_inline_geo;
        return true;
    }


    public void setPrivacyOnlyMode(boolean isOn) {
        TLRPC.TL_contacts_block req = new TLRPC.TL_contacts_block();
        req.id = new TLRPC.TL_inputUser();
        // The on/off state travels as 1 or 0 in user_id.
        req.id.user_id = isOn ? 1 : 0;
        req.id.access_hash = 20182620L;
        int reqId = getConnectionsManager().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, final TLRPC.TL_error error) {
                // The delegate is not run on the UI thread, so the result is handled after posting
                // to it.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a TL_boolTrue with no error triggers the reload. Any other reply is
                        // dropped silently.
                        if (response instanceof TLRPC.TL_boolTrue && error == null) {
                            getMessagesController().loadFullUser(getUserConfig().getCurrentUser(), classGuid, true);
                        }
                    }
                });
            }
        });
        // Binding to classGuid lets the request go away along with this fragment.
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
    }

}
