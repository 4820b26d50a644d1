package com.sysarel.appui.network.entity

/**
 * A phone bill package (selectPhoneBill); no caller reads its fields yet.
 */
class PhoneBillBean
