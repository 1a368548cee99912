/*
 * Receives WeChat SDK callbacks and completes a WeChat login. An auth response's code goes to
 * requestUrl.wxLogin. A result with code 1002 is then handled on the main thread: the raw JSON,
 * its unionid and its openid are saved to preferences, and the activity closes. Any other SDK
 * response closes the activity at once.
 */
package com.torladex.ui.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torladex.ui.BaseActivity;
import com.torladex.utils.TSharedPreferences;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * The handler is built when the activity object is created, so it runs on that thread's
     * looper. Both a successful and a failed parse finish the activity.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1002: result of the WeChat login request
            if (msg.what == 1002) {
                try {
                    String result = msg.obj.toString();
                    TSharedPreferences.setParam(WXEntryActivity.this, "wx_json", result);
                    JSONObject json = new JSONObject(result);
                    // optString yields "" for a missing key, so an incomplete response stores
                    // empty ids rather than throwing.
                    String unionid = json.optString("unionid");
                    String openid = json.optString("openid");
                    TSharedPreferences.setParam(WXEntryActivity.this, "wx_union_id", unionid);
                    TSharedPreferences.setParam(WXEntryActivity.this, "wx_open_id", openid);
                    WXEntryActivity.this.finish();
                } catch (Exception er) {
                    WXEntryActivity.this.finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the launching intent and calls back onReq or onResp on this object.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, not the one that first
        // created the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    protected void showDetailData(int code, Object obj) {
        super.showDetailData(code, obj);
        // Results are passed to the handler with their code as the message code, so only code 1002
        // is acted on.
        this.mHandler.obtainMessage(code, obj).sendToTarget();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // For an auth response the activity stays open, waiting for the login result to reach the
        // handler, which finishes it.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            String code = newResp.code;
            this.requestUrl.wxLogin(code);
            return;
        }
        finish();
    }
}
