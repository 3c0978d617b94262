/*
 * Shows string keywords as checkbox chips and lets the user pick up to three. Picks live in
 * selectKey as layout position → keyword, and getSelectKey hands that map to callers. Each bind
 * first resets a chip to the unpicked style and then reapplies the picked style if its position is
 * in the map, so recycled chips match the map. A click adds or removes the position and restyles
 * the chip in place.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class HuoDongKeywordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Position → keyword of the picked chips; the click handler keeps it at no more than three
     * entries.
     */
    private HashMap<Integer, String> selectKey = new HashMap<>();
    private int mKeyNum;
    private int pos;
    private boolean select = false;

    public HuoDongKeywordAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setSelect(boolean select) {
        this.select = select;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so callers see later picks and can change it.
     */
    public HashMap<Integer, String> getSelectKey() {
        return selectKey;
    }

    public RecycleItemClickListener mItemClickListener;

    public void setItemClickListener(RecycleItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        // 每次绑定都先重置为未选中样式，避免复用的条目带着之前的选中样式
        helper.setText(R.id.keyword_cb, item);
        helper.setBackgroundRes(R.id.keyword_cb, R.drawable.shape_stroke_gray_999_radius_5);
        helper.setTextColor(R.id.keyword_cb, mContext.getResources().getColor(R.color.color_gray_666666));
        helper.setChecked(R.id.keyword_cb, false);
        // A keyword already picked (kept in selectKey) shows picked again when its row is rebound.
        if (selectKey.containsKey(helper.getLayoutPosition())) {
            helper.setChecked(R.id.keyword_cb, true);
            helper.setTextColor(R.id.keyword_cb, Color.WHITE);
            helper.setBackgroundRes(R.id.keyword_cb, R.drawable.shape_solid_295e9e_radius_5);
        }
        final CheckBox key = helper.getView(R.id.keyword_cb);
        mKeyNum = 0;

        // The handler captures this bind's item and holder, so the keyword it stores is the one
        // shown on the chip.
        helper.getView(R.id.keyword_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this runs. With three picks held, say positions
                // 0, 2 and 5, checking 7 only shows a toast: 7 is not added and no picked style is
                // applied.
                if (key.isChecked()) {
                    // 最多能选三个key
                    if (selectKey.size() >= 3)
                        ToastUtil.showToast(mContext.getApplicationContext(), "最多选三个");
                    else {
                        // Keyed by the layout position at click time, the same key the bind step
                        // checks.
                        selectKey.put(helper.getLayoutPosition(), item);
                        helper.setTextColor(R.id.keyword_cb, Color.WHITE);
                        helper.setBackgroundRes(R.id.keyword_cb, R.drawable.shape_solid_295e9e_radius_5);
                    }
                } else {
                    helper.setBackgroundRes(R.id.keyword_cb, R.drawable.shape_stroke_gray_999_radius_5);
                    helper.setTextColor(R.id.keyword_cb, mContext.getResources().getColor(R.color.color_gray_666666));
                    // Removing a key that is not in the map leaves the map unchanged.
                    selectKey.remove(helper.getLayoutPosition());
                }
            }
        });



    }


}
