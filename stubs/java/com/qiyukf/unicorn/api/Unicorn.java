// Stand-in for com.qiyukf.unicorn.api.Unicorn (NetEase Qiyu customer-service SDK): the chat service is
// not rebuilt. Calls are only recorded (CALLS, lastTitle, lastSource) for tests to read;
// no chat screen opens and there are no messages (queryLastMessage returns null). Registered
// unread-count listeners are kept in LISTENERS (the count never changes here; tests report one).
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Unicorn {
    /** One entry per call, e.g. "openServiceActivity:在线客服", "clearCache", "logout". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    public static volatile String lastTitle;
    public static volatile ConsultSource lastSource;
    /** Unread-count listeners added and not removed, as the service would call them. */
    public static final List<UnreadCountChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private Unicorn() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastTitle = title;
        lastSource = source;
        CALLS.add("openServiceActivity:" + title);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        CALLS.add("addUnreadCountChangeListener:" + add);
        if (add) LISTENERS.add(listener); else LISTENERS.remove(listener);
    }

    public static UnicornMessage queryLastMessage() {
        CALLS.add("queryLastMessage");
        return null;
    }

    public static void clearCache() {
        CALLS.add("clearCache");
    }

    public static void logout() {
        CALLS.add("logout");
    }
}
