package com.sysarel.appui.ui.live.bean

/**
 * A viewer the anchor may invite on stage; the rows show fixed text, so it has no fields yet.
 */
class LiveInviteUserBean
