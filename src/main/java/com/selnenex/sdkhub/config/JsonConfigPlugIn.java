package com.selnenex.sdkhub.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for one plug-in in the hub's config file: its id, class, app id and processes.
 */
public class JsonConfigPlugIn {
    @SerializedName("id")
    public String id;
    @SerializedName("className")
    public String className;
    @SerializedName("appId")
    public String appId;
    @SerializedName("processes")
    public List<JsonConfigProcess> processes;
}
