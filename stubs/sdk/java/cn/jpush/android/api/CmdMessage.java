// Stand-in for the JPush push SDK (not served by any registry here): result of an SDK command.
package cn.jpush.android.api;

/**
 * Carries what {@link cn.jpush.android.service.JPushMessageReceiver} reads from a command-result
 * intent. The app only logs it; the fields are the stand-in's own.
 */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
