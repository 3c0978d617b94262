/*
 * Shows, hides or queries the soft keyboard for an EditText through the InputMethodManager system
 * service.
 */
package com.library.okgo.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first, because showSoftInput acts on the focused view.
        editText.requestFocus();
        manager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        // Hiding needs only the field's window token, so the field does not have to hold focus.
        manager(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isSHowKeyboard(Context context, EditText editText) {
        return manager(context).isActive(editText);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
