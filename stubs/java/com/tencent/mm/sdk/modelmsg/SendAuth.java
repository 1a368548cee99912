package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (a sign-in service): the auth call, whose reply carries the code the
 * app's login server turns into the user's ids.
 */
public class SendAuth {

    public static class Resp extends BaseResp {
        public String code;
    }
}
