package com.selnenex.sdkhub.config;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one process function of a plug-in in the hub's config file.
 */
public class JsonConfigProcess {
    @SerializedName("className")
    public String className;
}
