package cn.jpush.android.api;

/**
 * Stand-in for JPush's CustomMessage (not served): a pushed custom message.
 */
public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
