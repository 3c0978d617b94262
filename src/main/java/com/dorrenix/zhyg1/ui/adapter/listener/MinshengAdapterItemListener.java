/*
 * One callback giving the tapped view and its list position.
 */
package com.dorrenix.zhyg1.ui.adapter.listener;

import android.view.View;

public interface MinshengAdapterItemListener {
    void onItemClick(View view, int position);
}
