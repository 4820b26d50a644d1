package com.sysarel.appui.model.bean

/** Categories as the category picker lists them. */
class ClassifyListBean {
    var data: List<DataBean>? = null

    class DataBean(val classifyName: String)
}
