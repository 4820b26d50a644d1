package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.base.BaseViewModel

/**
 * For screens that request nothing.
 */
class NoViewModel : BaseViewModel()
