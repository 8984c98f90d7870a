// Stand-in for the host messenger framework's NotificationCenter: observers per event id, notified on the posting thread.
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    private static int totalEvents = 1;
    public static final int closeChats = totalEvents++;
    public static final int contactsDeleted = totalEvents++;
    public static final int contactsDidLoad = totalEvents++;
    public static final int encryptedChatCreated = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int notificationsSettingsUpdated = totalEvents++;
    public static final int updateInterfaces = totalEvents++;
    public static final int userInfoDidLoad = totalEvents++;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public NotificationCenter(int account) {
        currentAccount = account;
    }

    /**
     * num is ignored: every account number gets the NotificationCenter of
     * AccountInstance.getInstance(), while the host framework keeps one per account.
     */
    public static NotificationCenter getInstance(int num) {
        return AccountInstance.getInstance().getNotificationCenter();
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list;
        synchronized (this) {
            list = observers.get(id) == null ? new ArrayList<>() : new ArrayList<>(observers.get(id));
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
