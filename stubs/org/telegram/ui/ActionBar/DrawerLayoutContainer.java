// Stand-in for the host messenger framework's DrawerLayoutContainer: the activity's root view; keeps whether the side drawer is open.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

public class DrawerLayoutContainer extends FrameLayout {
    private boolean drawerOpened;

    public DrawerLayoutContainer(Context context) {
        super(context);
    }

    public void openDrawer(boolean fast) {
        drawerOpened = true;
    }

    public void closeDrawer(boolean fast) {
        drawerOpened = false;
    }

    public boolean isDrawerOpened() {
        return drawerOpened;
    }
}
