// Stand-in for the iPayNow payment plugin's ResponseParams (vendor payment SDK, not on Maven
// Central): respCode "00" paid, "01" failed (errorCode, respMsg), "02" cancelled, "03" unknown.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
