// Stand-in for WeChat's open SDK (billing service, not served): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    /** 0 done, -2 cancelled by the user, other values failed. */
    public int errCode;
}
