package com.dorrenix.zhyg1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.EventDelAtyPicBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Picture grid: the pictures (server URLs and local file paths), then an add cell while goneAdd is
 * 1. A picture's delete icon removes it from the list and posts EventDelAtyPicBean with its index
 * among the pictures of its kind ("url" or "file").
 */
public class SendMessageAdapter extends BaseAdapter {
    private List<String> mPicData;
    private Context mContext;
    private int goneAdd = 1;
    private DelClick mDelClick;

    public SendMessageAdapter(List<String> picData, Context context) {
        mPicData = picData;
        mContext = context;
    }

    public void setGoneAdd(int goneAdd) {
        this.goneAdd = goneAdd;
    }

    public void setDelClick(DelClick delClick) {
        mDelClick = delClick;
    }

    @Override
    public int getCount() {
        return mPicData.size() + (goneAdd == 1 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mPicData.size() ? mPicData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_send_pic, parent, false);
        ImageView picIv = (ImageView) view.findViewById(R.id.pic_iv);
        ImageView delIv = (ImageView) view.findViewById(R.id.del_iv);
        if (position >= mPicData.size()) {
            picIv.setImageResource(R.drawable.shape_pic_add);
            delIv.setVisibility(View.GONE);
            return view;
        }
        Glide.with(mContext).load(mPicData.get(position)).placeholder(R.mipmap.c1_image2).into(picIv);
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = isUrl(mPicData.get(position)) ? "url" : "file";
                int pos = 0;
                for (int i = 0; i < position; i++) {
                    if (type.equals(isUrl(mPicData.get(i)) ? "url" : "file")) {
                        pos++;
                    }
                }
                mPicData.remove(position);
                goneAdd = 1;
                notifyDataSetChanged();
                if (mDelClick != null) {
                    mDelClick.onDel(v, position);
                }
                EventBus.getDefault().post(new EventDelAtyPicBean(true, pos, type));
            }
        });
        return view;
    }

    private static boolean isUrl(String pic) {
        return pic.startsWith("http://") || pic.startsWith("https://");
    }

    public interface DelClick {
        void onDel(View view, int pos);
    }
}
