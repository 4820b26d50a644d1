package com.sysarel.appui.model.bean

/**
 * The payment parameters of an order paid outside the balance; handed on whole to PaynowHelper.
 */
class PayOrderBean
