/*
 * Opens bottom picker dialogs from the pickerview library and reports choices through
 * OnSelectListener. showSex builds a two-item localized list and reuses showSinglePick. The two
 * time pickers share one setup: a date range from 1 January 1970 to now, a starting date, and a
 * flags array choosing which fields appear. Listener methods have empty defaults, so callers
 * override only the one their picker uses.
 */
package im.wink.app.messenger.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class PickViewUtils {

    public static void showSex(Context context, final OnSelectListener onSelectListener){
        List<String> mList = new ArrayList<>();
        // Index 0 is the localized "man" and index 1 the localized "women"; that index is what
        // onSingleSelect reports.
        mList.add(LocaleController.formatString("man" , R.string.man));
        mList.add(LocaleController.formatString("women" , R.string.women));
        showSinglePick(context , mList , onSelectListener);
    }

    public static void showSinglePick(Context context, final List<String> list,
                                      final OnSelectListener onSelectListener){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(onSelectListener!=null){
                    // Only the first-level index is used. The chosen string and its position in
                    // list are both passed back, e.g. picking the second row gives (list.get(1),
                    // 1).
                    onSelectListener.onSingleSelect(list.get(options1) , options1);
                }
            }
        }).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    public static void showTime(Context context, final OnSelectListener onSelectListener){
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(onSelectListener!=null){
                    onSelectListener.onDateSelect(date);
                }
            }
        });
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and the picker opens on 1 January 1990.
        // The time of day stays at the moment getInstance was called.
        selectedDate.set(1990 , 0 , 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970,0,1);
        // The upper bound is the current moment, so future dates cannot be picked.
        pvTime.setRangDate(startDate, Calendar.getInstance());
        pvTime.setDate(selectedDate);
        // Flags run year, month, day, hour, minute, second; only the date fields are shown.
        pvTime.setType(new boolean[]{true, true, true, false, false, false});
        pvTime.build().show();
    }


    public static void showTimeYear(Context context, final OnSelectListener onSelectListener){
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(onSelectListener!=null){
                    onSelectListener.onDateSelect(date);
                }
            }
        });
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970,0,1);
        pvTime.setRangDate(startDate, Calendar.getInstance());
        // Starts on today's date, unlike showTime, which opens on 1990.
        pvTime.setDate(selectedDate);
        // Only the year wheel is shown. The returned Date still carries the month, day and time
        // from the current date.
        pvTime.setType(new boolean[]{true, false, false, false, false, false});
        pvTime.build().show();
    }


    /**
     * Single-choice pickers call onSingleSelect and time pickers call onDateSelect.
     */
    public static class OnSelectListener {

        public void onSingleSelect(String result, int select) {

        }

        public void onDateSelect(Date date) {

        }
    }
}
