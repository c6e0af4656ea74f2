/*
 * Reads an EditText's text with leading and trailing whitespace trimmed.
 */
package com.zaltalor.smartsports.utils;

import android.widget.EditText;

public class UIUtils {
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
