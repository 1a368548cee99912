/*
 * Adapts ResponseHandler to subclasses that take a ResponseBody. On success the response's result
 * stream is wrapped in a ResponseBody; on failure the body passed on is null.
 */
package org.synebex.patch;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class TextResponseHandler implements ResponseHandler {
    @Override
    public final void onFailure(int failureCode, Response response, String bodyString) {
        onFailure(failureCode, (ResponseBody) null, bodyString);
    }

    @Override
    public final void onSuccess(int successCode, Response response, String bodyString) {

        try {
            // response.getResult() must be an InputStream. An IOException while building the body
            // becomes onFailure with code 0 and the stack trace as text.
            onSuccess(successCode, new ResponseBody((InputStream) response.getResult()), bodyString);
        } catch (IOException e) {
            e.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            onFailure(0, (ResponseBody) null, stringWriter.toString());
        }
    }

    public abstract void onSuccess(int successCode, ResponseBody responseBody, String bodyString);

    public abstract void onFailure(int failureCode, ResponseBody responseBody, String bodyString);
}
