// Stand-in for hongyang's flowlayout-lib TagAdapter (not served by any registry): the tag list and
// the caller's getView() that makes one view per tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int count() {
        return datas == null ? 0 : datas.size();
    }

    T item(int position) {
        return datas.get(position);
    }
}
