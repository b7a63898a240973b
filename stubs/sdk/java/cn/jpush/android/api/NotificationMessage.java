// Stand-in for the JPush push SDK (not served by any registry here): a notification shown, opened or dismissed.
package cn.jpush.android.api;

/**
 * Carries what {@link cn.jpush.android.service.JPushMessageReceiver} reads from a notification
 * intent. The app only logs it; the fields are the stand-in's own.
 */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String title;
    public String content;
    public String extras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", title=" + title + ", content=" + content + ", extras=" + extras + "}";
    }
}
