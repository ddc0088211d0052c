// Stand-in for Fast Android Networking's ANError, written for this app.
// Java like ParsedRequestListener, so javac can build both before the Kotlin sources.
package com.androidnetworking.error;

/** The message is the error detail: connectionError, responseFromServerError or parseError. */
public class ANError extends Exception {
    private final String errorBody;

    public ANError(String errorDetail, Throwable cause, String errorBody) {
        super(errorDetail, cause);
        this.errorBody = errorBody;
    }

    /** The reply text, when there was one. */
    public String getErrorBody() {
        return errorBody;
    }
}
