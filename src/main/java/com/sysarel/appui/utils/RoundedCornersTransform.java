/*
 * A Glide bitmap transformation that centre-crops to the target size and then rounds only the
 * corners chosen by setNeedCorner. All four corners are rounded until setNeedCorner is called. The
 * radius and the four flags form one key that feeds equals, hashCode and the disk cache key, so
 * instances with equal settings share cached results.
 */
package com.sysarel.appui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再只把 setNeedCorner 选中的角切成 radius 像素的圆角。
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.sysarel.appui.utils.RoundedCornersTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    /**
     * The context is ignored, and radiusPx is used as pixels without any dp conversion.
     */
    public RoundedCornersTransform(Context context, int radiusPx) {
        this.radius = radiusPx;
    }

    /** 选择哪些角是圆角：左上、右上、左下、右下。 */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Call this before the transform goes into a request, because the flags are part of its
        // cache key.
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // roundedCorners takes its radii clockwise from top left, so the bottom-right flag comes
        // third and bottom-left last. A false flag passes 0, which leaves that corner square.
        return TransformationUtils.roundedCorners(pool, cropped, leftTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, leftBottom ? radius : 0);
    }

    private String key() {
        // Example: radius 8 with only the top corners rounded gives ID followed by
        // "8.0truetruefalsefalse".
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every distinct key gives Glide a separately cached bitmap.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
