/*
 * Sends trueName, customerCard, status and result to Client's pushAuth along with the token from
 * PreferenceCache.
 */
package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.client.Client
import com.sysarel.library.utils.PreferenceCache

suspend fun presentPushAuthRequest(   trueName: String,
    customerCard: String,
    status: Int,
    result: String) = Client.create()
    .pushAuth(PreferenceCache.getToken(),trueName,customerCard,status,result)
