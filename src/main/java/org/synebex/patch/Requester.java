/*
 * Executes a Request under a method string and reports through a ResponseHandler.
 */
package org.synebex.patch;

public interface Requester {

    void execute(String method, Request request, ResponseHandler handler);
}
