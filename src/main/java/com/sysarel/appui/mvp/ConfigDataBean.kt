/*
 * Holds one configuration record that ConfigDataPresenter passes to its view; every field is
 * declared non-null, and params uses the empty Params class.
 */
package com.sysarel.appui.mvp

data class ConfigDataBean(
    val configId: String,
    val configKey: String,
    val configName: String,
    val configType: String,
    val configValue: String,
    val createTime: String,
    val createUser: String,
    val delFlag: Int,
    val params: Params,
    val remark: String,
    val searchValue: String,
    val updateTime: String,
    val updateUser: String,
    val version: Int
)
