/*
 * Lets the anchor create a live room through LivePrecenter. The start button sends the trimmed
 * room name to masterCreateRoom. The presenter then calls onCreateLiveSuccess, which shows the
 * room number and hides the name field and the start button. Once they are hidden, the room cannot
 * be created a second time from this screen.
 */
package com.sysarel.appui.ui.live

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.login.LiveContract
import com.sysarel.appui.mvp.login.LiveEnterRoomBean
import com.sysarel.appui.mvp.login.LivePrecenter
import com.sysarel.appui.ui.live.adapter.LiveInviteUserAdapter
import com.sysarel.appui.ui.live.bean.LiveInviteUserBean
import kotlinx.android.synthetic.main.activity_live.*

/**
 * The anchor's live room: the anchor names the room and creates it, then sees its room number
 * and the viewers that may be invited on stage.
 */
class LiveActivity : BaseActivity(), LiveContract.IView {

    companion object {
        /** Only the anchor opens this screen; isAnchor travels with it. */
        fun start(context: Context, isAnchor: Boolean) {
            context.startActivity(Intent(context, LiveActivity::class.java).putExtra("isAnchor", isAnchor))
        }
    }

    private val presenter by lazy { LivePrecenter(this) }
    // The invite rows the adapter shows. Nothing in this class adds to the list, so here it starts
    // empty and stays empty.
    private val inviteUsers = mutableListOf<LiveInviteUserBean>()

    override fun getLayoutResId() = R.layout.activity_live

    override fun initData() {
        iv_close.click { finish() }
        rv_invite.layoutManager = LinearLayoutManager(this)
        rv_invite.adapter = LiveInviteUserAdapter(R.layout.item_live_invite_user, inviteUsers)
        btn_start.click { presenter.masterCreateRoom(et_room_name.text.toString().trim(), null) }
    }

    override fun onCreateLiveSuccess(bean: BaseBean<LiveEnterRoomBean>?) {
        // A reply without data leaves the name field and the button in place, so the anchor can
        // try again.
        bean?.data?.let {
            tv_room.text = getString(R.string.live_room, it.roomId)
            et_room_name.visibility = View.GONE
            btn_start.visibility = View.GONE
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    // The loading and failure callbacks do nothing, so a failed create leaves the form as it was.
    override fun onFailure() {}
}
