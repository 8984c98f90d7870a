// Stand-in for the host messenger framework's RecyclerListView: a RecyclerView that reports taps and long taps on enabled rows.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class SelectionAdapter extends Adapter<ViewHolder> {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public abstract static class SectionsAdapter extends SelectionAdapter {
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public RecyclerListView(Context context) {
        super(context);
        // Rows get their click listeners as they are added; rows the adapter disables get none.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Enabled state is checked once, when a row attaches, and the rows get ordinary
                // click listeners. The framework's RecyclerListView sets no listeners on rows; it
                // finds the touched child in its touch handling and checks isEnabled at tap time.
                if (getAdapter() instanceof SelectionAdapter && !((SelectionAdapter) getAdapter()).isEnabled(getChildViewHolder(child))) {
                    return;
                }
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (onItemClickListener != null && position != NO_POSITION) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                child.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = getChildAdapterPosition(v);
                        return onItemLongClickListener != null && position != NO_POSITION && onItemLongClickListener.onItemClick(v, position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
}
