package com.sysarel.appui.network.entity

/**
 * An uploaded image's url, with the tag of the upload that asked for it.
 */
data class UploadImageBean(
    val name: String,
    val url: String,
    val tag: String
)
