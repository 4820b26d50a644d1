package com.sysarel.appui.model

/** The model of SearchPresenter: the goods search goes straight to the service. */
class SearchModel
