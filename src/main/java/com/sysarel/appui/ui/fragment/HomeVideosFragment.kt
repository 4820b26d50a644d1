/*
 * Shows a vertical feed that pages one video at a time through VideoViewModel, with follow, like,
 * comment and share actions on each item. Pages of works arrive through homeVideosData and are
 * appended to urlList, the list the adapter plays from. When the snapped item reaches the
 * second-to-last entry and more pages exist, the next page is requested. Playback resumes only
 * while the tab is visible and the fragment is resumed. Comments open in a bottom sheet filled by
 * CommentListPresenter through onCommentsSuccess, which shares commentPos, the comment page
 * counters and commentDataList with that sheet.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.king.zxing.util.CodeUtils
import com.netease.neliveplayer.playerkit.sdk.VodPlayer
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.getViewBitmap
import com.sysarel.appui.kotlinutil.isFileExist
import com.sysarel.appui.kotlinutil.saveBitmap
import com.sysarel.appui.kotlinutil.shareBitmapToWechat
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.CommentRecord
import com.sysarel.appui.mvp.goods.CommentListContract
import com.sysarel.appui.mvp.goods.CommentListPresenter
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.ui.activity.LoginActivity
import com.sysarel.appui.ui.adapter.ListVideoAdapter
import com.sysarel.appui.ui.adapter.WorksCommentAdapter
import com.sysarel.appui.ui.viewmodel.VideoViewModel
import com.sysarel.appui.ui.widget.MusicButton
import com.sysarel.library.utils.PreferenceCache

import java.io.File
import java.io.Serializable
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_home_videos.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeVideosFragment : BaseVMFragment<VideoViewModel>(), BaseQuickAdapter.OnItemChildClickListener,
        CommentListContract.IView {

    private val TAG = "HomeVideosFragment"


    /**
     * Backing list shared with videoAdapter, so each change here is followed by an adapter notify
     * call.
     */
    private val urlList = mutableListOf<HomeVideoBean>()
    private val videoAdapter by lazy {
        ListVideoAdapter(R.layout.item_page_home_video, urlList)
    }
    private val layoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
    /**
     * Snaps the list to whole items, and its findSnapView reports which item is current after
     * scrolling stops.
     */
    private val snapHelper by lazy {
        PagerSnapHelper()
    }

    /**
     * The default is replaced in initView by the fragment argument, or 0 if absent, and the same
     * value becomes the feed type.
     */
    private var indexTag: Int = 2
    /**
     * Stays null until inviteResult delivers a value; the share button re-requests the URL while
     * it is null.
     */
    private var codeUrl: String? = null
    private val commentListPresenter: CommentListPresenter by lazy {
        CommentListPresenter(this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_home_videos

    /**
     * position indexes urlList directly, because the adapter was built over that same list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = urlList[position].videoBean
        when (view?.id) {
            R.id.iv_add -> {
                viewModel.switchFollowState(item.customerId, {
                    toast(it.msg)
                    // The flag is toggled locally only after the server call succeeds; any
                    // positive value counts as followed and becomes 0.
                    item.flagFollow = if (item.flagFollow > 0) 0 else 1
                    // Passing a payload makes this a partial update, so the adapter receives the
                    // string in its payload list.
                    videoAdapter.notifyItemChanged(position, "update follow state $position")
                },
                        error = { toast(it.errMsg) })

            }
            R.id.ll_zan -> {
                // Type 1 is passed for liking a work, while comment likes pass 2.
                viewModel.switchLikeState(urlList[position].videoBean.worksId, 1, {
                    toast(it.msg)
                    item.flagLike = if (item.flagLike > 0) 0 else 1
                    // For example, flagLike 0 with likeNum 10 becomes flagLike 1 with likeNum 11,
                    // and a second success returns it to 0 and 10.
                    item.likeNum += if (item.flagLike > 0) 1 else -1
                    videoAdapter.notifyItemChanged(position, "update like state $position")
                },
                        error = { toast(it.errMsg) })
            }
            R.id.ll_comment -> {
                // Comments are gated on the anchor star stored in PreferenceCache; below 1 the
                // user gets a toast and no sheet opens.
                if (PreferenceCache.getAnchorStar() < 1) {
                    toast("请您提升社区排名")
                    return
                }
                // Must be set before the sheet opens, because both the sheet and onCommentsSuccess
                // read urlList[commentPos].
                commentPos = position
                showBottomSheetDialog()
            }
            R.id.ll_share -> {
                showChooseDialog()
            }
        }
    }

    private var sharePath: String? = null
    /**
     * Feed type passed to every selWorksList call; initView sets it from indexTag.
     */
    private var type: Int = 2

    override fun initData() {
        super.initData()
        viewModel.homeVideosData.observe(this, Observer {
            // Reset first, so a response without data stops further paging.
            hasMoreVideoData = false
            it?.data?.run {
                // Page 1 is a fresh load, so earlier items are dropped before the new records are
                // appended.
                if (pageNum == 1) {
                    urlList.clear()
                }
                val lastPos = urlList.size
                // For example, current 2 of 3 pages leaves more to load, while current 3 of 3
                // stops paging.
                hasMoreVideoData = current < pages

                for (worksBean in records) {
                    val homeVideoBean = HomeVideoBean().also { home ->
                        home.videoBean = worksBean
                    }
                    urlList.add(homeVideoBean)
                }

                // Advanced only when a page arrives, so the next request asks for the following
                // page.
                pageNum++
                videoAdapter.notifyItemRangeInserted(lastPos, records.size)
            }
        })


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Without a snapped view or its adapter position, the listener returns and
                        // nothing changes.
                        val view = snapHelper.findSnapView(layoutManager)
                        val pos = view?.let {
                            recyclerView.getChildAdapterPosition(it)
                        } ?: return
                        // Tells the adapter which item is now current, which it uses for playback.
                        videoAdapter.setCurrentPosition(pos)
                        Log.d(TAG, "onScrollStateChanged: $newState")

                        // Prefetches one item early: with 20 items loaded, settling on index 18
                        // requests page pageNum.
                        if (urlList.size - 2 == pos && hasMoreVideoData) {
                            viewModel.selWorksList(pageNum, pageSize, type)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })

        // Observing right after the request still receives the result, since LiveData delivers the
        // latest value to a newly active observer.
        viewModel.getInviteUrl()
        viewModel.inviteResult.observe(this, Observer {
            if (null != it)
                codeUrl = it as String
        })

    }

    override fun onFailure() {}

    override fun showLoading() {}
    override fun hideLoading() {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("HomeVideoFragment", isVisibleToUser.toString() + " setUserVisibleHint")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("HomeVideoFragment", hidden.toString() + " onHiddenChanged")
    }

    private var isTabShow = false

    /**
     * Called when the hosting tab changes visibility; playback resumes only if the fragment is
     * also resumed.
     */
    fun setTabVisible(isVisibleToUser: Boolean) {
        isTabShow = isVisibleToUser
        if (isTabShow && !isPause) {
            videoAdapter.resumePlayer()
        } else {
            videoAdapter.pauseCurPlayer()
        }
    }

    /**
     * Starts true, so a setTabVisible call before the first onResume pauses rather than plays.
     */
    private var isPause = true
    override fun onResume() {
        super.onResume()
        Log.e("HomeVideoFragment", "onResume$indexTag")
        isPause = false
        when {
            // isPause was just cleared, so this depends only on isTabShow; an empty feed gets its
            // first load here.
            isTabShow && !isPause -> {
                videoAdapter.resumePlayer()
                if (urlList.size == 0) {
                    pageNum = 1
                    viewModel.selWorksList(pageNum, pageSize, type)
                }
            }
        }
        // Refreshed on every resume from PreferenceCache.
        customId = PreferenceCache.getCustomerId()

    }


    /**
     * Any String posted on EventBus arrives here on the main thread, but only LOGIN_SUCCESS
     * triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: String) {
        if (TextUtils.equals(event, LoginActivity.LOGIN_SUCCESS)) {
            // Clearing the cached image forces the next save or share to render a new one with the
            // refreshed invite URL.
            sharePath = null
            viewModel.getInviteUrl()

            // Players are stopped before the list is emptied, so no item keeps playing after it is
            // removed.
            videoAdapter.stopAllVideo()
            urlList.clear()
            videoAdapter.notifyDataSetChanged()
            pageNum = 1
            viewModel.selWorksList(pageNum, pageSize, type)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("HomeVideoFragment", "onPause$indexTag")
        isPause = true
        when {
            // isPause was just set, so this branch always runs.
            !isTabShow || isPause -> {
                videoAdapter.pauseCurPlayer()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A new dialog is built on each tap, holding a QR code for codeUrl plus save and share
     * buttons.
     */
    private fun showChooseDialog() {
        val codeDialog = Dialog(requireContext(), R.style.BottomDialog)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        val rlShare: RelativeLayout = contentView.findViewById(R.id.rl_share)
        val shareCodeImage: ImageView = contentView.findViewById(R.id.iv_share_code)
        val tvSave: TextView = contentView.findViewById(R.id.tv_save)
        val tvShare: TextView = contentView.findViewById(R.id.tv_share)

        // 400 is the size argument given to CodeUtils for the generated code image.
        shareCodeImage.setImageBitmap(CodeUtils.createQRCode(codeUrl, 400))

        tvSave.setOnClickListener {
            // An already saved image is reused while its file still exists, so repeated taps do
            // not add more files.
            if (sharePath == null || !isFileExist(sharePath!!)) {
                // Renders the whole share layout, QR code included, into a bitmap before saving
                // it.
                getViewBitmap(rlShare)?.also {
                    sharePath = saveCodeBitmap(it)
                }
                if (sharePath == null) {
                    toast("保存失败")
                } else {
                    toast("保存成功")
                }
            } else {
                toast("保存成功")
            }
        }
        tvShare.setOnClickListener {
            // Without an invite URL, the tap only re-requests it and the user has to tap again.
            if (codeUrl == null) {
                viewModel.getInviteUrl()
                return@setOnClickListener
            }
            if (sharePath == null || !isFileExist(sharePath!!)) {
                getViewBitmap(rlShare)?.also {
                    sharePath = saveCodeBitmap(it)
                }
            }
            if (sharePath == null) {
                toast("分享失败")
            } else {
                context?.apply {
                    shareBitmapToWechat(this, File(sharePath))
                }
                if (codeDialog.isShowing) {
                    codeDialog.dismiss()
                }
            }
        }

        codeDialog.setContentView(contentView)
        codeDialog.setCanceledOnTouchOutside(true)
        codeDialog.setCancelable(true)
        codeDialog.window.setGravity(Gravity.CENTER)
        val layoutParams = codeDialog.window.attributes
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.horizontalMargin = 0.0f
        // This assignment replaces the WRAP_CONTENT width set above, so the dialog spans the full
        // screen width.
        layoutParams.width = resources.displayMetrics.widthPixels
        codeDialog.window.attributes = layoutParams
        codeDialog.window.decorView.setPadding(0, 0, 0, 0)
        codeDialog.show()
    }

    /**
     * Writes the bitmap as a timestamp-named PNG under DCIM/Camera and returns the full path, or
     * null if saveBitmap fails. On success the bitmap is recycled, so the caller must not use it
     * afterwards.
     */
    private fun saveCodeBitmap(bitmap: Bitmap?): String? {
        val localBasePath =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        val fileName = "${System.currentTimeMillis()}_code.png"
        return if (saveBitmap(context!!, bitmap, localBasePath, fileName)) {
            bitmap?.recycle()
            "$localBasePath$fileName"
        } else {
            null
        }
    }

    private lateinit var commentAdapter: WorksCommentAdapter
    private val commentDataList = mutableListOf<CommentRecord>()
    /**
     * Builds a fresh sheet on each open, but commentAdapter, commentDataList and title live in
     * fields so onCommentsSuccess can update whichever sheet was opened last.
     */
    private fun showBottomSheetDialog() {

        context?.apply {
            var peekHeight = 0
            var bottomSheetDialog: BottomSheetDialog
            val bottomSheetLayout =
                    layoutInflater.inflate(R.layout.bottom_comment_panel, null)
            val title = bottomSheetLayout.findViewById<TextView>(R.id.title)
            val close = bottomSheetLayout.findViewById<ImageView>(R.id.close_btn)
            val commentList = bottomSheetLayout.findViewById<RecyclerView>(R.id.commentList)
            val commentEdit = bottomSheetLayout.findViewById<EditText>(R.id.comment)
            val sendBtn = bottomSheetLayout.findViewById<TextView>(R.id.send_btn)
            val item = urlList[commentPos]
            title.text = getString(R.string.num_of_comment, item.videoBean.evaluateNum)
            // Kept in a field so onCommentsSuccess can update the comment count shown in this
            // sheet.
            this@HomeVideosFragment.title = title

            commentList.layoutManager = LinearLayoutManager(this)

            // A new adapter replaces the field on every open while keeping the same
            // commentDataList instance.
            commentAdapter = WorksCommentAdapter(commentDataList).also { adapter ->
                adapter.setOnItemChildClickListener { _, view, position ->
                    val itemData = commentAdapter.data[position]
                    when (view.id) {
                        R.id.like_btn -> {
                            viewModel.switchLikeState(itemData.id, 2, {
                                toast(it.msg)
                                itemData.flagLike = if (itemData.flagLike > 0) 0 else 1
                                commentAdapter.notifyDataSetChanged()
                            }, {
                                toast(it.errMsg)
                            })
                        }
                    }
                }
            }

            // Load-more requests commentPageNum, which onCommentsSuccess advances after each page
            // that is not the last.
            commentAdapter.setOnLoadMoreListener({
                commentListPresenter.getCommentsData(item.videoBean.worksId, commentPageNum, commentPageSize)
            }, commentList)
            commentAdapter.disableLoadMoreIfNotFullPage(commentList)
            commentList.adapter = commentAdapter
            commentEdit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                    val content = commentEdit.text.toString().trim()
                    pushComment(content, commentEdit, item)
                }
                // Returning false leaves the editor's default handling of the action in place.
                false
            }

            sendBtn.setOnClickListener {
                // This trims every character up to the space character, control characters
                // included, while the editor action path uses the default whitespace trim.
                val content = commentEdit.text.toString().trim { it <= ' ' }
                pushComment(content, commentEdit, item)
            }

            bottomSheetDialog =
                    BottomSheetDialog(this, R.style.CustomShapeAppearanceBottomSheetDialog)
            bottomSheetDialog.setContentView(bottomSheetLayout)
            // Back presses and outside touches do not close the sheet; only the close button or
            // dragging it hidden do.
            bottomSheetDialog.setCancelable(false)
            if (bottomSheetLayout.parent is ViewGroup) {
                (bottomSheetLayout.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
            }
            // Two thirds of the screen height; for example, 1920 pixels gives a peek height of
            // 1280.
            peekHeight = 2 * resources.displayMetrics.heightPixels / 3
            //setting peek height of bottom sheet
            val behavior =
                    BottomSheetBehavior.from(bottomSheetLayout.parent as View)
            behavior.peekHeight = peekHeight

            //adjusting height programmatically, so that our bottom sheet always contains EditText
            val parentLayout =
                    bottomSheetDialog.findViewById<ViewGroup?>(R.id.design_bottom_sheet)
            // Fixing the container height to the peek height keeps the whole panel, input row
            // included, inside the visible area.
            parentLayout?.let { sheet ->
                val bottomSheetParams = sheet.layoutParams
                bottomSheetParams?.let {
                    it.height = peekHeight
                }

            }
            behavior.setBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int
                ) {
                    // Dragging the sheet fully down dismisses the dialog, since it cannot be
                    // cancelled any other way.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetDialog.dismiss()
                    }
                }

                override fun onSlide(
                        bottomSheet: View,
                        slideOffset: Float
                ) {
                }
            })
            close.setOnClickListener { bottomSheetDialog.dismiss() }

            // The list is cleared and paging reset before the first request, so comments from an
            // earlier open do not mix in.
            commentDataList.clear()

            commentPageNum = 1
            commentPageSize = 20
            commentListPresenter.getCommentsData(item.videoBean.worksId, commentPageNum, commentPageSize)

            bottomSheetDialog.show()
        }
    }

    private fun pushComment(
            content: String,
            comment: EditText,
            item: HomeVideoBean
    ) {
        // Empty input, after trimming, is rejected with a toast and nothing is sent.
        if (content.isEmpty()) {
            toast("评论内容不可以为空")
            return
        }
        // Matches when any listed character appears anywhere, so "hi!" is rejected while plain
        // text passes.
        val pattern = ".*[<>?*&^%\$#@!~`].*" // 特殊字符的正则表达式

        // 判断是否存在特殊符号
        if (Pattern.matches(pattern, content)) {
            toast("评论内容不可以有特殊符号")
            return
        }

        toast("正在发送...")
        // On success the input is cleared and page 1 is reloaded, so the new comment and the
        // updated total appear.
        viewModel.comment(item.videoBean.worksId, content,
                success = {
                    toast(it.msg)

                    comment.text.clear()
                    commentDataList.clear()
                    commentPageNum = 1
                    commentPageSize = 20
                    commentListPresenter.getCommentsData(item.videoBean.worksId, commentPageNum, commentPageSize)

                },
                error = {
                    toast(it.errMsg)
                })
    }

    private var commentPos = 0
    private var commentPageNum = 1
    private var commentPageSize = 20
    private var pageSize: Int = 20
    private var pageNum: Int = 1
    private var hasMoreVideoData = true
    private var title: TextView? = null
    private var customId: String = ""

    /**
     * Appends one page of comments, then copies the total into the sheet title and into the feed
     * item at commentPos so its count updates too.
     */
    override fun onCommentsSuccess(commentData: PageData<CommentRecord>) {
        commentDataList.addAll(commentData.records)
        commentAdapter.notifyDataSetChanged()
        commentAdapter.loadMoreComplete()
        title?.text = getString(R.string.num_of_comment, commentData.total)
        urlList[commentPos].videoBean.evaluateNum = commentData.total
        videoAdapter.notifyItemChanged(commentPos, "updateCommentNum")
        commentAdapter.loadMoreComplete()

        // For example, current 1 of 3 pages moves commentPageNum to 2, while current 3 of 3, or a
        // pages value of 0 or less, ends loading more.
        if (commentData.current >= commentData.pages || commentData.pages <= 0) {
            commentAdapter.loadMoreEnd()
        } else {
            commentPageNum++
        }
    }

    /**
     * Groups one item's player, its paused state and URL, and the views it drives.
     */
    class PlayerInfo : Serializable {
        var vodPlayer: VodPlayer? = null
        var isPaused = false
        var playURL: String? = null
        var position = 0
        var advanceSingleTextureView: AdvanceTextureView? = null
        var coverImage: ImageView? = null
        var playImage: ImageView? = null
        var progressBar: ProgressBar? = null
        var playerObserver: VodPlayerObserver? = null
        var bufferLayout: LinearLayout? = null
        var mscBtn: MusicButton? = null
    }

    /**
     * Registers with EventBus before the base setup so login events are received; onDestroy
     * unregisters.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.initView(savedInstanceState)

        // A missing argument gives 0, which also becomes the feed type.
        indexTag = arguments?.getInt(INDEX) ?: 0

        videoAdapter.setTag(indexTag)
        type = indexTag
        snapHelper.attachToRecyclerView(recyclerView)

        videoAdapter.setOnNextPageListener(object : ListVideoAdapter.OnNextPageListener {
            override fun onNextPage(position: Int) {
                // Scrolls one item down unless the given position is already the last; with 5
                // items, position 4 does nothing.
                if (urlList.size - 1 > position) {
                    recyclerView.scrollToPosition(position + 1)
                }
            }
        })

        recyclerView.layoutManager = layoutManager
        // Attaches the adapter to the list, so the layout manager must already be set.
        videoAdapter.bindToRecyclerView(recyclerView)
        videoAdapter.onItemChildClickListener = this
    }


    companion object {
        private const val INDEX = "index"

        /**
         * The tag is stored under INDEX and later read by initView as indexTag and the feed type.
         */
        fun newInstance(tag: Int): HomeVideosFragment {
            val fragment = HomeVideosFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX, tag)
            fragment.arguments = bundle
            return fragment
        }
    }

}
