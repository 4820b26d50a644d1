package com.sysarel.appui.mvp.login

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http

/**
 * Asks the backend to send an SMS code of the given type to the phone.
 */
class SMSCodePresenter(private val view: SMSCodeContact.IView) {

    fun getSMSCode(smsType: String, phone: String, authToken: String) {
        Client.create().getSMSCode(smsType, phone, authToken).http(view) { view.onMsmCodeSeccess() }
    }
}
