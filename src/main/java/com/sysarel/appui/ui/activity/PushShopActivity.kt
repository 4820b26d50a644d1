/*
 * Collects a good's fields, a cover image and detail images, then submits them through the view
 * model, either as a new good or as an edit of the good passed in the intent. Every image goes
 * through one pipeline: a tap records the target in selectType, permissions are requested, Matisse
 * picks one image, UCrop crops it square, and the upload result's tag routes the returned URL to
 * the cover or to a detail slot. In edit mode the detail observer refills the form from the
 * server. The dialog helpers write the chosen zone and release status back into the public type
 * and isUp fields.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ObjectUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.GoodClassify
import com.sysarel.appui.mvp.goods.GoodClassifyContract
import com.sysarel.appui.mvp.goods.GoodClassifyPresenter
import com.sysarel.appui.ui.adapter.UploadImgsAdapter
import com.sysarel.appui.ui.viewmodel.BusinessViewModel
import com.sysarel.appui.ui.widget.dialog.TextDialog
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_push_shop.*
import java.io.File

class PushShopActivity : BaseVMActivity<BusinessViewModel>(),
        GoodClassifyContract.IView {
    var classfy: GoodClassify? = null
    /**
     * Partition id sent as partitionId. The default 2 matches the first types label shown at
     * start, and the zone dialog maps its three choices to 2, 3 or 5.
     */
    var type = 2
    private var path: String? = null
    private val REQUEST_EDIT_WEB_DETAILS = 60
    private val REQUEST_CHOOSE_LICENCE = 70
    private var rxPermissions: RxPermissions? = null
    /**
     * Detail image URLs backing the grid. An empty string marks the free slot to tap for a new
     * image, so the list starts with one placeholder, and the insert and remove rules below keep
     * one at the end while slots remain.
     */
    private val urls = mutableListOf("")
    /**
     * Target of the next upload: 0 to 2 is a detail slot index and -1 is the cover. It becomes the
     * upload tag that the uploadImgData observer switches on.
     */
    private var selectType = -1
    /**
     * Cover image URL. Submit refuses to proceed while it is null.
     */
    private var imageUrl: String? = null
    val types = mutableListOf("溯源区", "闲置区", "精准扶贫")
    val presenter by lazy {
        GoodClassifyPresenter(this)
    }
    val classifyList = arrayListOf<GoodClassify>()
    private var webContent: String? = null
    val isUps = mutableListOf("是", "否")
    /**
     * Release status sent as releaseStatus: 1 for the first isUps entry, 0 for the second.
     */
    var isUp = 1
    /**
     * Non-null only when launched with the goodBean extra, as startIntent does. It switches the
     * screen into edit mode.
     */
    private var bean: GoodBean? = null
    private val adapter by lazy {
        UploadImgsAdapter(R.layout.item_upload_imgs, urls)
    }

    override fun initView(savedInstanceState: Bundle?) {
        bean = intent.getSerializableExtra("goodBean") as GoodBean?

        titlebar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
            }
        }
        tv_zhuanqu.text = "溯源区"
        tv_up.text = "是"

        recyclerView.layoutManager =
                GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { itemAdapter, view, position ->
            when (view.id) {
                R.id.iv_img -> {
                    // Remembers which slot the picked image belongs to before the permission and
                    // picker round trip.
                    selectType = position
                    startRequestPhotoPermision()
                }
                R.id.iv_close -> {
                    // the third slot is kept as an empty placeholder instead of being removed
                    if (position == 2) {
                        urls[2] = ""
                    } else {
                        // Removing shifts the later entries left, so the slot indices of the
                        // remaining images change. A full list gets its placeholder back at the end.
                        urls.removeAt(position)
                        if (!isEmpty(urls.last())) urls.add("")
                    }
                    itemAdapter.notifyDataSetChanged()
                }
            }

        }

        iv_pictrue.click {
            selectType = -1
            startRequestPhotoPermision()
        }

        tv_zhuanqu.click(ZhuanquClick(this))

        tv_type.click {
            // The first tap only requests the classifications. onGoodClassifySuccess fills
            // classifyList, and the dialog opens on a later tap.
            if (classifyList.size == 0) {
                presenter.getGoodClassifyData("")
            } else
                TextDialog.Builder(this)
                        .setList(classifyList)
                        .setListener(object : TextDialog.OnListener {
                            override fun onItemData(textView: TextView?, position: Int) {
                                if (textView != null) {
                                    textView.text = classifyList[position]?.name ?: ""
                                }
                            }

                            override fun onSelected(dialog: Dialog?, position: Int) {
                                tv_type?.text = classifyList[position]?.name ?: ""
                                // Kept so submit can send its id as typeId.
                                classfy = classifyList[position]
                            }

                            override fun onCancel(dialog: Dialog?) {

                            }
                        })
                        .show()
        }

        tv_up.click(UpClick(this))

        tv_details.click {
            val intent = Intent(this, EditWebContentActivity::class.java)
            // Passing the existing text lets the editor start from it when it is reopened or when
            // a good is being edited.
            if (webContent != null)
                intent.putExtra("webContent", webContent)
            startActivityForResult(
                    intent, REQUEST_EDIT_WEB_DETAILS
            )
        }

        tv_commit.click {
            val name = et_shop_name.text.toString()
            val money = et_money.text.toString()
            val integral = et_integral.text.toString()
            val warrant = et_warrant.text.toString()
            val profit = et_lirun.text.toString()
            val stock = et_kucun.text.toString()
            val unit = et_unit.text.toString()

            // Fields are checked in this order, and the first blank one stops the submit with its
            // own toast.
            if (name.isBlank()) {
                toast("请输入店铺名称")
                return@click
            }
            if (money.isBlank()) {
                toast("请输入现金数")
                return@click
            }
            if (integral.isBlank()) {
                toast("请输入消费金数")
                return@click
            }
            if (warrant.isBlank()) {
                toast("请输入权证数")
                return@click
            }
            if (unit.isBlank()) {
                toast("请输入单位")
                return@click
            }
            if (profit.isBlank()) {
                toast("请输入利润")
                return@click
            }
            if (stock.isBlank()) {
                toast("请输入库存")
                return@click
            }
            if (imageUrl == null) {
                toast("请上传商品封面图")
                return@click
            }
            // Joins the non-empty slots with commas and skips placeholders. For [a, b, ""] the
            // loop builds ",a,b", and the prefix strip leaves "a,b".
            var details = ""
            for (url in urls) {
                if (!isEmpty(url)) {
                    details += ",$url"
                }
            }
            if (details.startsWith(",")) {
                details = details.substring(1)
            }
            if (isEmpty(details)) {
                toast("请上传商品详情图")
                return@click
            }

            val map = HashMap<String, String?>()
            map["token"] = PreferenceCache.getToken()
            map["goodsName"] = name
            map["price"] = money
            map["insurancePrice"] = integral
            map["warrantCoin"] = warrant
            map["profits"] = profit
            map["stock"] = stock
            map["partitionId"] = type.toString()
            map["goodsUnit"] = unit
            map["goodsImg"] = imageUrl ?: ""
            map["detailsImg"] = details
            map["remark"] = webContent ?: ""
            map["courierPrice"] = "0"
            map["releaseStatus"] = isUp.toString()
            // Null when no classification was picked in the dialog.
            map["typeId"] = classfy?.id?.toString()


            // The id added here is what separates an edit request from a new push.
            if (bean != null) {
                map["id"] = bean?.id
                viewModel.editGood(map)
            } else {
                viewModel.pushGood(map)
            }
        }

        // Copied to a local so the smart cast to non-null holds for the id access.
        val goodBean = bean
        if (goodBean != null) {
            titlebar.centerTextView.text = "编辑商品"
            viewModel.getGoodDetail(goodBean.id)
        }
    }

    override fun initData() {
        val owner: LifecycleOwner = this
        // Fills the form from the fetched good. initView requests the detail only for an existing
        // bean.
        viewModel.goodDetailData.observe(owner, {
            it ?: return@observe
            et_shop_name.setText(it.goodsName)
            et_money.setText("${it.price}")
            et_integral.setText("${it.insurancePrice}")
            it.warrantCoin?.also { coin ->
                et_warrant.setText(coin)
            }
            et_lirun.setText("${it.profits}")
            et_kucun.setText("${it.stock}")
            it.goodsUnit?.also { u ->
                et_unit.setText(u)
            }
            // Maps partition ids back to zone labels, using the same 2, 3, 5 pairing as
            // ZhuanquListener. Any other id leaves the label unchanged but is still stored in
            // type.
            when (it.partitionId) {
                2 -> {
                    tv_zhuanqu.text = "溯源区"
                }
                3 -> {
                    tv_zhuanqu.text = "闲置区"
                }
                5 -> {
                    tv_zhuanqu.text = "精准扶贫"
                }
            }
            type = it.partitionId

            when (it.releaseStatus) {
                0 -> {
                    isUp = 0
                    tv_up.text = "否"
                }
                1 -> {
                    isUp = 1
                    tv_up.text = "是"
                }
            }

            webContent = it.remark
            imageUrl = it.goodsImg
            iv_pictrue.loadPNG(imageUrl)

            // Merges the stored comma-separated detail URLs in front of the current list. "a,b" on
            // [""] gives [a, b, ""] and keeps a placeholder. "a,b,c" first clears the list, so the
            // result is [a, b, c] with no free slot. A single "a" gives [a, ""].
            if (!isEmpty(it.detailsImg)) {
                if (it.detailsImg.contains(",")) {
                    val list = it.detailsImg.split(",")
                    if (list.size >= 3) {
                        urls.clear()
                    }
                    urls.addAll(0, list)
                } else {
                    urls.add(0, it.detailsImg)
                }
            }
            adapter.notifyDataSetChanged()
        })
        // Any non-null result, for a push or an edit, shows its message and closes the screen.
        viewModel.pushGoodResult.observe(owner, {
            if (it != null) {
                toast(it.msg)
                finish()
            }
        })
        viewModel.uploadImgData.observe(owner, {
            if (it != null) {
                it.data?.also { data ->
                    when (data.tag) {
                        "0" -> {
                            // An empty slot 0 is the placeholder, so inserting keeps it behind the
                            // new image: [""] becomes [url, ""]. A filled slot is overwritten.
                            if (isEmpty(urls[0])) {
                                urls.add(0, data.url)
                            } else {
                                urls[0] = data.url
                            }
                            adapter.notifyDataSetChanged()
                        }
                        "1" -> {
                            // Same rule for slot 1: [a, ""] becomes [a, url, ""].
                            if (isEmpty(urls[1])) {
                                urls.add(1, data.url)
                            } else {
                                urls[1] = data.url
                            }
                            adapter.notifyDataSetChanged()
                        }
                        "2" -> {
                            // Slot 2 is replaced in place, because closing the third slot resets
                            // it to a placeholder instead of removing it.
                            urls[2] = data.url
                            adapter.notifyDataSetChanged()
                        }
                        "-1" -> {
                            // Tag -1 comes from the cover picker, which sets selectType to -1
                            // before opening.
                            imageUrl = data.url
                            ImageLoaderUtil.getInstance().loadImageFitCenter(
                                    this,
                                    imageUrl,
                                    iv_pictrue
                            )
                        }
                    }
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker result: the first chosen image is cropped square, at most 500 by 500 pixels, into
        // a timestamped file in the cache directory. UCrop reports back with REQUEST_CROP.
        if (requestCode == REQUEST_CHOOSE_LICENCE) {
            data ?: return
            val uriList = Matisse.obtainResult(data)
            if (!ObjectUtils.isEmpty(uriList)) {
                val destinationUri =
                        Uri.fromFile(
                                File(
                                        cacheDir,
                                        "code_img_" + System.currentTimeMillis() + ".png"
                                )
                        )
                UCrop.of(uriList[0], destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(500, 500)
                        .start(this)
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            data?.also {
                // The cropped file's path is uploaded with selectType as the tag that later routes
                // the returned URL.
                val resultUri = UCrop.getOutput(it)
                path = resultUri?.path
                viewModel.uploadPic(path ?: "", selectType.toString())
            }

        } else if (requestCode == UCrop.RESULT_ERROR) {
            data?.also {
                val resultUri = UCrop.getOutput(it)
                path = resultUri?.path
                viewModel.uploadPic(path ?: "", selectType.toString())
            }
        } else if (requestCode == REQUEST_EDIT_WEB_DETAILS) {
            data ?: return
            // The edited text comes back under the request key "webContent". The old content is
            // kept when the extra is absent.
            if (data.hasExtra("webContent")) {
                webContent = data.getStringExtra("webContent")
            }
        }
    }

    private fun startRequestPhotoPermision() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // RxPermissions emits true only when all three permissions are granted, so the picker
        // opens only then, and a denial does nothing.
        rxPermissions
                ?.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                ?.subscribe { granted -> if (granted!!) showPhotoChoose() }
    }

    /**
     * 多图块选择拍照
     */
    private fun showPhotoChoose() {
        // Single JPEG or PNG pick with a camera option. Camera captures go through the file
        // provider authority given here, and the result returns under REQUEST_CHOOSE_LICENCE.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(false)
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
                .capture(true)
                .captureStrategy(
                        CaptureStrategy(
                                true, "com.netease.nim.starfire.fileProvider"
                        )
                )
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(REQUEST_CHOOSE_LICENCE)
    }

    override fun onGoodClassifySuccess(tag: String, classify: List<GoodClassify>) {
        // Replaces the list rather than appending to it, so repeated fetches do not duplicate
        // entries.
        classifyList.clear()
        classifyList.addAll(classify)
    }

    override fun showLoading() {
        LatteLoader.showLoading(loadingDialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingDialog)
    }

    /**
     * Created on first use and shared by showLoading and hideLoading, so both act on the same
     * dialog.
     */
    private val loadingDialog: AppCompatDialog by lazy {
        LatteLoader.getLoading(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_push_shop
    }

    override fun onFailure() {

    }

    companion object {
        /**
         * Entry point for edit mode. Launching without the goodBean extra leaves bean null, and
         * the screen then creates a new good.
         */
        fun startIntent(context: Context, bean: GoodBean) {
            context.startActivity(Intent(context, PushShopActivity::class.java).apply {
                putExtra("goodBean", bean)
            })
        }
    }
}
