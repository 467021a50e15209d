// Stand-in for Kalle's com.yanzhenjie.kalle.exception.ParseError (HTTP client): the converter failed on the response.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ParseError extends IOException {

    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }
}
