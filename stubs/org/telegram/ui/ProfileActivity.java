// Stand-in for the host messenger framework's ProfileActivity: the app's own user detail screen under the host's name (args user_id, add_type).
package org.telegram.ui;

import android.os.Bundle;

import org.telegram.newchange.ui.UserInfoDetailActivity;

public class ProfileActivity extends UserInfoDetailActivity {

    public ProfileActivity(Bundle args) {
        super(args);
    }
}
