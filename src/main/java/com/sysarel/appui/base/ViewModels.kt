package com.sysarel.appui.base

import java.lang.reflect.ParameterizedType

/** The ViewModel class that a subclass of base gives as its type argument. */
@Suppress("UNCHECKED_CAST")
internal fun <VM> viewModelClass(screen: Any, base: Class<*>): Class<VM> {
    var type = screen.javaClass.genericSuperclass
    while (!(type is ParameterizedType && type.rawType == base)) {
        type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
    }
    return type.actualTypeArguments[0] as Class<VM>
}
