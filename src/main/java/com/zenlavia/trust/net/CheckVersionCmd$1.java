package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;

import java.util.List;

import org.synebex.patch.JsonParser;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.TextResponseHandler;

/**
 * Response handler for the version check; it sorts every parsed reply into one of four outcomes
 * and hands each to the command's handler thread via mHandler.
 */
class CheckVersionCmd$1 extends TextResponseHandler {
    final CheckVersionCmd this$0;
    final OnCheckVersionListener val$listener;

    CheckVersionCmd$1(CheckVersionCmd this$0, OnCheckVersionListener onCheckVersionListener) {
        this.this$0 = this$0;
        this.val$listener = onCheckVersionListener;
    }

    @Override
    public void onSuccess(int statusCode, ResponseBody headers, String responseString) {
        try {
            JsonParser<CheckVersionCmd$ResponseStructure> jp = new JsonParser<>();
            CheckVersionCmd$ResponseStructure obj = (CheckVersionCmd$ResponseStructure) jp.parse(headers.getResult(), CheckVersionCmd$ResponseStructure.class);
            if ("SUCCESS".equals(obj.getReturn_code()) && obj.getReturn_msg() != null && obj.getReturn_msg().records_number > 0) {
                List<PlugInfo> list = obj.getReturn_msg().getList();
                this.this$0.mHandler.post(new CheckVersionCmd$1$1(this, list));
            } else if (obj.getReturn_msg() != null && obj.getReturn_msg().getRecords_number() == 0) {
                this.this$0.mHandler.post(new CheckVersionCmd$1$2(this));
            } else if (obj.getErr_detail() != null) {
                this.this$0.mHandler.post(new CheckVersionCmd$1$3(this, obj));
            } else {
                // Fallback for a reply with no return_msg and no err_detail, so the caller still
                // gets a callback.
                this.this$0.mHandler.post(new CheckVersionCmd$1$4(this));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.this$0.mHandler.post(new CheckVersionCmd$1$5(this, e.toString()));
        }
    }

    @Override
    public void onFailure(int statusCode, ResponseBody headers, String responseString) {
        this.this$0.mHandler.post(new CheckVersionCmd$1$5(this, responseString));
    }
}
