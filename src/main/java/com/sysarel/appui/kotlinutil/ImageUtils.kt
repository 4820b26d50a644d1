package com.sysarel.appui.kotlinutil

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.sysarel.appui.utils.ImageLoaderUtil
import java.io.File
import java.io.FileOutputStream

@JvmName("loadUrl")
fun ImageView.loadPNG(url: String?) = ImageLoaderUtil.getInstance().loadImage(context, url, this)

fun loadPNG(iv: ImageView, url: String) = iv.loadPNG(url)

fun loadPNG(iv: ImageView, @DrawableRes res: Int) {
    Glide.with(iv).load(res).into(iv)
}

fun ImageView.loadHeadImg(url: String?) = ImageLoaderUtil.getInstance().loadUserHeadImage(context, url, this)

/** Saves the bitmap as a JPEG in dirPath; false when it could not be written. */
fun saveBitmap(context: Context, bitmap: Bitmap?, dirPath: String, fileName: String): Boolean {
    if (bitmap == null) return false
    return try {
        val dir = File(dirPath).apply { mkdirs() }
        FileOutputStream(File(dir, fileName)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        false
    }
}

/** Saves the bitmap to the camera folder, where the gallery finds it. */
fun Context.saveBitmap(bitmap: Bitmap, fileName: String): Boolean = saveBitmap(
    this, bitmap,
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").path,
    fileName
)

@JvmName("saveBitmapWith")
fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Boolean = context.saveBitmap(bitmap, fileName)
