/*
 * Callbacks for taps on a row, its comment control or its text, each with the row position; one
 * comment overload also passes a text view.
 */
package com.dorrenix.zhyg1.ui.adapter.listener;

import android.view.View;
import android.widget.TextView;

public interface IndexAdapterItemListener {
    void onItemClick(View view, int position);

    void onCommentClick(View view, int position);

    void onTextClick(View view, int position);

    void onCommentClick(View view, TextView contentView, int position);
}
