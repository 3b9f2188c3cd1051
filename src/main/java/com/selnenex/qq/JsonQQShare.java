/*
 * Gson-mapped share request parsed from the share event's message. excute picks the target from
 * scene, and image carries Base64 bytes that are saved as a JPEG.
 */
package com.selnenex.qq;

import com.google.gson.annotations.SerializedName;

public class JsonQQShare {
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("weburl")
    String weburl;
    @SerializedName("imageURL")
    String imageURL;
    @SerializedName("image")
    String image;
    @SerializedName("scene")//0 分享到QQ会话  1  分享到QQ空间
    int scene;
    /**
     * The value 2 selects a link share with a target URL; any other value sends a plain image
     * request.
     */
    @SerializedName("shareType")
    int shareType;

    public JsonQQShare() {
    }
}
