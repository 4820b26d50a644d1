package com.sysarel.appui.app

/**
 * The ARouter paths of the screens that are reached by path (`/group/name`).
 */
object ARouterPath {
    const val ACCEPTANCE = "/trade/acceptance"
    const val ACCEPTANCE_MANAGEMENT = "/trade/acceptanceManagement"
}
