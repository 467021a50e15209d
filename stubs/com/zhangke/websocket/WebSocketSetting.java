// Stand-in for the websocket client library's com.zhangke.websocket.WebSocketSetting: how a
// WebSocketManager connects, reconnects and processes frames.
package com.zhangke.websocket;

public class WebSocketSetting {

    String connectUrl;
    int connectTimeout;
    int connectionLostTimeout = 60;
    int reconnectFrequency = 1000;
    SimpleDispatcher dispatcher;
    boolean processDataOnBackground;
    boolean reconnectWithNetworkChanged;

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    /** Milliseconds; 0 waits as long as the system does. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Seconds between pings; a connection that does not answer within it is closed (then reconnected). */
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    /** Milliseconds to wait after a failed or lost connection before connecting again. */
    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public void setResponseProcessDispatcher(SimpleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** true: the dispatcher runs on a background thread; false: on the main thread. */
    public void setProcessDataOnBackground(boolean processDataOnBackground) {
        this.processDataOnBackground = processDataOnBackground;
    }

    /** true: a network coming back (see WebSocketHandler.registerNetworkChangedReceiver) reconnects at once. */
    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
