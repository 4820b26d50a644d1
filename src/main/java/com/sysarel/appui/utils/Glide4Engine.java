/*
 * Implements the image picker's ImageEngine with Glide 4. Grid thumbnails are decoded as still
 * bitmaps, squared to resize pixels and centre-cropped behind a placeholder. Previews are scaled
 * to fit within resizeX by resizeY at high priority.
 */
package com.sysarel.appui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图的图片加载：用 Glide 4 加载缩略图和预览图。
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes only a single frame, so an animated source such as a GIF stays still in
        // the grid.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Without asBitmap an animated image can play in the preview. fitCenter keeps the whole
        // image visible instead of cropping it.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }
}
