package com.sysarel.appui.network.entity

/**
 * The lottery records (getActiveRecords); no caller reads its fields yet.
 */
class ActiveRecordData
