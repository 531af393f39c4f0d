/*
 * Stand-in for Huawei push's RemoteMessage (com.huawei.hms:push, not served by any registry
 * here): the pushed message, whose data is a JSON string.
 */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
