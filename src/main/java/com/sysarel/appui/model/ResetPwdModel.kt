package com.sysarel.appui.model

import com.sysarel.appui.client.Client
import com.sysarel.library.utils.PreferenceCache

/**
 * The SMS code and the password changes it allows, for the signed-in user.
 */
class ResetPwdModel {
    private val api get() = Client.create()

    fun getCode(phone: String) = api.getSMSCode(SMS_TYPE_RESET, phone, PreferenceCache.getToken())

    /** Type 0 sets a new login password, type 1 a new safe (pay) password. */
    fun resetPwd(type: Int, pwd: String, code: String) =
        if (type == 0) api.resetLoginPwd(PreferenceCache.getToken(), "", pwd, code)
        else api.resetSafePwd(PreferenceCache.getToken(), pwd, code)

    companion object {
        const val SMS_TYPE_RESET = "2"
    }
}
