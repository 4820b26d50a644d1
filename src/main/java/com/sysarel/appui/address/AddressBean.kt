package com.sysarel.appui.address

/**
 * A province of the area picker (assets/address.json): label is the name, value the area code.
 */
class AddressBean(val label: String?, val value: String?, val children: List<CityBean>?) {

    class CityBean(val label: String?, val value: String?, val children: List<AreaBean>?) {

        class AreaBean(val label: String?, val value: String?)
    }
}
