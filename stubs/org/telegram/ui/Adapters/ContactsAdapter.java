// Stand-in for the host messenger framework's contacts adapter (over the app's ContactsAdapterNew): header rows 0-3, a gap, then the contacts.
package org.telegram.ui.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.ui.adapter.ContactsAdapterNew;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.RecyclerListView;

public class ContactsAdapter extends ContactsAdapterNew {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GAP = 1;
    private static final int TYPE_USER = 2;

    private final Context context;
    private final boolean hasHeader;
    private ArrayList<TLRPC.User> contacts = new ArrayList<>();

    public ContactsAdapter(Context context, boolean hasHeader) {
        this.context = context;
        this.hasHeader = hasHeader;
        update();
    }

    // Reads the contacts ContactsController has loaded.
    public void update() {
        contacts = new ArrayList<>(AccountInstance.getInstance().getContactsController().getContacts());
        notifyDataSetChanged();
    }

    private int headerCount() {
        return hasHeader ? actionCount : 0;
    }

    // The contact at a position, null for header rows.
    public TLRPC.User getItem(int position) {
        int index = position - headerCount();
        return index >= 0 && index < contacts.size() ? contacts.get(index) : null;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() != TYPE_GAP;
    }

    @Override
    public int getItemCount() {
        return headerCount() + contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= headerCount()) {
            return TYPE_USER;
        }
        return position == sortRow ? TYPE_GAP : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GAP) {
            return new RecyclerListView.Holder(new ShadowSectionCell(context));
        }
        // In this stub, contact rows are plain TextCells showing only the name, while the real
        // adapter shows contacts in user cells with avatar and last-seen status.
        TextCell cell = new TextCell(context);
        cell.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        return new RecyclerListView.Holder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            TextCell cell = (TextCell) holder.itemView;
            cell.setShowRedPoint(0);
            cell.setColors(Theme.key_windowBackgroundWhiteGrayIcon, Theme.key_windowBackgroundWhiteBlackText);
            setTextAndIcon(cell, position);
        } else if (holder.getItemViewType() == TYPE_USER) {
            TLRPC.User user = getItem(position);
            ((TextCell) holder.itemView).setText(UserObject.getUserName(user), true);
        }
    }
}
