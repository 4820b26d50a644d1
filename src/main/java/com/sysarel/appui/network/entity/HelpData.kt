package com.sysarel.appui.network.entity

/**
 * The help content (getHelpList); no caller reads its fields yet.
 */
class HelpData
