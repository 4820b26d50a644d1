package com.sysarel.appui.model.bean

/**
 * A merchant's collection settings (selBusinessCollection); no caller reads its fields yet.
 */
class CollectionInfoBean
