/*
 * Declares an empty class that serves as the type of ConfigDataBean.params.
 */
package com.sysarel.appui.mvp

class Params
