/*
 * Filters input so emoji never reach the text: each insertion is walked code point by code point,
 * and isEmoji decides which ones are dropped.
 */
package com.dorrenix.zhyg1.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that drops emoji from what is typed or pasted.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // kept stays null while no emoji has been seen, and returning null tells Android
                // to accept the source unchanged.
                StringBuilder kept = null;
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            // On the first emoji the text before it is copied, and later non-emoji
                            // code points are appended, so a, emoji, b becomes "ab".
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.appendCodePoint(codePoint);
                    }
                    i += count;
                }
                return kept;
            }
        }});
    }

    private static boolean isEmoji(int codePoint) {
        // Any code point from 0x1F000 up counts, as do 0x2600 to 0x27BF, the variation selectors
        // 0xFE00 to 0xFE0F and the zero-width joiner 0x200D.
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
