// Stand-in for the host messenger framework's ContactsController: the server's contact list of the logged-in user and phone book import.
package org.telegram.messenger;

import android.database.Cursor;
import android.provider.ContactsContract;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsController extends BaseController {

    private final ArrayList<TLRPC.User> contacts = new ArrayList<>();

    public ContactsController(int num) {
        super(num);
    }

    public static ContactsController getInstance(int num) {
        // The num argument is ignored and the single account's controller is returned, while
        // Telegram keeps one controller per account number.
        return AccountInstance.getInstance().getContactsController();
    }

    public static String formatName(String firstName, String lastName) {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return (first + " " + last).trim();
    }

    public ArrayList<TLRPC.User> getContacts() {
        return contacts;
    }

    // Fetches the contact list, caches its users, then posts contactsDidLoad on the UI thread.
    public void loadContacts() {
        getConnectionsManager().sendRequest(new TLRPC.TL_contacts_getContacts(), (response, error) -> {
            if (error != null) {
                return;
            }
            ArrayList<TLRPC.User> users = ((TLRPC.TL_contacts_contacts) response).users;
            AndroidUtilities.runOnUIThread(() -> {
                getMessagesController().putUsers(users, false);
                contacts.clear();
                contacts.addAll(users);
                getNotificationCenter().postNotificationName(NotificationCenter.contactsDidLoad);
            });
        });
    }

    // After the server removes them, posts contactsDeleted with the list of their ids on the UI thread.
    public void deleteContact(ArrayList<TLRPC.User> users) {
        TLRPC.TL_contacts_deleteContacts req = new TLRPC.TL_contacts_deleteContacts();
        ArrayList<Integer> ids = new ArrayList<>();
        for (TLRPC.User user : users) {
            TLRPC.InputUser inputUser = new TLRPC.TL_inputUser();
            inputUser.user_id = user.id;
            req.id.add(inputUser);
            ids.add(user.id);
        }
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (error != null) {
                return;
            }
            AndroidUtilities.runOnUIThread(() -> {
                for (Integer id : ids) {
                    TLRPC.User user = getMessagesController().getUser(id);
                    if (user != null) {
                        user.contact = false;
                        user.mutual_contact = false;
                    }
                }
                contacts.removeIf(user -> ids.contains(user.id));
                getNotificationCenter().postNotificationName(NotificationCenter.contactsDeleted, ids);
            });
        });
    }

    public void forceImportContacts() {
        Utilities.globalQueue.postRunnable(() -> performSyncPhoneBook(new HashMap<>(), true, true, true, true, false, false));
    }

    // Reads the phone book into contactHashMap (phone -> name), imports it through the server, then reloads the contacts.
    public void performSyncPhoneBook(HashMap<String, Object> contactHashMap, boolean request, boolean first, boolean schedule, boolean force, boolean checkCount, boolean canceled) {
        // Every boolean flag is ignored, so each call sends the whole phone book in one import;
        // Telegram's version uses these flags and compares against its saved book to decide what
        // to import.
        TLRPC.TL_contacts_importContacts req = new TLRPC.TL_contacts_importContacts();
        try (Cursor c = ApplicationLoader.applicationContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                TLRPC.TL_inputPhoneContact contact = new TLRPC.TL_inputPhoneContact();
                contact.phone = c.getString(0);
                contact.first_name = c.getString(1);
                contact.last_name = "";
                req.contacts.add(contact);
                contactHashMap.put(contact.phone, contact.first_name);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        if (req.contacts.isEmpty()) {
            return;
        }
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (error == null) {
                loadContacts();
            }
        });
    }
}
