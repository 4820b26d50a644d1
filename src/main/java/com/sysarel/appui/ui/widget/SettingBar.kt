/*
 * The row builds its two TextViews in code and reads their starting texts from XML attributes;
 * afterwards callers can change only the right one.
 */
package com.sysarel.appui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.getDp

/**
 * A settings row: its name on the left (leftText) and a value on the right (rightText).
 */
class SettingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftView = TextView(context)
    private val rightView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = getDp(50)
        setPadding(getDp(16), 0, getDp(16), 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // A leftText or rightText left out of the XML comes back null, which leaves that view
        // blank.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar)
        leftView.text = a.getString(R.styleable.SettingBar_leftText)
        rightView.text = a.getString(R.styleable.SettingBar_rightText)
        // The typed array is released as soon as both strings are read.
        a.recycle()
        leftView.setTextColor(ContextCompat.getColor(context, R.color.text_home))
        rightView.setTextColor(ContextCompat.getColor(context, R.color.text_content_sub))
        // Zero width with weight 1 gives the name all the spare width, which pushes the value to
        // the right edge.
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
        isClickable = true
    }

    /**
     * Returns this so that calls can be chained.
     */
    fun setRightText(text: String?): SettingBar {
        rightView.text = text
        return this
    }

    fun getRightText(): CharSequence = rightView.text
}
