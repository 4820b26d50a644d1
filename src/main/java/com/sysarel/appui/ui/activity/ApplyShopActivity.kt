/*
 * Collects a shop application form and submits it as one string map through
 * BusinessViewModel.applyShop. Text fields, an address picked in AddressHelper, a business type
 * from a list the view model loads, and uploaded image URLs are kept in fields until the submit
 * button validates and sends them. Each image tap sets selectType, asks for camera and storage
 * permission and opens the Matisse picker. onActivityResult then either crops the pick with UCrop
 * or uploads it directly, tagging the upload with selectType. The uploadImgData observer routes
 * each returned URL to the field or grid slot named by that tag, so selectType must not change
 * between a pick and its upload.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.address.AddressBean
import com.sysarel.appui.address.AddressHelper
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.BusinessTypeBean
import com.sysarel.appui.ui.adapter.UploadImgsAdapter
import com.sysarel.appui.ui.viewmodel.BusinessViewModel
import com.sysarel.appui.ui.widget.dialog.TextDialog
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.PreferenceCache
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_apply_shop.*
import java.io.File

class ApplyShopActivity : BaseVMActivity<BusinessViewModel>() {

    /**
     * Set together by the AddressHelper callback. Submit requires only provinceBean to be
     * non-null, so city and area may be sent as null.
     */
    private var provinceBean: AddressBean? = null
    private var cityBean: AddressBean.CityBean? = null
    private var areaBean: AddressBean.CityBean.AreaBean? = null
    /**
     * Request code for the Matisse picker; crop results come back under UCrop.REQUEST_CROP
     * instead.
     */
    private val REQUEST_CHOOSE_LICENCE = 70
    private var rxPermissions: RxPermissions? = null
    private var addressHelper: AddressHelper? = null

    /**
     * Detail image URLs backing the three-column grid. It starts with one empty entry, and an
     * empty entry marks a slot with no image yet. Empty entries are skipped when the list is
     * joined on submit.
     */
    private val urls: MutableList<String?> = mutableListOf<String?>("")

    private val adapter: UploadImgsAdapter by lazy { UploadImgsAdapter(R.layout.item_upload_imgs, urls) }
    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_shop
    }

    /**
     * Wires the title bar, address picker, image grid and every click handler; the view model
     * observers are registered in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { view, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
        addressHelper = AddressHelper(this, object : AddressHelper.OnSelectAddressListener {
            override fun onAddressResult(
                province: AddressBean?,
                city: AddressBean.CityBean?,
                area: AddressBean.CityBean.AreaBean?
            ) {
                // Stored for submit, where the value and label of each level go into separate
                // keys.
                this@ApplyShopActivity.provinceBean = province;
                this@ApplyShopActivity.cityBean = city
                this@ApplyShopActivity.areaBean = area

                // Null levels contribute nothing, so a province "A" with no city or area shows
                // just "A".
                tv_address.text = (province?.label ?: "") + (city?.label ?: "") + (area?.label ?: "")
            }
        })

        // The device's last known position, once location is allowed, is cached as the current
        // address and the coordinates sent on submit.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { if (it) cacheLocation() }
        // Shows whatever address is cached when this line runs; cacheLocation only writes the
        // preference and never updates this field.
        et_address.setText(PreferenceCache.getCurAddress())

        recyclerView.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.iv_close -> {
                        // Removes the entry and redraws the whole grid; later entries shift down
                        // by one position.
                        urls.removeAt(position)
                        adapter.notifyDataSetChanged()
                    }
                    R.id.iv_img -> {
                        // The grid position doubles as the upload tag, so positions 0 to 2 map to
                        // detail slots in the uploadImgData observer.
                        selectType = position
                        startRequestPhotoPermision()
                    }
                }
            }

        })


        iv_pictrue.click {
            // -1 marks the cover image; because it is outside 3..5 it is cropped before upload,
            // like the grid slots.
            selectType = -1
            startRequestPhotoPermision()
        }

        iv_id_zheng.click {
            // 3, 4 and 5 are the tags for the ID front, the ID back and the licence; these images
            // skip cropping.
            selectType = 3
            startRequestPhotoPermision()
        }
        iv_id_fan.click {
            selectType = 4
            startRequestPhotoPermision()
        }
        iv_zhizhao.click {
            selectType = 5
            startRequestPhotoPermision()
        }

        tv_type.click {
            TextDialog.Builder(this)
                .setList(types)
                .setListener(object : TextDialog.OnListener {
                    override fun onItemData(textView: TextView?, position: Int) {
                        // Fills each dialog row with the type name at that position.
                        textView?.text = types.get(position).typeName
                    }

                    override fun onSelected(dialog: Dialog?, position: Int) {
                        tv_type.text = types.get(position).typeName
                        // The chosen id is kept in type and sent as businessType.
                        type = types.get(position).id
                    }

                    override fun onCancel(dialog: Dialog?) {
                    }
                })
                .show()
        }

        tv_address.click {
            addressHelper?.show()
        }

        // Validates in a fixed order and stops at the first failure with a toast, so each tap
        // shows at most one message.
        tv_commit.click {
            val businessName = et_shop_name.text.toString()
            val businessPhone = et_phone.text.toString()
            val address = et_address.text.toString()
            val remark = et_descripe.text.toString()
            val businessNumber = et_bianhao.text.toString()

            if (businessName.isBlank()) {
                toast("请输入商家名称")
                return@click
            }
            if (businessPhone.isBlank()) {
                toast("请输入联系方式")
                return@click
            }
            if (address.isBlank()) {
                toast("请输入详细地址")
                return@click
            }
            if (remark.isBlank()) {
                toast("请输入商家描述")
                return@click
            }
            if (businessNumber.isBlank()) {
                toast("请输入统一信用编号")
                return@click
            }

            // The cover is checked against null rather than blank because imageUrl is set only
            // from an upload result.
            if (imageUrl == null) {
                toast("请上传商家封面图")
                return@click
            }

            // Joins non-empty detail URLs with commas. For ["a", "b", ""] the loop builds ",a,b",
            // and the leading comma is cut to give "a,b".
            var detilImgs = ""
            for (url in urls) {
                if (isEmpty(url)) continue
                detilImgs += ",$url"
            }

            if (detilImgs.startsWith(",")) {
                detilImgs = detilImgs.substring(1)
            }

            // If every entry is empty, as in the initial [""], the joined string is empty and
            // submit is blocked.
            if (isEmpty(detilImgs)) {
                toast("请上传商家详情图")
                return@click
            }

            if (isEmpty(idFrontImg)) {
                toast("请上传身份证正面图")
                return@click
            }

            if (isEmpty(idBackImg)) {
                toast("请上传身份证反面图")
                return@click
            }

            if (isEmpty(zhizhaoImg)) {
                toast("请上传营业执照图片")
                return@click
            }

            if (provinceBean == null) {
                toast("请选择地址")
                return@click
            }

            // Values may be null: the city and area keys hold null when the picker returned no
            // city or area.
            val map = HashMap<String, String?>()
            map["token"] = PreferenceCache.getToken()
            map["businessName"] = businessName;
            map["businessPhone"] = businessPhone;
            map["address"] = address;
            map["remark"] = remark;
            // Stays 2 if no type list has loaded.
            map["businessType"] = type.toString();
            map["province"] = this@ApplyShopActivity.provinceBean?.value;
            map["provinceName"] = this@ApplyShopActivity.provinceBean?.label;
            map["city"] = this@ApplyShopActivity.cityBean?.value;
            map["cityName"] = this@ApplyShopActivity.cityBean?.label;
            map["area"] = this@ApplyShopActivity.areaBean?.value;
            map["areaName"] = this@ApplyShopActivity.areaBean?.label;
            map["businessLogo"] = imageUrl ?: "";
            map["detailsImg"] = detilImgs;
            // Coordinates come from the preferences written by cacheLocation, so they may come
            // from an earlier session, or be whatever PreferenceCache returns when nothing was
            // stored.
            map["longitude"] = PreferenceCache.getLongitude()
            map["latitude"] = PreferenceCache.getLatitude()

            map["businessNumber"] = businessNumber;

            map["idcardPositiveImg"] = idFrontImg
            map["idcardReverseImg"] = idBackImg
            map["businessLicense"] = zhizhaoImg

            viewModel.applyShop(map)
        }
    }

    override fun initData() {
        viewModel.getApplyShopResult()
            .observe(this, Observer {
                // Any non-null result shows its message and closes the screen; its content is not
                // checked.
                if (it != null) {
                    toast(it.msg)
                    finish()
                }
            })

        viewModel.uploadImgData
            .observe(this, Observer {
                it?.data?.let {
                    // The tag echoes the selectType passed to uploadPic and decides where the URL
                    // lands.
                    when (it.tag) {
                        "0" -> {
                            // For an empty slot, the URL is inserted before it, pushing the empty
                            // entry down so that an add slot follows the image. A filled slot is
                            // replaced. For example, [""] becomes ["u1", ""].
                            if (isEmpty(urls[0])) {
                                urls.add(0, it.url)
                            } else
                                urls.set(0, it.url)

                            adapter.notifyDataSetChanged()
                        }
                        "1" -> {
                            // Same rule for the second slot: ["u1", ""] becomes ["u1", "u2", ""].
                            if (isEmpty(urls[1])) {
                                urls.add(1, it.url)
                            } else
                                urls.set(1, it.url)

                            adapter.notifyDataSetChanged()
                        }
                        "2" -> {
                            // The third slot is only ever replaced, so ["u1", "u2", ""] becomes
                            // ["u1", "u2", "u3"] with no trailing empty slot.
                            urls.set(2, it.url)
                            adapter.notifyDataSetChanged()
                        }
                        "3" -> {
                            idFrontImg = it.url
                            ImageLoaderUtil.getInstance().loadImagePayCode(this, it.url, iv_id_zheng)
                        }
                        "4" -> {
                            idBackImg = it.url
                            ImageLoaderUtil.getInstance().loadImagePayCode(this, it.url, iv_id_fan)
                        }
                        "5" -> {
                            zhizhaoImg = it.url
                            ImageLoaderUtil.getInstance().loadImagePayCode(this, it.url, iv_zhizhao)
                        }
                        "-1" -> {
                            // Kept for the businessLogo key and shown fit-centre in the cover
                            // view.
                            imageUrl = it.url

                            ImageLoaderUtil.getInstance().loadImageFitCenter(this, imageUrl, iv_pictrue)
                        }
                    }
                }
            })

        viewModel.getBusinessTypeData()
            .observe(this, Observer {
                it?.let {
                    // Replaces the list rather than appending, so a repeated emission leaves no
                    // duplicates.
                    types.clear()
                    types.addAll(it)

                    // Preselects the first type, so a submit without opening the dialog still
                    // sends a loaded id.
                    if (types.size > 0) {
                        tv_type.text = types.get(0).typeName
                        type = types.get(0).id
                    }
                }
            })
        // Requests the type list; the observer above receives it.
        viewModel.getBussinessTypes()
    }

    /**
     * Shared by the type dialog and the observer; the dialog indexes it directly by position.
     */
    internal val types = ArrayList<BusinessTypeBean>()
    internal var type = 2

    private var imageUrl: String? = null

    /**
     * Which image the current pick is for; it is read again when the picker and crop results
     * return.
     */
    private var selectType = -1

    /**
     * Reuses one RxPermissions instance and opens the picker only when all three permissions are
     * granted; a denial does nothing.
     */
    private fun startRequestPhotoPermision() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }

        rxPermissions?.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )?.subscribe {
            if (it) {
                showPhotoChoose()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSE_LICENCE) {
            if (data == null) return
            // !in 3..5 covers the cover tag -1 and grid positions 0 to 2.
            when (selectType) {
                !in 3..5 -> {
                    val obtainResult = Matisse.obtainResult(data)
                    if (!ObjectUtils.isEmpty(obtainResult)) {
                        // Crops the first pick to a 1:1 square of at most 500 by 500, saved as a
                        // timestamp-named PNG in the cache directory. The upload happens when the
                        // crop returns.
                        UCrop.of(
                            obtainResult[0],
                            Uri.fromFile(File(cacheDir, "code_img_" + System.currentTimeMillis() + ".png"))
                        )
                            .withAspectRatio(1F, 1F) //宽，高为1：1
                            .withMaxResultSize(500, 500) //保存图片的大小
                            .start(this);
                    }
                }
                3, 4, 5 -> {
                    // ID and licence images are uploaded from the picked file path without
                    // cropping; an empty path list does nothing.
                    val paths = Matisse.obtainPathResult(data)
                    if (!ObjectUtils.isEmpty(paths)) {
                        path = paths.get(0);
                        viewModel.uploadPic(path ?: "", selectType.toString())
                    }
                }
            }

            // Returns so that the picker result is not also examined as a crop result.
            return
        }
        // Uploads the cropped file under the same selectType; a null output path is sent as "".
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            if (data != null) {
                path = UCrop.getOutput(data)?.path
                viewModel.uploadPic(path ?: "", selectType.toString())
            }
        } else if (requestCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                path = UCrop.getOutput(data)?.path
                viewModel.uploadPic(path ?: "", selectType.toString())
            }
        }
    }

    /**
     * Last picked or cropped file path; it is only used as the argument to uploadPic.
     */
    private var path: String? = null

    /**
     * Uses only the GPS provider's last known fix and returns without caching anything if there is
     * none. The coordinates are stored before the address lookup, and runCatching swallows
     * Geocoder errors. A failed lookup therefore still stores the new coordinates but leaves the
     * cached address unchanged.
     */
    private fun cacheLocation() {
        val location = (getSystemService(LOCATION_SERVICE) as LocationManager)
            .getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
        PreferenceCache.putLatitude(location.latitude.toString())
        PreferenceCache.putLongitude(location.longitude.toString())
        runCatching { Geocoder(this).getFromLocation(location.latitude, location.longitude, 1) }.getOrNull()
            ?.firstOrNull()?.let { PreferenceCache.putCurAddress(it.getAddressLine(0)) }
    }

    /**
     * Opens a single JPEG or PNG pick with in-picker camera capture through the given file
     * provider authority. Images are filtered by GifSizeFilter, and originals are limited by
     * maxOriginalSize(10).
     */
    private fun showPhotoChoose() {
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(false)
            .maxSelectable(1)
            .addFilter(
                GifSizeFilter(
                    320, 320,
                    5 * Filter.K * Filter.K
                )
            )
            .gridExpectedSize(resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.netease.nim.starfire.fileProvider"
                )
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(REQUEST_CHOOSE_LICENCE)
    }


    /**
     * Set from upload results tagged 3, 4 and 5; each must be non-empty for submit.
     */
    private var idFrontImg: String? = null
    private var idBackImg: String? = null
    private var zhizhaoImg: String? = null


}
