// Stand-in for the JPush push SDK (not served by any registry here): data-collection consent switch.
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Stores whether the push SDK may collect device data. The value is kept in the stand-in's
 * SharedPreferences, so it lasts across launches; until it is first set, collection is allowed.
 * Granting it after {@link JPushInterface#init(Context)} has run lets the registration id be created.
 */
public final class JCollectionAuth {

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
        JPushInterface.onAuthChanged(context, auth);
    }
}
