package com.sysarel.appui.ui.adapter

/** A type with its picture, as TypeAdapter shows it. */
data class TypeBean(val img: String, val name: String)
