// Stand-in for the iPayNow payment plugin's PluginConfig (vendor payment SDK, not on Maven
// Central): the application context the plugin was set up with (IpaynowPlugin.init).
package com.ipaynow.plugin.conf;

import android.content.Context;

public class PluginConfig {
    public static Context context;
}
