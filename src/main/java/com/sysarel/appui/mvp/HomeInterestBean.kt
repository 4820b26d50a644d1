package com.sysarel.appui.mvp

/**
 * The financial products on offer (getInterest); no caller reads its fields yet.
 */
class HomeInterestBean
