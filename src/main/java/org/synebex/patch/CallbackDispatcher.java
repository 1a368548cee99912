/*
 * Moves download events onto the thread of a given Handler. Each notify method wraps its arguments
 * in a small Runnable such as StartTask or ProgressTask, and HandlerExecutor posts it.
 * DownloadScheduler builds the dispatcher with the main looper, so listeners run on the UI thread.
 * Posts run in the order they were made.
 */
package org.synebex.patch;

import android.os.Handler;

import java.util.concurrent.Executor;

public class CallbackDispatcher {

  private final Executor executor;

  public CallbackDispatcher(Handler handler){
      // The executor stores this dispatcher but sends commands only through the handler.
      executor = new HandlerExecutor(this,handler);
  }

  protected void notifyRetry(DownloadTask request) {
    executor.execute(new RetryTask(this, request));
  }

  protected void notifyFailure(DownloadTask request, int errorCode, String errorMessage) {
    executor.execute(new FailureTask(this, request, errorCode, errorMessage));
  }

  protected void notifyStart(DownloadTask request, long fileSize) {
    executor.execute(new StartTask(this, request, fileSize));
  }

  protected void notifyProgress(DownloadTask request, long currentBytes, long totalBytes) {
    // Each call posts its own message, so frequent progress updates queue one UI-thread run
    // apiece.
    executor.execute(new ProgressTask(this, request, currentBytes, totalBytes));
  }

  protected void notifySuccess(DownloadTask request) {
    executor.execute(new SuccessTask(this, request));
  }

  protected void notifyCancel(DownloadTask request) {
    executor.execute(new CancelTask(this, request));
  }

  protected void notifyStop(DownloadTask request) {
    executor.execute(new StopTask(this, request));
  }
}
