// Stand-in for the host messenger framework's ActionBarMenuItem: an icon, optionally a search field that reports typing and the search key.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenuItem extends FrameLayout {

    public static class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        /**
         * Never called in this stub, because an opened search field has no way to close.
         */
        public void onSearchCollapse() {
        }

        public void onTextChanged(EditText editText) {
        }

        public void onSearchPressed(EditText editText) {
        }
    }

    private final ImageView iconView;
    private EditText searchField;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setColorFilter(Theme.getColor(Theme.key_actionBarDefaultTitle));
        addView(iconView, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public ActionBarMenuItem setIsSearchField(boolean value) {
        if (value && searchField == null) {
            searchField = new EditText(getContext());
            searchField.setSingleLine(true);
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.setVisibility(GONE);
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (listener != null) {
                        listener.onSearchPressed(searchField);
                    }
                    return true;
                }
            });
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onTextChanged(searchField);
                    }
                }
            });
            addView(searchField, new LayoutParams(AndroidUtilities.dp(220), LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public boolean isSearchField() {
        return searchField != null;
    }

    public ActionBarMenuItem setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener searchListener) {
        listener = searchListener;
        return this;
    }

    public void setSearchFieldHint(CharSequence hint) {
        searchField.setHint(hint);
    }

    public EditText getSearchField() {
        return searchField;
    }

    public void openSearch(boolean openKeyboard) {
        iconView.setVisibility(GONE);
        searchField.setVisibility(VISIBLE);
        searchField.requestFocus();
        if (openKeyboard) {
            AndroidUtilities.showKeyboard(searchField);
        }
        if (listener != null) {
            listener.onSearchExpand();
        }
    }
}
