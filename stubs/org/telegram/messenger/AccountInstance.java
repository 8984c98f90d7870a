// Stand-in for the host messenger framework's AccountInstance: the per-account controllers, here one account (0).
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

public class AccountInstance {

    private static AccountInstance instance;
    private ConnectionsManager connectionsManager;
    private ContactsController contactsController;
    private MessagesController messagesController;
    private MessagesStorage messagesStorage;
    private NotificationCenter notificationCenter;
    private SecretChatHelper secretChatHelper;
    private SendMessagesHelper sendMessagesHelper;
    private UserConfig userConfig;

    /**
     * Telegram's getInstance takes an account number and keeps one instance per account; this stub
     * keeps a single instance whose controllers all use account 0.
     */
    public static synchronized AccountInstance getInstance() {
        if (instance == null) {
            instance = new AccountInstance();
        }
        return instance;
    }

    // Drops every controller, so the next call starts from a fresh account (used by MessengerServer.reset).
    public static synchronized void reset() {
        instance = null;
    }

    public synchronized ConnectionsManager getConnectionsManager() {
        if (connectionsManager == null) {
            connectionsManager = new ConnectionsManager();
        }
        return connectionsManager;
    }

    public synchronized ContactsController getContactsController() {
        if (contactsController == null) {
            contactsController = new ContactsController(0);
        }
        return contactsController;
    }

    public synchronized MessagesController getMessagesController() {
        if (messagesController == null) {
            messagesController = new MessagesController(0);
        }
        return messagesController;
    }

    public synchronized MessagesStorage getMessagesStorage() {
        if (messagesStorage == null) {
            messagesStorage = new MessagesStorage(0);
        }
        return messagesStorage;
    }

    public synchronized NotificationCenter getNotificationCenter() {
        if (notificationCenter == null) {
            notificationCenter = new NotificationCenter(0);
        }
        return notificationCenter;
    }

    public synchronized SecretChatHelper getSecretChatHelper() {
        if (secretChatHelper == null) {
            secretChatHelper = new SecretChatHelper(0);
        }
        return secretChatHelper;
    }

    public synchronized SendMessagesHelper getSendMessagesHelper() {
        if (sendMessagesHelper == null) {
            sendMessagesHelper = new SendMessagesHelper(0);
        }
        return sendMessagesHelper;
    }

    public synchronized UserConfig getUserConfig() {
        if (userConfig == null) {
            userConfig = new UserConfig(0);
        }
        return userConfig;
    }
}
