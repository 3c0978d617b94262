// Stand-in for Umeng social's UMImage (not served by any registry): an image given by drawable
// resource; the plain-text share of this stand-in does not attach it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
