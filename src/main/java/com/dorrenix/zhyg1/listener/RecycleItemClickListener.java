/*
 * Callback that list adapters call with the tapped view and its row position.
 */
package com.dorrenix.zhyg1.listener;

import android.view.View;

public interface RecycleItemClickListener {

    void onItemClick(View view, int position);

    void onCustomClick(View view, int position);
}
