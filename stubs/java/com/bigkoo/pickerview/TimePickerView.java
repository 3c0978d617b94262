// Stand-in for Android-PickerView 3.2.x TimePickerView (not served by any registry): offers a
// DatePicker in an AlertDialog, limited to the range date, and reports the confirmed date.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Year, month and day are offered (the columns the app asks for with setType); the other fields keep the start date's values. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The type array is ignored here, so a date picker appears whatever it asks for; in the
         * library its six flags choose which of the year, month, day, hour, minute and second
         * wheels are shown.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        final DatePicker picker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            picker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            picker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) initial.clone();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        View submit = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        builder.listener.onTimeSelect(chosen.getTime(), submit);
                    }
                })
                .show();
    }
}
