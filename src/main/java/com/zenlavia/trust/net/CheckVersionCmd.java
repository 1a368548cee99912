/*
 * Posts a version check for plug-ins and turns the server's JSON reply into exactly one listener
 * call on the main thread. checkPlugVersion hands the request to BaseCommand, whose requester
 * calls VersionReplyHandler on a request thread. The handler parses the body into
 * ResponseStructure, picks one outcome and posts the matching notifier Runnable to the command's
 * main-looper handler. Each notifier only forwards to the listener: the found versions, an empty
 * list, the server's err_detail, a fixed no-result message, or a failure reason.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;

import java.util.ArrayList;
import java.util.List;

import org.synebex.patch.BaseCommand;
import org.synebex.patch.JsonParser;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.TextResponseHandler;

/**
 * Asks the server for newer versions of the plug-ins named in the request; the outcome reaches
 * the listener on the main thread.
 */
public class CheckVersionCmd extends BaseCommand {

    public void checkPlugVersion(CheckVersionRequest request, OnCheckVersionListener listener) {
        // HttpRequester delivers the reply on its own request thread. When the system property
        // zenlavia.server is set, its scheme and host replace the ones in this url.
        firePostCommand("https://api.vendor.example/trust/v1/plugin/checkversion.json", request, new VersionReplyHandler(this, listener));
    }

    /**
     * Runs on the request thread, so it never calls the listener directly; every outcome goes
     * through command.mHandler.
     */
    static class VersionReplyHandler extends TextResponseHandler {
        final CheckVersionCmd command;
        final OnCheckVersionListener listener;

        VersionReplyHandler(CheckVersionCmd command, OnCheckVersionListener listener) {
            this.command = command;
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, ResponseBody responseBody, String responseString) {
            try {
                JsonParser<ResponseStructure> parser = new JsonParser<>();
                ResponseStructure reply = parser.parse(responseBody.getResult(), ResponseStructure.class);
                // The branches are tried in order and only the first match is posted. A list is
                // reported only when return_code is SUCCESS and records_number is above zero. The
                // empty-list branch ignores return_code, so
                // {"return_code":"FAIL","return_msg":{"records_number":0}} still reaches onSuccess
                // with no plug-ins.
                if ("SUCCESS".equals(reply.getReturn_code()) && reply.getReturn_msg() != null && reply.getReturn_msg().records_number > 0) {
                    List<PlugInfo> list = reply.getReturn_msg().getList();
                    command.mHandler.post(new NewerVersionsNotifier(this, list));
                } else if (reply.getReturn_msg() != null && reply.getReturn_msg().getRecords_number() == 0) {
                    command.mHandler.post(new NoNewerVersionNotifier(this));
                } else if (reply.getErr_detail() != null) {
                    command.mHandler.post(new ErrorDetailNotifier(this, reply));
                } else {
                    command.mHandler.post(new NoResultNotifier(this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                command.mHandler.post(new FailureNotifier(this, e.toString()));
            }
        }

        @Override
        public void onFailure(int statusCode, ResponseBody responseBody, String responseString) {
            // For a non-2xx reply, responseString is the error body, or the HTTP status message
            // when there is no error stream. When no reply came at all, it is the IOException's
            // text, as HttpRequester sends it.
            command.mHandler.post(new FailureNotifier(this, responseString));
        }
    }

    /**
     * Hands the newer versions to the listener.
     */
    static class NewerVersionsNotifier implements Runnable {
        final VersionReplyHandler parent;
        final List<PlugInfo> list;

        NewerVersionsNotifier(VersionReplyHandler parent, List<PlugInfo> list) {
            this.parent = parent;
            this.list = list;
        }

        @Override
        public void run() {
            parent.listener.onSuccess(list);
        }
    }

    /**
     * No newer version: the listener gets an empty list.
     */
    static class NoNewerVersionNotifier implements Runnable {
        final VersionReplyHandler parent;

        NoNewerVersionNotifier(VersionReplyHandler parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // A fresh list is made on each call, so the listener may change it.
            parent.listener.onSuccess(new ArrayList<PlugInfo>());
        }
    }

    /**
     * The server's error detail goes to the listener as the failure message.
     */
    static class ErrorDetailNotifier implements Runnable {
        final VersionReplyHandler parent;
        final ResponseStructure reply;

        ErrorDetailNotifier(VersionReplyHandler parent, ResponseStructure reply) {
            this.parent = parent;
            this.reply = reply;
        }

        @Override
        public void run() {
            parent.listener.onFailure(reply.getErr_detail());
        }
    }

    /**
     * A reply with neither a result nor an error detail.
     */
    static class NoResultNotifier implements Runnable {
        final VersionReplyHandler parent;

        NoResultNotifier(VersionReplyHandler parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.listener.onFailure("check version reply has no result");
        }
    }

    /**
     * The request failed; the listener gets the reason.
     */
    static class FailureNotifier implements Runnable {
        final VersionReplyHandler parent;
        final String responseString;

        FailureNotifier(VersionReplyHandler parent, String responseString) {
            this.parent = parent;
            this.responseString = responseString;
        }

        @Override
        public void run() {
            parent.listener.onFailure(responseString);
        }
    }

    /**
     * The version check reply: return_code, the found versions in return_msg, or err_detail.
     */
    static class ResponseStructure {
        private String return_code;
        private ReturnMsg return_msg;
        private String err_detail;

        String getReturn_code() {
            return return_code;
        }

        ReturnMsg getReturn_msg() {
            return return_msg;
        }

        String getErr_detail() {
            return err_detail;
        }

        static class ReturnMsg {
            int records_number;
            private List<PlugInfo> list;

            int getRecords_number() {
                return records_number;
            }

            List<PlugInfo> getList() {
                return list;
            }
        }
    }
}
