/*
 * Asks Client for the auth number, passing the token held in PreferenceCache.
 */
package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.client.Client
import com.sysarel.library.utils.PreferenceCache

suspend fun getAuthNumRequest() = Client.create()
    .getAuthNum(PreferenceCache.getToken())
