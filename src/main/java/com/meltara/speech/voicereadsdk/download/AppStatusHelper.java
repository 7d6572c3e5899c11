/*
 * Answers two questions about an ad's app: whether its package is installed, and whether its apk
 * file exists at the path DownloadManager builds from the ad id.
 */
package com.meltara.speech.voicereadsdk.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meltara.speech.voicereadsdk.ui.DownloadManager;

import java.io.File;

/**
 * The state of an ad's app: installed, or its file saved by DownloadManager under the ad id.
 */
public class AppStatusHelper {
    public final Context context;
    public final String adId;
    public final String packageName;

    public AppStatusHelper(Context context, String adId, String packageName) {
        this.context = context;
        this.adId = adId;
        this.packageName = packageName;
    }

    public static AppStatusHelper get(Context context, String adId, String logId, String packageName) {
        return new AppStatusHelper(context, adId, packageName);
    }

    public boolean isInstalled() {
        try {
            // Flag 0 asks for no extra package data; a missing package throws
            // NameNotFoundException, which means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isDownloaded() {
        // Only checks that the file exists, not that it is complete.
        return new File(new DownloadManager(context).buildFilePath(adId, ".apk")).exists();
    }
}
