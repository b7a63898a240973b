// Stand-in for the JPush push SDK (not served by any registry here): a custom (pass-through) message.
package cn.jpush.android.api;

/**
 * Carries what {@link cn.jpush.android.service.JPushMessageReceiver} reads from a custom-message
 * intent. The app reads {@link #message}.
 */
public class CustomMessage {
    public String msgId;
    public String title;
    /** The message body. */
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{msgId=" + msgId + ", title=" + title + ", message=" + message
                + ", extra=" + extra + "}";
    }
}
