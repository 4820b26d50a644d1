/*
 * The picker calls filter for each item. Only GIFs are measured, by reading the image's bounds
 * without decoding its pixels. An item that is too small or too large gets back an IncapableCause
 * carrying the message, while null lets it through.
 */
package com.sysarel.appui.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * 选图过滤：GIF 至少 minWidth x minHeight 像素，且不超过 maxSize 字节；其他格式不受限制。
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering compares the item's type with constraintTypes, so any non-GIF returns null
        // here.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ignored) {
            // An unreadable image keeps width and height -1 and is refused below.
        }
        // Both bounds are minimums and the size is a maximum. With 320 by 320, a 300 by 400 GIF
        // fails on width, while a file of exactly maxSize bytes passes.
        if (options.outWidth < minWidth || options.outHeight < minHeight || item.size > maxSize) {
            // The limit is shown in whole megabytes by integer division, so a maxSize under K*K
            // reads as 0M.
            return new IncapableCause("GIF 图片需至少 " + minWidth + "x" + minHeight + " 像素，且不超过 "
                    + (maxSize / K / K) + "M");
        }
        return null;
    }
}
