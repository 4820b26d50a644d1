package com.sysarel.appui.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.sysarel.appui.kotlinutil.appContext

/**
 * Route to a place in a map app installed on the phone: the app gets the destination by its own
 * URI scheme and plans the route itself.
 */
object MapNavgation {

    private val apps = linkedMapOf(
        "百度地图" to "com.baidu.BaiduMap",
        "腾讯地图" to "com.tencent.map",
        "高德地图" to "com.autonavi.minimap"
    )

    /** The labels of the map apps installed; empty when there is none. */
    val maps: List<String>
        get() = apps.filter { installed(it.value) }.keys.toList()

    fun goToBaiduActivity(context: Context, lat: String, lng: String, address: String) = open(
        context, "百度地图",
        "baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(address)}&coord_type=gcj02&mode=driving"
    )

    fun gotoTengxun(context: Context, lat: String, lng: String, address: String) = open(
        context, "腾讯地图",
        "qqmap://map/routeplan?type=drive&to=${Uri.encode(address)}&tocoord=$lat,$lng&referer=starfire"
    )

    fun gaoDe(context: Context, lat: String, lng: String, address: String) = open(
        context, "高德地图",
        "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=${Uri.encode(address)}&dev=0&t=0"
    )

    private fun open(context: Context, label: String, uri: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(apps[label]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun installed(pkg: String) = try {
        appContext.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
