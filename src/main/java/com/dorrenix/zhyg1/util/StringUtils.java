/*
 * String helpers: full-width to half-width conversion, percentage formatting and resolving a Uri
 * to a file path.
 */
package com.dorrenix.zhyg1.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Locale;

public class StringUtils {

    /** Turns full-width (SBC) characters into half-width (DBC) ones. */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes a plain space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /** A ratio as a percentage with one decimal: 0.333 gives "33.3%". */
    public static String formatNumber(double ratio) {
        // Locale.US keeps the decimal point a dot on every device; 0.0 gives "0.0%".
        return String.format(Locale.US, "%.1f%%", ratio * 100);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other Uris are queried for the media DATA column; null comes back if the cursor is null
        // or empty or lacks the column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }
}
