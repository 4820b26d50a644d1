package com.sysarel.appui.model.bean

/**
 * A goods row of a live room; the rows show fixed text, so it has no fields yet.
 */
class LiveGoodBean
