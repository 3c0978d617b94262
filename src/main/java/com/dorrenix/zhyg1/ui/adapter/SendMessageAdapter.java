/*
 * Feeds a GridView from the caller's picture list, which it holds by reference and changes in
 * place when a picture is deleted. getView loads entries that start with http as URLs and all
 * others as files through Glide, and the position just past the last picture shows the add cell. A
 * delete removes the entry, brings back the add cell, calls the optional DelClick and posts an
 * EventDelAtyPicBean. That event carries the picture's type and its index among pictures of that
 * type.
 */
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

import java.io.File;
import java.util.List;

/**
 * Picture grid of an edit screen: the pictures (server URLs or local file paths), then an "add"
 * cell while goneAdd is 1. A picture's delete icon removes it from the caller's list.
 */
public class SendMessageAdapter extends BaseAdapter {

    public interface DelClick {
        void onDel(View view, int pos);
    }

    /**
     * The owning screen shares this list, so deletions made here are visible there. Additions made
     * there need a notify, which setGoneAdd does.
     */
    private final List<String> picData;
    private final Context context;
    private int goneAdd = 1;
    private DelClick delClick;

    public SendMessageAdapter(List<String> picData, Context context) {
        this.picData = picData;
        this.context = context;
    }

    /** 1 shows the add cell after the pictures, 0 hides it. */
    public void setGoneAdd(int goneAdd) {
        this.goneAdd = goneAdd;
        notifyDataSetChanged();
    }

    public void setDelClick(DelClick delClick) {
        this.delClick = delClick;
    }

    @Override
    public int getCount() {
        // For example, two pictures with goneAdd 1 give three cells, and the third is the add
        // cell.
        return picData.size() + (goneAdd == 1 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < picData.size() ? picData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled, so each branch below sets the delete icon's visibility again rather
        // than trusting the old state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_send_message_pic, parent, false);
        ImageView picIv = (ImageView) view.findViewById(R.id.pic_iv);
        View delIv = view.findViewById(R.id.del_iv);
        if (position >= picData.size()) {
            picIv.setImageResource(R.mipmap.forum_add_pic);
            delIv.setVisibility(View.GONE);
            return view;
        }
        String pic = picData.get(position);
        if (pic.startsWith("http")) {
            Glide.with(context).load(pic).placeholder(R.mipmap.c1_image2).into(picIv);
        } else {
            Glide.with(context).load(new File(pic)).placeholder(R.mipmap.c1_image2).into(picIv);
        }
        delIv.setVisibility(View.VISIBLE);
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is taken from the entry's prefix, the same test getView uses to choose
                // between a URL and a file.
                String type = picData.get(position).startsWith("http") ? "url" : "file";
                // Index among the pictures of the same type, as the caller keeps them apart.
                int pos = 0;
                for (int i = 0; i < position; i++) {
                    // For example, with picData [http a, /b, http c] and a tap at index 2, the
                    // type is url and only index 0 matches, so pos is 1.
                    if (picData.get(i).startsWith("http") == type.equals("url")) {
                        pos++;
                    }
                }
                // Removing the entry shifts every later picture down by one before the grid
                // redraws.
                picData.remove(position);
                // Removing a picture always leaves room, so the add cell returns even if the owner
                // had hidden it.
                goneAdd = 1;
                notifyDataSetChanged();
                if (delClick != null) {
                    // The listener gets the index in the whole list, as it was before the removal.
                    delClick.onDel(v, position);
                }
                EventBus.getDefault().post(new EventDelAtyPicBean(true, pos, type));
            }
        });
        return view;
    }
}
