// Stand-in for Kalle's com.yanzhenjie.kalle.exception.WriteException (HTTP client): writing the request body failed.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class WriteException extends IOException {

    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
