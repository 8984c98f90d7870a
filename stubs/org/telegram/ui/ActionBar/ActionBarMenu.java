// Stand-in for the host messenger framework's ActionBarMenu: a row of icon items at the action bar's end; an item's click reports its id.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarMenu extends LinearLayout {
    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
        setOrientation(HORIZONTAL);
    }

    /**
     * Items are plain icons here, with no popup of sub-items.
     */
    public ActionBarMenuItem addItem(final int id, int icon) {
        final ActionBarMenuItem item = new ActionBarMenuItem(getContext());
        item.setTag(id);
        item.setIcon(icon);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSearchField()) {
                    item.openSearch(true);
                } else {
                    parentActionBar.onItemClick(id);
                }
            }
        });
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return item;
    }

    public ActionBarMenuItem getItem(int id) {
        return (ActionBarMenuItem) findViewWithTag(id);
    }
}
