package com.selnenex.sdkhub.plugIn;

import com.selnenex.sdkhub.config.JsonConfigPlugIn;

/**
 * A plug-in of the hub, created from its entry in the config file before its processes.
 */
public interface IPlugIn {
    void onCreate(JsonConfigPlugIn config);

    String getId();
}
