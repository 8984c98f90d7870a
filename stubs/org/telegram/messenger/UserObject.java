// Stand-in for the host messenger framework's UserObject: a user's display name.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {
    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = ContactsController.formatName(user.first_name, user.last_name);
        return name.length() != 0 || user.phone == null ? name : "+" + user.phone;
    }
}
