/*
 * Opens a viewer's room screen. start puts the room id into the intent. initData shows that id
 * through the live_room string and finishes on the close icon.
 */
package com.sysarel.appui.ui.live

import android.content.Context
import android.content.Intent
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import kotlinx.android.synthetic.main.activity_audience.*

/**
 * A viewer's live room.
 */
class AudienceActivity : BaseActivity() {

    companion object {
        private const val ROOM_ID = "roomId"

        /**
         * initData reads the room id back under ROOM_ID, so it must travel under that key.
         */
        fun start(context: Context, roomId: String) {
            context.startActivity(Intent(context, AudienceActivity::class.java).putExtra(ROOM_ID, roomId))
        }
    }

    override fun getLayoutResId() = R.layout.activity_audience

    override fun initData() {
        tv_room.text = getString(R.string.live_room, intent.getStringExtra(ROOM_ID))
        iv_close.click { finish() }
    }
}
