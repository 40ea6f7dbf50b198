// Stand-in for WeChat's open SDK (billing service, not served): a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
