package com.selnenex.sdkhub.events;

/**
 * Receives the hub events whose name equals getInterestEventName().
 */
public interface ISDKEventHandler {
    void handleEvent(SDKHubEvent eventInfo);

    String getInterestEventName();
}
