// Stand-in for Kalle's com.yanzhenjie.kalle.exception.NetworkError (HTTP client): the network is not available.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
