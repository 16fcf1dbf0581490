package com.selbelia.logistics.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class InputUtils {
    //设置金额--小数点后最多只能输入 length位
    public static void setFilters(int length, EditText... editTexts) {
        // Only input after the dot is checked: the decimals there, less those replaced, plus those
        // typed. E.g. length 2: "12.3" and "4" gives 1+1-2=0, so input is kept; "12.34" and "5"
        // gives 2+1-2=1, so input is dropped. Returning "" drops the input and null keeps it.
        InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
            String text = dest.toString();
            int dot = text.indexOf(".");
            if (dot >= 0 && dstart > dot) {
                int acturalLength = text.length() - dot - 1 - (dend - dstart) + (end - start) - length;
                if (acturalLength > 0) {
                    return "";
                }
            }
            return null;
        };
        for (EditText editText : editTexts) {
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces every filter already on the field, e.g. a max-length filter.
            editText.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    //数字--整数
    public static void number(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    //小数--包括整数
    public static void numberAndDecimal(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
    }
}
