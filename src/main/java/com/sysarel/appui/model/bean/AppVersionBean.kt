package com.sysarel.appui.model.bean

/**
 * The unwrapped reply of getVersionData; no caller reads its fields yet.
 */
class AppVersionBean
