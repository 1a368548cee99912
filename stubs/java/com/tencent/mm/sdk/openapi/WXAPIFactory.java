package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK (a sign-in service). The reply is read from the intent's extras:
 * EXTRA_TYPE "auth" with the code in EXTRA_CODE is an auth reply; any other type is a plain reply.
 * An intent without a type holds no reply.
 */
public class WXAPIFactory {
    public static final String EXTRA_TYPE = "wxapi_resp_type";
    public static final String EXTRA_CODE = "wxapi_resp_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
                if (type == null) {
                    return false;
                }
                if ("auth".equals(type)) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.code = intent.getStringExtra(EXTRA_CODE);
                    handler.onResp(resp);
                } else {
                    handler.onResp(new BaseResp());
                }
                return true;
            }
        };
    }
}
