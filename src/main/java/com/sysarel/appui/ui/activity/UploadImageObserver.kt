/*
 * Singleton observer for upload responses; each change requires a non-null wrapper, throwing
 * otherwise, and reads its data's url.
 */
package com.sysarel.appui.ui.activity

import androidx.lifecycle.Observer

import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.network.entity.UploadImageBean

internal object UploadImageObserver :Observer<BaseBean<UploadImageBean>>{
    override fun onChanged(t: BaseBean<UploadImageBean>?) {
        t!!.data?.url
    }

}
