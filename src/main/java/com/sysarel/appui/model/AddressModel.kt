package com.sysarel.appui.model

/** The model of AddressSelectPresenter: the address calls go straight to the service. */
class AddressModel
