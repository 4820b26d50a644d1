// Stand-in for the iPayNow payment plugin's entry point (vendor payment service, not on Maven
// Central): no payment is made, so pay() answers "02" (cancelled) on the main thread. Only a test
// may make it answer paid, by setting the package-private field respCode to "00" from a test in
// this package.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.conf.PluginConfig;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public final class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

    /** The answer of every payment: "02" cancelled; tests may set "00" (paid), "01" or "03". */
    static String respCode = "02";

    private ReceivePayResult receiver;

    private IpaynowPlugin() {
    }

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Context context) {
        PluginConfig.context = context.getApplicationContext();
        return this;
    }

    /** Who gets the payment results; null stops them. */
    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** Pays the order signed by the server ({@code preSign}); the outcome goes to the receiver. */
    public void pay(String preSign) {
        final ResponseParams params = new ResponseParams();
        params.respCode = respCode;
        params.respMsg = "00".equals(respCode) ? "支付成功" : "02".equals(respCode) ? "用户取消支付"
                : "01".equals(respCode) ? "支付失败" : "支付结果未知";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (receiver != null) {
                receiver.onIpaynowTransResult(params);
            }
        });
    }
}
