// Stand-in for Fast Android Networking's ParsedRequestListener, written for this app.
// Java, so callers may override with nullable or non-null parameter types, as they do.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
