// Stand-in for Kalle's com.yanzhenjie.kalle.exception.HostError (HTTP client): the host name cannot be resolved.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
