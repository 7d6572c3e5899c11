/*
 * Shares state for download notifications and pushes progress updates to them. Static maps hold
 * each download's title, last percent and builder, keyed by the hash of its save path. Whatever
 * creates a notification must set manager and context and store the builder before updateProgress
 * can show anything. createContentIntent builds the tap action: it launches the host app's own
 * launcher activity with the report data and ids as extras.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.bean.ReportDependData;

import java.util.HashMap;
import java.util.Map;

/**
 * The download notifications, keyed by savePath.hashCode().
 */
public class NotificationHelper {
    public static NotificationManager manager;
    public static Context context;
    public static final Map<Integer, String> titles = new HashMap<>();
    public static final Map<Integer, Integer> progresses = new HashMap<>();
    public static final Map<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    /** A tap brings the host app to the front with the download's ids. */
    public static PendingIntent createContentIntent(ReportDependData reportData, int requestCode, Context context,
                                                    String adId, String logId, String tagId, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName())
                .putExtra("extra_report_depend_data", reportData)
                .putExtra("extra_ad_id", adId)
                .putExtra("extra_log_id", logId)
                .putExtra("extra_tag_id", tagId)
                .putExtra("extra_package_name", packageName);
        // With FLAG_UPDATE_CURRENT, a pending intent that already exists for this requestCode gets
        // the new extras instead of keeping the old ones.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void updateProgress(String savePath, String packageName, int progress, int soFarBytes, int totalBytes) {
        // Two paths whose hashes collide share one notification id and one set of map entries.
        int id = savePath.hashCode();
        NotificationCompat.Builder builder = builders.get(id);
        // Progress for a download that has no builder is dropped, and progresses is not touched.
        if (builder == null) {
            return;
        }
        progresses.put(id, progress);
        builder.setProgress(100, progress, false)
                .setContentText(Formatter.formatShortFileSize(context, soFarBytes) + "/"
                        + Formatter.formatShortFileSize(context, totalBytes));
        manager.notify(id, builder.build());
    }
}
