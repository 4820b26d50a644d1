package com.sysarel.appui.app.bean

/** An EventBus message: "event_address_choose" carries the chosen AddressBean. */
class MessageEvent(val message: String, val data: Any?)
