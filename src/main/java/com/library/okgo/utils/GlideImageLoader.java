/*
 * Loads an image URL into an ImageView with Glide, showing one resource while it loads and again
 * if it fails.
 */
package com.library.okgo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {

    public void onDisplayImageWithDefault(Context context, ImageView imageView, String url, int defaultRes) {
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }
}
