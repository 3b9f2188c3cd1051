package com.selnenex.sdkhub.config;

/**
 * What a process registers with the hub: its id, its plug-in's id and the key of its JSON data.
 */
public class ProcessInfo {
    public String processId;
    public String pluginId;
    public String jsonKey;
}
