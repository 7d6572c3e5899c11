/*
 * Eager singleton; loadImage sets a drawable resource on the view at once, on the caller's thread,
 * which must be the main one.
 */
package com.meltara.speech.voicereadsdk.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaderManager {
    public static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
