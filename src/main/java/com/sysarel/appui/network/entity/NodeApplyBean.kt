package com.sysarel.appui.network.entity

/**
 * The result of applying for a node (applyNode); no caller reads its fields yet.
 */
class NodeApplyBean
