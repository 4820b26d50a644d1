package com.sysarel.appui.model.bean

/**
 * The user's agent record (getAgentInfoData); no caller reads its fields yet.
 */
class AgentBean
