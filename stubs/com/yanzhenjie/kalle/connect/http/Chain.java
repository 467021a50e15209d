// Stand-in for Kalle's com.yanzhenjie.kalle.connect.http.Chain (HTTP client): the rest of the interceptors, then the connection.
package com.yanzhenjie.kalle.connect.http;

import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;

public interface Chain {

    Request request();

    Response proceed(Request request) throws IOException;
}
