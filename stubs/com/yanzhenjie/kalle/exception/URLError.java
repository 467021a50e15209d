// Stand-in for Kalle's com.yanzhenjie.kalle.exception.URLError (HTTP client): the url cannot be parsed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
