/*
 * Immutable per-coin asset record: the held amount, the daily change and volume, prices in two
 * currencies, and descriptive text and logo.
 */
package com.sysarel.appui.network.entity

/**
 * Numeric fields are Double, but coinOrder and dayVolume are strings, so sorting or summing by
 * them needs parsing first.
 */
data class CoinAssetBean (
    /**
     * id
     * */
    val autoId:String,
    /**
     * 全称
     */
    val blockName: String,
    /**
     * 中文简称
     * */
    val chinaName: String,
    /**
     * 简称
     * */
    val coinName: String,

    /**
     * 持有的币的数量
     * */
    val coinNum: Double,
    /**
     * 排序
     * */
    val coinOrder: String,
    /**
     * 日价格涨跌幅
     * */
    val dayChange: Double,
    /**
     * 日成交量
     * */
    val dayVolume: String,
    val flagIn: Int,
    val flagOut: Int,

    /**
     * 简介
     * */
    val info: String,
    /**
     * 币logo图片地址
     * */
    val logo: String,
    val rmbPrice: Double,
    val usdtPrice: Double
)
