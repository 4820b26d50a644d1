package com.sysarel.appui.kotlinutil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The application context, set when the application is created. */
lateinit var appContext: Context

fun View.click(block: () -> Unit) = setOnClickListener { block() }

@JvmName("clickView")
fun click(view: View, block: () -> Unit) = view.click(block)

fun toast(msg: String?) {
    if (!msg.isNullOrEmpty()) Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
}

fun toast(@StringRes res: Int) = toast(appContext.getString(res))

@JvmName("toastText")
fun String.toast() = toast(this)

fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

/** Copies text to the clipboard and says so. */
fun Context.copyText(text: CharSequence) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("text", text))
    toast("复制成功")
}

@JvmName("copyTextWith")
fun copyText(context: Context, text: CharSequence) = context.copyText(text)

fun doubleToStr(value: Double, scale: Int): String =
    BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()

/** Two decimal places, as money is shown. */
fun Double.getDouble_2(): String = doubleToStr(this, 2)

fun String.getDouble_2(): String = (toDoubleOrNull() ?: 0.0).getDouble_2()

@JvmName("double2")
fun getDouble_2(v: Double): String = v.getDouble_2()

@JvmName("string2")
fun getDouble_2(v: String): String = v.getDouble_2()

/** Epoch milliseconds as yyyy-MM-dd HH:mm:ss. */
fun Long.formatDateTime(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(this))

@JvmName("formatTime")
fun formatDateTime(time: Long): String = time.formatDateTime()

/** dp as pixels of this screen. */
val Int.getDp: Int
    get() = (this * appContext.resources.displayMetrics.density + 0.5f).toInt()

fun Int.getDp(): Int = getDp

@JvmName("dp")
fun getDp(dp: Int): Int = dp.getDp

fun Context.inflate(@LayoutRes id: Int): View = LayoutInflater.from(this).inflate(id, null)

@JvmName("inflateWith")
fun inflate(context: Context, @LayoutRes id: Int): View = context.inflate(id)
