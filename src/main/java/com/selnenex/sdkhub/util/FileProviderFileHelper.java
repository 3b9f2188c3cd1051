/*
 * Turns an app file into a content Uri under the authority "<app package>.fileprovider" and grants
 * the named package read and write access to it. It needs a started hub, and the file must lie
 * inside a declared provider root, or getUriForFile throws IllegalArgumentException.
 */
package com.selnenex.sdkhub.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selnenex.sdkhub.SDKHubManager;

import java.io.File;

/**
 * Shares the app's files with other apps through its FileProvider (authority package.fileprovider).
 */
public class FileProviderFileHelper {
    public static Uri grantFileReadAndWritePermission(File file, String packageName) {
        Activity activity = SDKHubManager.getInstance().getActivity();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        activity.grantUriPermission(packageName, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return uri;
    }
}
