// Stand-in for Android-PickerView's OptionsPickerView: a dialog with a list; tapping an entry picks it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends Dialog {
    private final ListView listView;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        super(context);
        listView = new ListView(getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an entry picks it at once here; Android-PickerView picks from wheel
                // columns when its confirm button is pressed.
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(position, 0, 0, view);
                }
            }
        });
        setContentView(listView);
    }

    public void setPicker(List<T> items) {
        listView.setAdapter(new ArrayAdapter<T>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    /** The options list; listView.performItemClick(null, i, i) picks entry i. */
    public ListView getListView() {
        return listView;
    }
}
