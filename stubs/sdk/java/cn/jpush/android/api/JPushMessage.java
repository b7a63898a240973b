// Stand-in for the JPush push SDK (not served by any registry here): result of an alias/tag/mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Carries what {@link cn.jpush.android.service.JPushMessageReceiver} reads from an operation-result
 * intent. The app passes it on unread; the fields are the stand-in's own.
 */
public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;
    public Set<String> tags;
    public String mobileNumber;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias
                + ", tags=" + tags + ", mobileNumber=" + mobileNumber + "}";
    }
}
