package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (a sign-in service): a reply from WeChat to the app.
 */
public class BaseResp {
}
