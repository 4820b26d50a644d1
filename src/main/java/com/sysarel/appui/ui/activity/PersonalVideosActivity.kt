/*
 * Plays a list of videos one per screen in a vertical RecyclerView, starting at the position that
 * newInstance passes in a bundle along with the serialized list. A PagerSnapHelper stops each
 * fling on a single item. When scrolling stops, the adapter position of the snapped item is handed
 * to the adapter, and the adapter's player is paused and resumed with the activity lifecycle.
 * Follow and like buttons call the view model and flip the local flag only on success. The comment
 * button opens a bottom sheet whose comment pages come from CommentListPresenter through
 * onCommentsSuccess, which shares the comment list, page number and adapter with the sheet.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.CommentRecord
import com.sysarel.appui.mvp.goods.CommentListContract
import com.sysarel.appui.mvp.goods.CommentListPresenter
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.ui.adapter.ListVideoAdapter
import com.sysarel.appui.ui.adapter.WorksCommentAdapter
import com.sysarel.appui.ui.viewmodel.VideoViewModel
import com.sysarel.library.utils.PreferenceCache
import kotlinx.android.synthetic.main.activity_personal_videos.*
import java.io.Serializable
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.text.trim

class PersonalVideosActivity :

    BaseVMActivity<VideoViewModel>(), BaseQuickAdapter.OnItemChildClickListener, CommentListContract.IView {
    /**
     * Backing list for videoAdapter, changed in place; every change here must be followed by a
     * notify call on videoAdapter so the pager shows it.
     */
    val urlList: MutableList<HomeVideoBean> = ArrayList()
    private val videoAdapter by lazy { ListVideoAdapter(R.layout.item_page_home_video, urlList) }
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }

    /**
     * Used both to snap the list and, in the scroll listener, to find which item ended up on
     * screen.
     */
    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }
    private var indexTag = 2

    override fun getLayoutResId(): Int {
        return R.layout.activity_personal_videos
    }


    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent?.getBundleExtra("listData")
        // Falls back to -1 when the intent carries no bundle.
        checkIndex = bundle?.getInt("position") ?: -1
        // Keys must match the ones written by newInstance.
        urlList.addAll(bundle?.getSerializable("playerList") as MutableList<HomeVideoBean>)
        iv_back.click {
            onBackPressed()
        }
        snapHelper.attachToRecyclerView(recyclerView)
        videoAdapter.setOnNextPageListener(object : ListVideoAdapter.OnNextPageListener {
            override fun onNextPage(position: Int) {
                // Moves on only when a later item exists: with 5 items, position 3 scrolls to 4,
                // while position 4 does nothing.
                if (urlList.size-1 > position) {

                    recyclerView.scrollToPosition(position + 1)
                }
            }
        })

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = videoAdapter
        videoAdapter.setOnItemChildClickListener(this)
        // With 5 items, checkIndex 4 passes and 5 does not.
        if (urlList.size-1 >= checkIndex) {
            // Posting the jump runs it after initView returns, once the layout manager and adapter
            // are attached.
            Handler().postDelayed({
                recyclerView.scrollToPosition(checkIndex)
                videoAdapter.setCurrentPosition(checkIndex)
            }, 10)
        }


    }

    override fun initData() {
        // Page 1 replaces the list and later pages append; hasMoreVideoData is reset first, so a
        // null response or null data leaves it false.
        viewModel.homeVideosData.observe(this, Observer { baseBean ->
            hasMoreVideoData = false
            baseBean?.let {
                val data = it.data
                data?.let {
                    if (pageNum == 1) {
                        urlList.clear()
                    }
                    // For example, current 2 of pages 3 gives true, and current 3 of pages 3 gives
                    // false.
                    hasMoreVideoData = (it.current < it.pages)
                    for (worksBean in it.records) {
                        // Each record is wrapped in a new HomeVideoBean so it fits the adapter's
                        // item type.
                        val item = HomeVideoBean()
                        item.videoBean = worksBean
                        urlList.add(item)
                    }
                    pageNum += 1
                    videoAdapter.notifyDataSetChanged()
                }
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//这行代码判断是否停止滚动
                    // A null snap view or position leaves the current item unchanged.
                    val snapView = snapHelper.findSnapView(layoutManager)
                    val position =
                        snapView?.let { recyclerView.getChildAdapterPosition(it) }
                    if (position != null) {
                        videoAdapter.setCurrentPosition(position)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //列表滚动中
            }
        })

    }


    override fun onResume() {
        super.onResume()
        Log.e("HomeVideoFragment", "onResume$indexTag")
        isPause = false
        // Restarts playback of the adapter's current item when the activity returns to the
        // foreground.
        if (!isPause) videoAdapter.resumePlayer()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {

    }

    override fun onFailure() {
    }

    override fun onPause() {
        super.onPause()
        Log.e("HomeVideoFragment", "onPause$indexTag")
        isPause = true
        // Stops the current item's playback while the activity is not in front.
        if (isPause) videoAdapter.pauseCurPlayer()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_add -> {
                // The flag is flipped only after the server call succeeds; any positive value
                // becomes 0 and 0 becomes 1. The payload string lets the adapter rebind just that
                // item.
                viewModel.switchFollowState(urlList[position].videoBean.customerId, success = {
                    toast(it.msg)
                    urlList[position].videoBean.apply {
                        flagFollow = if (flagFollow > 0) 0 else 1
                    }
                    videoAdapter.notifyItemChanged(position, "update follow state $position")
                }, error = {})
            }
            R.id.ll_zan -> {
                // The second argument is 1 here and 2 for comment likes in the sheet.
                viewModel.switchLikeState(urlList[position].videoBean.worksId, 1, success = {
                    toast(it.msg)
                    urlList[position].videoBean.apply { flagLike = if (flagLike > 0) 0 else 1 }
                    videoAdapter.notifyItemChanged(position, "update like state $position")
                }, error = {})
            }
            R.id.ll_comment -> {
                // Users below 1 get a toast and no comment sheet.
                if (PreferenceCache.getAnchorStar()<1){
                    toast("请您提升社区排名")
                    return
                }
                // Read by showBottomSheetDialog to pick the video whose comments are shown.
                commentPos = position
                showBottomSheetDialog()
            }
        }
    }
    private var commentPos = 0
    /**
     * Builds a new dialog on each call but reuses the lazy commentAdapter and commentDataList. Its
     * listeners are set again each time, so load-more and sending capture the video chosen on this
     * opening.
     */
    private fun showBottomSheetDialog() {

        val commentLay = layoutInflater.inflate(R.layout.bottom_comment_panel, null)
        val title = commentLay.findViewById<TextView>(R.id.title)
        val close = commentLay.findViewById<ImageView>(R.id.close_btn)
        val rv = commentLay.findViewById<RecyclerView>(R.id.commentList)
        val etComment = commentLay.findViewById<EditText>(R.id.comment)
        val tvComment = commentLay.findViewById<TextView>(R.id.send_btn)
        val item = urlList[commentPos]
        title.text = getString(R.string.num_of_comment,item.videoBean.evaluateNum)
        rv.layoutManager = LinearLayoutManager(this)
        // A comment like only shows the server message; the comment item is not changed locally.
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            viewModel.switchLikeState(commentDataList[position].id, 2, success = {
                toast(it.msg)
            }, error = {})
        }
        // Load-more asks for commentPageNum, which onCommentsSuccess advances after each page that
        // is not the last.
        commentAdapter.setOnLoadMoreListener({
            commentListPresenter.getCommentsData(
                item.videoBean.worksId,
                commentPageNum,
                commentPageSize
            )
        }, rv)
        rv.adapter = commentAdapter
        etComment.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val messageStr = etComment.text.trim().toString()
                    pushComment(messageStr, etComment, item)
                }
                // Returning true only for the send action consumes it; other editor actions keep
                // their default handling.
                return actionId == EditorInfo.IME_ACTION_SEND
            }
        })
        tvComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val messageStr = etComment.text.trim().toString()
                pushComment(messageStr, etComment, item)
            }
        })
        val dialog = BottomSheetDialog(this, R.style.CustomShapeAppearanceBottomSheetDialog)
        dialog.setContentView(commentLay)
        // Back presses and outside taps do not close the sheet; only the close button or hiding it
        // by swipe does.
        dialog.setCancelable(false)
        if (commentLay.getParent() is ViewGroup) {
            (commentLay.getParent() as ViewGroup).setBackgroundResource(android.R.color.transparent)
        }
        val mBehavior = BottomSheetBehavior.from(commentLay.parent as View)
        // Two thirds of screen height, for example 1920 px gives 1280 px.
        mBehavior.peekHeight = getResources().displayMetrics.heightPixels * 2 / 3
        val view = dialog
            .findViewById<ViewGroup>(R.id.design_bottom_sheet)
        val parent = view?.layoutParams
        parent?.let {
            // Fixes the sheet container to the peek height so it opens at that size rather than
            // wrapping its content.
            parent.height = mBehavior.peekHeight
        }
        mBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss()
                    // Puts the behavior back in the collapsed state after the dismiss, so it is
                    // not left hidden.
                    mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // Paging is reset before the first request so an earlier video's comments are not mixed
        // in.
        commentDataList.clear()
        commentPageNum = 1
        commentPageSize = 20
        commentListPresenter.getCommentsData(
            item.videoBean.worksId,
            commentPageNum,
            commentPageSize
        )
        dialog.show()
    }

    private fun pushComment(messageStr: String, etComment: EditText, item: HomeVideoBean) {
        // The text is trimmed by the callers, so a message of only spaces is rejected here.
        if (messageStr.isEmpty()) {
            toast("评论内容不可以为空")
            return
        }
        // Pattern.matches must match the whole string, so the leading and trailing .* reject any
        // message that contains one of these characters anywhere, for example "hi!".
        val reg: String = ".*[<>?*&^%\$#@!~`].*"
        if (Pattern.matches(reg, messageStr)) {
            toast("评论内容不可以有特殊符号")
            return
        }
        toast("正在发送...")
        viewModel.comment(item.videoBean.worksId, messageStr, {
            toast(it.msg)
            // The input is cleared only on success; the comment list is not reloaded.
            etComment.text.clear()
        }, {})
    }


    companion object {
        /**
         * Starts the activity instead of returning one. The list must be serializable to go into
         * the bundle.
         */
        fun newInstance(
            context: Context,
            position: Int,
            playerList: MutableList<HomeVideoBean>
        ) {
            val intent = Intent(context, PersonalVideosActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("playerList", playerList as Serializable?)
                putInt("position", position)
            }
            intent.putExtra("listData", bundle)
            context.startActivity(intent)
        }
    }

    private var currentPosition = 0

 
    private var pageNum = 1
    private var pageSize = 20

    private var type = 2

    private var hasMoreVideoData = true

    private var commentPageNum = 1
    private var commentPageSize = 20
    private val commentDataList = mutableListOf<CommentRecord>()
    private val commentAdapter by lazy { WorksCommentAdapter(commentDataList) }
    private var checkIndex = -1
    private var isPause = true
    /**
     * Records are appended after the paging decision. Because the sheet clears the list before its
     * first request, the list holds every loaded page in request order.
     */
    override fun onCommentsSuccess(commentData: PageData<CommentRecord>) {
        // For example, current 1 of pages 3 moves the next request to page 2. On the last page the
        // number stays unchanged and load-more ends.
        if (commentData.current < commentData.pages) {
            commentPageNum += 1
            commentAdapter.loadMoreComplete()
        } else {
            commentAdapter.loadMoreEnd()
        }
        commentDataList.addAll(commentData.records)
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Created on first use with this activity as its view, so results come back through
     * onCommentsSuccess.
     */
    private val commentListPresenter by lazy {
        CommentListPresenter(this)
    }

}
