package com.sysarel.appui.mvp

/**
 * An order's logistics (getLogiticsList); no caller reads its fields yet.
 */
class LogiticsBeanData
