/*
 * Plain RecyclerView adapter for a list of activities, where each row shows a status, a name, an
 * enrolment count, a title and a picture. setData replaces the list and addItem extends it, and
 * both redraw every row. Rows are inflated from item_index_activity, and PullViewHolder looks up
 * their views once. onBindViewHolder then fills those views from the entry at the row's position.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.IndexActivityBean;

import java.util.ArrayList;
import java.util.List;

public class PullAdapter extends RecyclerView.Adapter<PullAdapter.PullViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<IndexActivityBean.RetDataBean> indexBean = new ArrayList<>();

    public void setData(List<IndexActivityBean.RetDataBean> data) {
        // Keeps the given list object itself, so later addItem calls append to that same list.
        indexBean = data;
        notifyDataSetChanged();
    }

    public void addItem(List<IndexActivityBean.RetDataBean> bean) {
        indexBean.addAll(bean);
        notifyDataSetChanged();
    }

    /**
     * Used both to inflate rows and by Glide; the one-argument constructor sets it.
     */
    private Context mContext;

    public PullAdapter(Context context) {
        mContext = context;
    }

    public PullAdapter() {
    }

    @NonNull
    @Override
    public PullViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_activity, parent, false);
        return new PullViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PullViewHolder holder, int position) {
        holder.stateTv.setText(indexBean.get(position).getStatus());
        holder.userNameTv.setText(indexBean.get(position).getName());
        // Appending "" makes the enrolment count a String, so it is set as text.
        holder.joinNumTv.setText(indexBean.get(position).getEnrollNum() + "");
        holder.titleTv.setText(indexBean.get(position).getTitle());
        // asBitmap decodes the image as a still bitmap, and the placeholder shows while it loads.
        Glide.with(mContext).load(indexBean.get(position).getImgUrl())
                .asBitmap()
                .placeholder(R.mipmap.c1_image2)
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return indexBean.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, so binding only changes their
     * content.
     */
    class PullViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView joinNumTv;
        TextView userNameTv;
        TextView stateTv;
        ImageView mImageView;

        public PullViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            joinNumTv = itemView.findViewById(R.id.join_num_tv);
            userNameTv = itemView.findViewById(R.id.user_name_tv);
            stateTv = itemView.findViewById(R.id.status_tv);
            mImageView = itemView.findViewById(R.id.iv);
        }
    }
}
