/*
 * Binds full-height short-video rows for a BaseQuickAdapter and gives each item its own VOD
 * player, built on the item's first bind and kept on the item as a PlayerInfo so later binds reuse
 * it. mCurrentPosition and mPlayerInfo mark the video on screen: setCurrentPosition stops the old
 * player and starts the new one, and resumePlayer and pauseCurPlayer act on that same position.
 * Player observer callbacks find their row in mData and update its buffering layout, play icon,
 * progress bar and music button. Play and pause changes go out as a "videoPlayerStateChangeAction"
 * broadcast. The isFirstInit, isReLogin and tag fields decide whether a newly built player starts
 * at once.
 */
package com.sysarel.appui.ui.adapter

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.neliveplayer.playerkit.sdk.LivePlayer
import com.netease.neliveplayer.playerkit.sdk.PlayerManager
import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig
import com.netease.neliveplayer.playerkit.sdk.model.CacheConfig
import com.netease.neliveplayer.playerkit.sdk.model.DataSourceConfig
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView
import com.netease.nim.starfire.R
import com.netease.player.ShortPlayerObserver
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.loadHeadImg
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.ui.fragment.HomeVideosFragment.PlayerInfo
import com.sysarel.appui.ui.widget.dialog.MessageDialog

/**
 * 功能：短视频适配器
 */
class ListVideoAdapter(layoutId: Int, data: List<HomeVideoBean>) :
                    BaseQuickAdapter<HomeVideoBean, BaseViewHolder>(layoutId, data) {
    /**
     * Set by stopAllVideo; a later player built while isFirstInit is false stays paused instead of
     * starting, and that build clears the flag.
     */
    private var isReLogin = false
    /**
     * Index of the video on screen; startPlayer, resumePlayer, watch tracking and the broadcasts
     * all use it.
     */
    var mCurrentPosition: Int = 0
    /**
     * PlayerInfo of the current item; setCurrentPosition and resumePlayer replace it, and
     * stopAllVideo clears its player.
     */
    private var mPlayerInfo: PlayerInfo? = null
    val TAG = ListVideoAdapter::class.java.simpleName
    /**
     * Highest progress percent seen so far for mLastPosition; it is reset to 0 whenever the
     * current position changes.
     */
    var mWatchPercent = 0f
    var mLastPosition = -1
    /**
     * Holds 2 by default; any other value keeps the first player built after construction or after
     * stopAllVideo paused.
     */
    private var tag = 2
    private var isFirstInit = true
    /**
     * Allows only one error dialog at a time; the dialog's confirm or cancel clears it.
     */
    var isErrorShow = false

    fun setTag(indexTag: Int) {
        this.tag = indexTag
    }

    /**
     * Only logs the payloads; the binding itself is done by the superclass.
     */
    override fun onBindViewHolder(holder : BaseViewHolder, position : Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        Log.i(TAG, "onBindViewHolder: $payloads")
    }

    override fun convert(helper: BaseViewHolder, item: HomeVideoBean?) {
        if (item != null) {
            // Each row fills the parent's height, so one video takes the whole screen.
            helper.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val coverImage = helper.getView<ImageView>(R.id.render_cover)
            var playerInfo: PlayerInfo? = item.playerInfo
            if (playerInfo == null) {
                // instantiatePlayerInfo also stores the result on mData[position], so later binds
                // of this item skip this block and its click handlers.
                playerInfo = instantiatePlayerInfo(helper.layoutPosition, PlayerInfo())
                val advanceSingleTextureView = helper.getView<AdvanceTextureView>(R.id.live_texture)
                val bufferLayout = helper.getView<LinearLayout>(R.id.buffering_prompt)
                val playImg = helper.getView<ImageView>(R.id.iv_play)
                val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
                // The handlers read helper.layoutPosition at click time. The play icon resumes the
                // video at mCurrentPosition, not necessarily this row.
                click(advanceSingleTextureView) {
                    pausePlayerInfo(helper.layoutPosition)
                }
                click(playImg) {
                    resumePlayer()
                }
                progressBar.progress = 0
                bufferLayout.visibility = View.VISIBLE
                playImg.visibility = View.VISIBLE
                playerInfo.advanceSingleTextureView = advanceSingleTextureView
                playerInfo.bufferLayout = bufferLayout
                playerInfo.progressBar = progressBar
                playerInfo.coverImage = coverImage
                playerInfo.playImage = playImg
                playerInfo.mscBtn = helper.getView(R.id.music_btn)
                // Each player starts muted. Only onFirstVideoRendered for the current item, or
                // startPlayer, unmutes it.
                playerInfo.vodPlayer?.setupRenderView(advanceSingleTextureView, VideoScaleMode.FULL)
                playerInfo.vodPlayer?.setMute(true)
                playerInfo.mscBtn?.stopMusic()
            }

            // Keeps mPlayerInfo in step when the current row is bound.
            if (mCurrentPosition == helper.layoutPosition) {
                mPlayerInfo = item.playerInfo
            }
            if (item.videoBean != null) {
                val ivHead = helper.getView<ImageView>(R.id.iv_head)
                val ivAdd = helper.getView<ImageView>(R.id.iv_add)
                val ivZan = helper.getView<ImageView>(R.id.zan_img)
                val ivShare = helper.getView<ImageView>(R.id.share_img)
                val zan_count = helper.getView<TextView>(R.id.zan_count)
                val comment_count = helper.getView<TextView>(R.id.comment_count)
                val share_count = helper.getView<TextView>(R.id.share_count)
                val audioSrc = helper.getView<TextView>(R.id.audioSrc)
                val videoTitle_bottom = helper.getView<TextView>(R.id.videoTitle)
                item.videoBean?.snapshotUrl?.let { coverImage.loadPNG(it) }
                ivHead.loadHeadImg(item.videoBean?.customerHead)
                zan_count.text = item.videoBean?.likeNum.toString()
                comment_count.text = item.videoBean?.evaluateNum.toString()
                // A positive flagFollow hides the follow button, and a positive flagLike picks the
                // red icon.
                ivAdd.visibility = if (item.videoBean!!.flagFollow > 0) View.GONE else View.VISIBLE
                helper.getView<TextView>(R.id.videoTitle).text = "@${item.videoBean?.customerName}"
                helper.getView<TextView>(R.id.videoBrief).text = item.videoBean?.videoDescription
                ivZan.setImageResource(if(item.videoBean!!.flagLike > 0) R.drawable.ic_zan_red else R.drawable.ic_zan_while)
            }
            // These clicks go to the adapter's item-child click listener. They are registered on
            // every bind, unlike the video and play-icon clicks above.
            helper.addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.iv_add)
                .addOnClickListener(R.id.ll_zan)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.ll_share)
        }
    }

    /**
     * Builds and configures the player for the item at position, registers its observer and
     * decides whether it starts now. It then writes the PlayerInfo back into mData.
     */
    protected fun instantiatePlayerInfo(position: Int, playerInfo: PlayerInfo): PlayerInfo {
        Log.i(TAG, "instantiatePlayerInfo $position")
        val options = VideoOptions()
        // 50 MB, the same size startPlayer restores after stopPlayer lowers it to 20 MB.
        options.bufferSize = (50 * 1024 * 1024).toLong()
        options.hardwareDecode = false
        options.bufferStrategy = VideoBufferStrategy.ANTI_JITTER
        options.loopCount = -1
        //精确seek，此字段只用于VOD
        options.isAccurateSeek = true

        val dataSourceConfig = DataSourceConfig()
        //配置本地缓存
        dataSourceConfig.cacheConfig = CacheConfig(true, null)
        options.dataSourceConfig = dataSourceConfig

        val vodPlayer = PlayerManager.buildVodPlayer(
                mContext,
                mData?.get(position)?.videoBean?.sdMp4Url,
                options
        )
        val playerObserver = object : ShortPlayerObserver(position) {
            override fun onError(code: Int, extra: Int) {
                Log.e(TAG, "player mCurrentPosition:$position ,onError code:$code extra:$extra")
                // The failing player is stopped first. The dialog appears only if none is showing
                // and the current video is not playing.
                stopPlayer(mData?.get(position)?.playerInfo)
                if(!isErrorShow) {
                    // An error from a neighbouring, preloaded player stays silent while the
                    // on-screen video plays.
                    if(mData[mCurrentPosition]?.playerInfo?.vodPlayer?.isPlaying ?: false) {
                        return
                    }
                    isErrorShow = true
                    MessageDialog.Builder(mContext as FragmentActivity)
                        .setTitle("播放错误")
                        .setConfirm("确定")
                        .setMessage("错误码：$code")
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: Dialog?) {
                                isErrorShow = false
                            }

                            override fun onCancel(dialog: Dialog?) {
                                isErrorShow = false
                            }
                        })
                        .show()
                }
            }

            override fun onStateChanged(stateInfo: StateInfo?) {
                // Ignores callbacks that arrive after the list has been emptied.
                if (mData.size == 0) return
                val data = mData[getPosition()]
                val info = data?.playerInfo
                when(stateInfo?.state) {
                    LivePlayer.STATE.ERROR -> {
                        Log.d(TAG, "ERROR" + position)
                    }
                    LivePlayer.STATE.IDLE -> {
                        Log.d(TAG, "IDLE" + position)
                    }
                    LivePlayer.STATE.PREPARED -> {
                        Log.d(TAG, "PREPARED" + position)
                   }
                    LivePlayer.STATE.PREPARING -> {
                        Log.d(TAG, "PREPARING" + position)
                        info?.bufferLayout?.visibility = View.VISIBLE
                        info?.playImage?.visibility = View.GONE
                        // The views come from mData, but the music button comes from the
                        // PlayerInfo passed into this call.
                        playerInfo.mscBtn?.playMusic()
                    }
                    LivePlayer.STATE.PLAYING -> {
                        Log.d(TAG, "PLAYING" + position)
                        info?.playImage?.visibility = View.GONE
                        playerInfo.mscBtn?.playMusic()
                    }
                    LivePlayer.STATE.PAUSED -> {
                        Log.d(TAG, "PAUSED" + position)
                        info?.playImage?.visibility = View.VISIBLE
                        playerInfo.mscBtn?.stopMusic()
                    }
                    LivePlayer.STATE.STOPPED -> {
                        Log.d(TAG, "STOPPED" + position)
                        info?.playImage?.visibility = View.VISIBLE
                        playerInfo.mscBtn?.stopMusic()
                    }
                    else -> {
                    }
                }
            }

            // The first frame hides the buffering layout and play icon and binds the render view
            // again. It unmutes only the current item and pauses any other, so preloaded
            // neighbours stay silent.
            override fun onFirstVideoRendered() {
                Log.e(TAG, "onFirstVideoRendered，mCurrentPosition->" + mCurrentPosition + ",getPosition()->" + getPosition())
                val data = mData[getPosition()]
                val info = data?.playerInfo
                info?.vodPlayer?.getSnapshot()
                info?.bufferLayout?.visibility = View.GONE
                info?.playImage?.visibility = View.GONE
                playerInfo.mscBtn?.playMusic()
                info?.vodPlayer?.setupRenderView(info.advanceSingleTextureView, VideoScaleMode.FULL)
                if (mCurrentPosition == getPosition()) {
                    info?.vodPlayer?.setMute(false)
                } else {
                    pausePlayerInfo(getPosition())
                }
            }

            // With 5 items, completion at positions 0 to 3 asks the listener to turn the page,
            // while position 4 does not.
            override fun onCompletion() {
                super.onCompletion()
                //不是最后一个视频时翻到下一页
                if (position < (mData.size - 1)) {
                    if (listener != null) {
                        listener!!.onNextPage(position)
                    }
                }
            }

            // The secondary progress is the cached share. For example, 30000 cached of a 60000
            // duration gives 50.
            override fun onCurrentPlayProgress(currentPosition: Long, duration: Long, percent: Float, cachedPosition: Long) {
                super.onCurrentPlayProgress(currentPosition, duration, percent, cachedPosition)
                val data = mData[getPosition()]
                val info = data?.playerInfo
                if (info != null) {
                    info.progressBar?.progress = percent.toInt()
                    if (duration != 0L) {
                        info.progressBar?.secondaryProgress = (100 * cachedPosition / duration).toInt()
                    }
                }
                //////////////////看视频完成率///////////////////
                val item = getItem(mCurrentPosition)
                // Watch tracking always uses the current item, whichever player reported. A video
                // already marked watched is skipped.
                if (item?.videoBean?.isHasWatched == true) return

                if (mCurrentPosition != mLastPosition) {
                    mLastPosition = mCurrentPosition
                    mWatchPercent = 0f
                }
                // Percent values that keep rising only raise the maximum. A report that does not
                // exceed it, such as 3 after 95, marks the video watched and broadcasts a pause.
                if (mWatchPercent < percent) {
                    mWatchPercent = percent
                } else {
                    item?.videoBean?.isHasWatched = true
                    notifyVideoPlayerStateChanged(false, mCurrentPosition)
                }
            }
        }
        vodPlayer.setAutoRetryConfig(AutoRetryConfig())
        vodPlayer.registerPlayerObserver(playerObserver, true)
        Log.i(TAG, "play start,instantiatePlayerInfo position" + position + "，vodPlayer" + vodPlayer)
        // With tag 1, the first build after construction stays paused and later builds start. With
        // tag 2 and isReLogin set, one build stays paused and clears both flags.
        if(tag != 2 && isFirstInit) {
            isFirstInit = false
            playerInfo.isPaused = true
        } else if (!isReLogin) {
            // Autostart announces playback, unless the video is already marked watched.
            vodPlayer.start()
            notifyVideoPlayerStateChanged(true, position)
        } else {
            isReLogin = false
            isFirstInit = false
            playerInfo.isPaused = true
        }

        playerInfo.playURL = mData[position]?.videoBean?.sdMp4Url
        playerInfo.vodPlayer = vodPlayer
        playerInfo.playerObserver = playerObserver
        playerInfo.position = position
        // Storing the info on the item is what convert checks to avoid building a second player.
        mData[position]?.playerInfo = playerInfo

        return playerInfo
    }

    /**
     * Shows the play icon and stops the music even when the player is already paused. Only an
     * unpaused player is muted and paused, and only the current position broadcasts.
     */
    fun pausePlayerInfo(position: Int) {
        // Positions past the end of the list are ignored.
        if (position >= (mData?.size ?: 0)) return
        val data = mData?.get(position)
        val info = data?.playerInfo
        info?.vodPlayer?.let {
            info?.playImage?.visibility = View.VISIBLE
            info?.mscBtn?.stopMusic()
            if (!info.isPaused) {
                it.setMute(true)
                it.pause()
                info.isPaused = true
                Log.i(TAG, "play pause,pausePlayerInfo position $position")
                if (position == mCurrentPosition) {
                    this.notifyVideoPlayerStateChanged(false, position)
                }
            }
        }
    }

    fun pauseCurPlayer() {
        pausePlayerInfo(mCurrentPosition)
    }

    /**
     * Runs after 300 ms and reads mCurrentPosition only then, so a page change during the delay
     * resumes the newer video.
     */
    fun resumePlayer() {
        if (mData.size <= mCurrentPosition) return
        // The Handler is tied to the calling thread's looper.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val data = mData?.get(mCurrentPosition)
                mPlayerInfo = data?.playerInfo
                startPlayer(mPlayerInfo)
            }
        }, 300)
    }

    /**
     * Only a paused player is started. One that is already running is logged and left as it is.
     */
    private fun startPlayer(playerInfo: PlayerInfo?) {
        if (playerInfo != null) {
            if (playerInfo.isPaused) {
                Log.i(TAG, "play start,transformPage position = $mCurrentPosition")
                // Restores the 50 MB buffer that stopPlayer lowered.
                playerInfo.vodPlayer?.setBufferSize((50 * 1024 * 1024).toLong())
                playerInfo.vodPlayer?.setMute(false)
                playerInfo.vodPlayer?.start()
                playerInfo.isPaused = false
                notifyVideoPlayerStateChanged(true, mCurrentPosition)
            } else {
                Log.i(TAG, "mPlayerInfo = $mPlayerInfo")
            }
        }
    }

    /**
     * Rewinds, mutes, pauses and marks the player paused before stop. The isPaused flag lets
     * startPlayer restart it later.
     */
    fun stopPlayer(playerInfo: PlayerInfo?) {
        if (playerInfo != null) {
            playerInfo?.vodPlayer?.setBufferSize((20 * 1024 * 1024).toLong())
            playerInfo?.vodPlayer?.seekTo(0L)
            playerInfo?.vodPlayer?.setMute(true)
            playerInfo?.vodPlayer?.pause()
            playerInfo?.isPaused = true
            playerInfo?.vodPlayer?.stop()
        }
    }

    /**
     * Resets watch tracking and sets both flags so the next player built stays paused. It then
     * drops the current player reference, after which pausePlayerInfo and startPlayer skip that
     * item.
     */
    fun stopAllVideo() {
        mWatchPercent = 0f
        isFirstInit = true
        isReLogin = true
        stopPlayer(mPlayerInfo)
        mPlayerInfo?.vodPlayer = null
    }

    /**
     * Selecting the same position again does nothing, so the video does not restart.
     */
    fun setCurrentPosition(position: Int) {
        if (mCurrentPosition != position) {
            stopPlayer(mPlayerInfo)
            mCurrentPosition = position
            // This is null if the row has not been bound yet, and startPlayer then does nothing.
            mPlayerInfo = mData?.get(mCurrentPosition)?.playerInfo
            startPlayer(mPlayerInfo)
        }
    }

    fun setOnNextPageListener(lis: ListVideoAdapter.OnNextPageListener) {
        this.listener = lis
    }

    internal var listener: ListVideoAdapter.OnNextPageListener? = null

    /**
     * onCompletion calls this to move past a finished video that is not the last one.
     */
    interface OnNextPageListener {
        fun onNextPage(position: Int)
    }

    /**
     * A playing notice for a video already marked watched is dropped, while pause notices are
     * always sent.
     */
    fun notifyVideoPlayerStateChanged(isPlaying: Boolean, position: Int) {
        Log.d(TAG, "notifyVideoPlayerStateChanged: " + isPlaying)
        if (isPlaying) {
            val item: HomeVideoBean? = getItem(position)
            if (item?.videoBean?.isHasWatched == true) return
        }
        val intent = Intent("videoPlayerStateChangeAction")
                .putExtra("position", position)
                .putExtra("isPlaying", isPlaying)
        // The broadcast goes out through the adapter's context, with the position and playing
        // state as extras.
        mContext.sendBroadcast(intent)
    }
}
