package com.sysarel.appui.model.bean

/** The goods types offered for a search. */
class SearchBean
