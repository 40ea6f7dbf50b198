// Stand-in for WeChat's open SDK API (billing service, not served): hands a payment request to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean sendReq(PayReq req);
}
