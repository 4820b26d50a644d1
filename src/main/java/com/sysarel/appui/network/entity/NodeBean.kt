package com.sysarel.appui.network.entity

/**
 * A node level (getNodeList); no caller reads its fields yet.
 */
class NodeBean
