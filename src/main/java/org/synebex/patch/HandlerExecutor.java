/*
 * An Executor that posts each command to an Android Handler, so the command runs later on that
 * handler's looper thread and not in the caller.
 */
package org.synebex.patch;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor {
    final CallbackDispatcher dispatcher;
    final Handler handler;

    HandlerExecutor(CallbackDispatcher dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the looper is quitting; the result is ignored, so the command is
        // then dropped without notice.
        handler.post(command);
    }
}
