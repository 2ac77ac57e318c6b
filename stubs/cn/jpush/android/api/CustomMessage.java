// Stands in for JPush's CustomMessage: a pushed message with its text and extras (JSON).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
