package com.sysarel.mvplib.empty

/** The view of a screen that needs no presenter callbacks. */
interface NoneMvpView
