package com.sysarel.appui.mvp

import com.sysarel.appui.network.entity.BannerBean

class BannerContact {

    interface IView : BaseView {
        fun onBannerSuccess(banners: MutableList<BannerBean>)
    }
}
