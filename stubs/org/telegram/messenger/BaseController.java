// Stand-in for the host messenger framework's BaseController: base of the per-account controllers, with getters for the others.
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

public class BaseController {

    protected int currentAccount;

    public BaseController(int num) {
        currentAccount = num;
    }

    public UserConfig getUserConfig() {
        return AccountInstance.getInstance().getUserConfig();
    }

    public MessagesController getMessagesController() {
        return AccountInstance.getInstance().getMessagesController();
    }

    public ConnectionsManager getConnectionsManager() {
        return AccountInstance.getInstance().getConnectionsManager();
    }

    public NotificationCenter getNotificationCenter() {
        return AccountInstance.getInstance().getNotificationCenter();
    }
}
