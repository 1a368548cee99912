package org.synebex.patch;

import java.io.InputStream;

/**
 * A server reply; its result is the reply's body stream.
 */
public class Response {
    private final InputStream result;

    public Response(InputStream result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
