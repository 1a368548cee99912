/*
 * Receives a request's outcome as a code, the Response and its body text.
 */
package org.synebex.patch;

public interface ResponseHandler {
    void onFailure(int failureCode, Response response, String bodyString);

    void onSuccess(int successCode, Response response, String bodyString);
}
