/*
 * Loads images into views through Glide, with one public method per kind of image. Each method
 * builds a fresh RequestOptions that picks a scale or shape transform and a placeholder drawable,
 * caches the decoded resource on disk, then runs
 * Glide.with(context).load(model).apply(options).into(target). Callers reach these methods through
 * the lazily created shared instance from getInstance(). The methods share no state apart from
 * that instance, so they can be called in any order.
 */
package com.sysarel.appui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.starfire.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 图片加载工具类
 */

public class ImageLoaderUtil {


    /**
     * Holds the single shared instance; it stays null until getInstance() first runs.
     */
    static ImageLoaderUtil instance = null;

    private ImageLoaderUtil() {
    }

    /**
     * Uses double-checked locking: the outer null check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each creating an instance.
     */
    public static ImageLoaderUtil getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (instance == null) {
                    instance = new ImageLoaderUtil();
                }
            }


        }
        return instance;
    }

    /**
     * 加载图片
     */
    public void loadImage(Context cx, Object url, ImageView img) {
        // Takes any model Glide accepts, such as a resource id or a Uri, and sets no transform.
        // The error drawable shows when the load fails, and RESOURCE caches only the decoded
        // result on disk.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_default)
                .placeholder(R.mipmap.img_default)//加载占位图
                .fallback(R.mipmap.img_default)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * 加载图片保持正比
     */
    public void loadImage(Context cx, String url, ImageView img) {
        // Java picks between the two loadImage overloads by the argument's static type, so a
        // String URL lands here and is center-cropped, while the same URL typed as Object goes to
        // the overload above with no crop.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_default)//加载占位图
                .error(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * fitCenter scales the image to fit inside the view while keeping its aspect ratio, so the
     * whole image stays visible.
     */
    public void loadImageFitCenter(Context cx, String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.img_default)//加载占位图
                .error(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * 加载图片保持正比
     */
    public void loadImageCenterInside(Context cx, Object url, ImageView img) {
        // centerInside never enlarges an image that is already smaller than the view; it only
        // shrinks larger ones to fit.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.mipmap.img_default)//加载占位图
                .error(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy. RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * 加载图片
     */
    public void loadImagePayCode(Context cx, String url, ImageView img) {
        // Uses the same options as the Object overload of loadImage but takes only String URLs.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default)//加载占位图
                .error(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * circleCrop crops the image to a circle, and the head drawable stands in while the image
     * loads, fails or has a null URL.
     */
    public void loadUserHeadImage(Context cx, String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.ic_head)//加载占位图
                .error(R.mipmap.ic_head)
                .fallback(R.mipmap.ic_head)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * Applies centerCrop with no shape transform, so any round look must come from the circle_img
     * drawable or from the view itself.
     */
    public void loadCircleImage(Context cx, String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.circle_img)//加载占位图
                .error(R.mipmap.circle_img)
                .fallback(R.mipmap.circle_img)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    public void loadGoodsImage(Context cx, String url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.square_img)//加载占位图
                .error(R.mipmap.square_img)
                .fallback(R.mipmap.square_img)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * Like the Object loadImage but with centerCrop, and it shows the banner drawable until the
     * load completes.
     */
    public void loadBannerImage(Context cx, Object url, ImageView img) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.banner)//加载占位图
                .error(R.mipmap.banner)
                .fallback(R.mipmap.banner)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * Hands the result to the caller's target instead of an ImageView, so the caller decides where
     * the Drawable goes. The target also receives the placeholder, error and fallback drawables
     * through its load callbacks.
     */
    public void getDrawable(final Context cx, Object url, SimpleTarget<Drawable> target) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.banner)//加载占位图
                .error(R.mipmap.banner)
                .fallback(R.mipmap.banner)//url null占位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(target);
    }

    public void loadRoundBannerImage(Context cx, Object url, ImageView img) {
        // The 8 dp radius is converted to pixels for the current screen density. The corner flags
        // go to the transform as given, and because RESOURCE caches the transformed result, later
        // loads reuse the rounded bitmap.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(cx, DensityUtil.dp2px(8f));
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.banner)//加载占位图
                .error(R.mipmap.banner)
                .fallback(R.mipmap.banner)//url null占位图
                .transform(roundedCornersTransform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    public void loadCircleSquareImage(Context cx, Object url, ImageView img, int radius) {
        // The radius is taken in dp and converted to pixels here, so radius 8 gives the same
        // on-screen size as the banner method above.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(cx, DensityUtil.dp2px(radius));
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.square_img)//加载占位图
                .error(R.mipmap.square_img)
                .fallback(R.mipmap.square_img)//url null占位图
                .transform(roundedCornersTransform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide
                .with(cx)
                .load(url)
                .apply(options)
                .into(img);
    }

    /**
     * 加载gif
     */
    public void loadGif(Context context, int rawId, ImageView imageView) {
        // Passes -1 as a sentinel meaning the loop count stored in the GIF file is left as it is.
        loadGif(context, rawId, imageView, -1);
    }

    public void loadGif(Context context, int rawId, final ImageView imageView, final int count) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Loads a raw or drawable resource id into an anonymous target so the animation can be
        // controlled before and after it is shown.
        Glide
                .with(context)
                .load(rawId)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Only a GifDrawable result is handled; a static image decoded from the id
                        // is dropped, and the view stays unchanged.
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            // Any count other than -1 overrides the file's own looping; for
                            // example, a count of 1 plays the animation once.
                            if (count != -1) {
                                gifDrawable.setLoopCount(count);
                            }
                            imageView.setImageDrawable(resource);
                            gifDrawable.start();
                            gifDrawable.stop();
                            gifDrawable.start();
                        }
                    }
                });
    }


}
