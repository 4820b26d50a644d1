/*
 * Payload that onCreateLiveSuccess receives inside BaseBean, holding three non-null strings.
 */
package com.sysarel.appui.mvp.login

data class LiveEnterRoomBean(
    val roomId: String,
    val pullUrl: String,
    val pushUrl: String,
)
