package com.aa.network.ips;

/**
 * Result of one SyncNotifyService poll: a value ("1" when a broadcast was read), a short text and
 * a long text whose "#"-separated parts are the lines of the expanded notification.
 */
public class NotificationItem {
    private final String value;
    private final String noShort;
    private final String noLong;

    public NotificationItem(String value, String noShort, String noLong) {
        this.value = value;
        this.noShort = noShort;
        this.noLong = noLong;
    }

    public String getValue() {
        return value;
    }

    public String getNoShort() {
        return noShort;
    }

    public String getNoLong() {
        return noLong;
    }
}
