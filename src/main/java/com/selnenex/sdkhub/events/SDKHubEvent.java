package com.selnenex.sdkhub.events;

/**
 * An event passed through the hub: Unity's events carry a JSON msg, the main activity's results a
 * request code, a result code and the data Intent as object.
 */
public class SDKHubEvent {
    private final String name;
    private final String msg;
    private final int requestCode;
    private final int code;
    private final Object object;

    public SDKHubEvent(String name, String msg, int requestCode, int code, Object object) {
        this.name = name;
        this.msg = msg;
        this.requestCode = requestCode;
        this.code = code;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
