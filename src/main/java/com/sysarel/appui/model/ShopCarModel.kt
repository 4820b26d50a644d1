package com.sysarel.appui.model

/** The model of ShopCarPresenter. */
class ShopCarModel
