package com.sysarel.appui.model.bean

/**
 * The payment parameters of an order paid outside the balance; handed on whole to PaynowHelper,
 * which pays the server-signed preSign.
 */
class PayOrderBean(val preSign: String?)
