package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (a sign-in service): a request from WeChat to the app.
 */
public class BaseReq {
}
