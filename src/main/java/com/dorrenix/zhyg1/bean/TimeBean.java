/*
 * Supplies one picker row: getPickerViewText returns textFormat as the shown label, while year,
 * month and dayOfMonth are separate public strings that nothing here keeps in step with it, so a
 * null textFormat gives a null label.
 */
package com.dorrenix.zhyg1.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择时间
 */
public class TimeBean implements IPickerViewData{
    public String textFormat;
    public String year;
    public String month;
    /**
     * dayOfMonth : 01
     * month : 03
     * year : 2017
     */

    public String dayOfMonth;

    @Override
    public String toString() {
        return "TimeBean{" +
                "textFormat='" + textFormat + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", dayOfMonth='" + dayOfMonth + '\'' +
                '}';
    }

    @Override
    public String getPickerViewText() {
        return textFormat;
    }
}
