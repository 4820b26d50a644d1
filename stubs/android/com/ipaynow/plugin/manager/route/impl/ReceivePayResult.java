// Stand-in for the iPayNow payment plugin's ReceivePayResult (vendor payment SDK, not on Maven
// Central): gets the outcome of a payment.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
