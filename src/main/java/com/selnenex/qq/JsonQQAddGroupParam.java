/*
 * Gson-mapped add-group request; groupKey is appended to the join URI.
 */
package com.selnenex.qq;

import com.google.gson.annotations.SerializedName;

public class JsonQQAddGroupParam {
    @SerializedName("groupKey")
    String groupKey;
    @SerializedName("qqValue")
    String qqValue;

}
