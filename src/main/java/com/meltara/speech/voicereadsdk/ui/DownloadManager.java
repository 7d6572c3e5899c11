/*
 * Tracks file downloads for a DownloadInfo, shows a progress notification per save path and
 * reports progress to one DownloadCallback. download() starts a FileDownloader task with a
 * TaskListener and stores the task id in preferences, keyed by the encoded save path, so
 * getStatus() can later look the task up. TaskListener turns byte counts into percentages, and
 * when basePercent is above zero it maps them onto the range basePercent..100, animating through
 * ProgressAnimatorListener where needed. maxProgress is shared by the listener, animateProgress()
 * and updateProgress(), and serves as a floor so the reported value does not move backwards.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.report.ReportDataStore;
import com.meltara.speech.voicereadsdk.stat.ErrorReporter;

import java.io.File;

/**
 * One instance holds a single callback, animator and progress state, so downloads started through
 * it share those fields.
 */
public class DownloadManager {

    public interface DownloadCallback {
        void onProgress(int progress);
        void onCompleted(String url, String filePath);

        void onPaused();
    }

    /**
     * Maps the encoded save path to the FileDownloader task id written by download().
     */
    public final SharedPreferences idPrefs;
    public DownloadCallback callback;
    //记录当前进行了多少的百分比
    public int maxProgress = 0;

    // 基础进度百分比
    public int basePercent = 0;
    // 进度时长换算
    public int durationScale;
    /**
     * The only running progress animation, or null; cancelAnimator() always clears the field after
     * cancelling it.
     */
    public ValueAnimator animator;
    public Context context;
    //记录当前进度
    public int lastProgress;
    public BaseDownloadTask currentTask;
    public ReportDependData reportData;

    /**
     * Keeps the application context rather than the caller's context, and calls
     * FileDownloader.setup before any task is created.
     */
    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        idPrefs = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);
        FileDownloader.setup(this.context);
        reportData = ReportDataStore.getInstance().getReportDependData();
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns -1 when no id has been stored for this key; download() stores ids under the save
     * path, so the key is expected to be that path.
     */
    public int getStatus(String key) {
        int id = idPrefs.getInt(DownloadKeys.encode(key), -1);
        return id != -1 ? FileDownloader.getImpl().getStatus(id, key) : -1;
    }

    public static void cancelAnimator(DownloadManager manager) {
        if (manager.animator != null) {
            manager.animator.cancel();
            manager.animator = null;
        }
    }

    /**
     * Also counts an animator that has been started but is still inside its start delay.
     */
    public static boolean isAnimating(DownloadManager manager) {
        return manager.animator != null && (manager.animator.isRunning() || manager.animator.isStarted());
    }

    /**
     * Each call starts a new task and overwrites any id already stored for the same save path.
     */
    public DownloadInfo download(DownloadInfo info) {
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl());
        String userAgent = WebSettings.getDefaultUserAgent(context);
        if (!TextUtils.isEmpty(userAgent)) {
            task.addHeader("User-Agent", userAgent);
        }
        task.setPath(info.getSavePath());

        // Falls back to the store's singleton data when none was captured at construction.
        ReportDependData reportDependData = reportData != null ? reportData : ReportDataStore.Holder.INSTANCE.reportDependData;
        String savePath = info.getSavePath();
        String title = info.getTitle();
        String adId = info.getAdId();
        String logId = info.getLogId();
        String tagId = info.getTagId();
        String packageName = info.getPackageName();
        // The notification is only created when a title exists, and it is keyed by the hash of the
        // save path, so later updates for that path find the same entry.
        if (context != null && title != null) {
            NotificationHelper.context = context;
            int hashCode = savePath.hashCode();
            NotificationHelper.titles.put(hashCode, title);
            NotificationHelper.progresses.put(hashCode, 0);
            NotificationHelper.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id must match the NotificationChannel created below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            builder.setContentTitle(title)
                    .setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon)
                    .setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true)
                    .setVibrate(new long[]{0L})
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .setSound(null)
                    .setAutoCancel(true);
            Notification notification = builder.build();
            // Assigning flags replaces the flags the builder set, such as auto-cancel, and marks
            // the notification as ongoing.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            NotificationChannel channel = new NotificationChannel("channelId", "下载通知",
                    NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            NotificationHelper.manager.createNotificationChannel(channel);
            // The content intent goes onto the stored builder after the first notification was
            // built, so it only reaches the notification through later updates made with that
            // builder.
            builder.setContentIntent(NotificationHelper.createContentIntent(reportDependData, hashCode, context, adId, logId, tagId, packageName));
            NotificationHelper.builders.put(hashCode, builder);
            NotificationHelper.manager.notify(hashCode, notification);
        }


        (this.currentTask = task.setListener(new TaskListener(info))).start();
        // The id is read after start(), and this is the value getStatus() later passes to
        // FileDownloader.
        int id = currentTask.getId();

        SharedPreferences.Editor edit = idPrefs.edit();
        edit.putInt(DownloadKeys.encode(info.getSavePath()), id);
        edit.apply();
        return info;
    }

    /**
     * Counts as downloading only while the task is pending, started, connected or in progress; a
     * missing id gives -1 and so false.
     */
    public boolean isDownloading(String key) {
        int status = getStatus(key);
        return status == FileDownloadStatus.pending
                || status == FileDownloadStatus.started
                || status == FileDownloadStatus.progress
                || status == FileDownloadStatus.connected;
    }
    /**
     * Prefers the app's external Downloads directory and falls back to the cache directory when it
     * is unavailable, e.g. "<dir>/abc" + ".apk" gives "<dir>/abc.apk".
     */
    public String buildFilePath(String fileKey, String suffix) {
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (externalDir != null ? externalDir.getAbsolutePath() : context.getCacheDir().getAbsolutePath())
                + File.separator + fileKey + suffix;
    }


    /**
     * Inner class, so it reads and writes the outer manager's callback and progress fields
     * directly.
     */
    public class TaskListener extends FileDownloadLargeFileListener {
        public DownloadInfo info;

        @Override
        public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            Logger.d("downloadManger pending: soFarBytes = " + soFarBytes + " , totalBytes = " + totalBytes);
            if (callback != null) {
                // Negative values are clamped to 0; with basePercent set, the floor maxProgress
                // keeps an already shown value from dropping.
                int progress = (int) (100.0 * soFarBytes / totalBytes);
                if (progress < 0) {
                    progress = 0;
                }
                if (basePercent > 0) {
                    callback.onProgress(Math.max(progress, maxProgress));
                } else {
                    callback.onProgress(progress);
                }
            }
        }

        @Override
        public void started(BaseDownloadTask task) {
            super.started(task);
            Logger.d("downloadManger started");
        }

        @Override
        public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            Logger.d("downloadManger progress: soFarBytes = " + soFarBytes + " , totalBytes = " + totalBytes);
            if (totalBytes > 0) {
                // With basePercent 30: raw 50 exceeds 30, so the animation stops and 30 +
                // 70*50/100 = 65 is shown; raw 20 with maxProgress below 30 animates from max(20,
                // maxProgress) toward 30 + 70*20/100 = 44.
                int progress = (int) (100.0 * soFarBytes / totalBytes);
                if (basePercent > 0) {
                    // A raw value lower than the previous one lowers the floor, so a download that
                    // restarts can report smaller numbers again.
                    if (lastProgress != 0 && lastProgress > progress) {
                        maxProgress = progress;
                    }
                    lastProgress = progress;
                    if (progress > basePercent) {
                        cancelAnimator(DownloadManager.this);
                        progress = basePercent + ((100 - basePercent) * progress / 100);
                        updateProgress(DownloadManager.this, info, Math.max(progress, maxProgress), totalBytes);
                    } else if (basePercent > maxProgress) {
                        if (!isAnimating(DownloadManager.this)) {
                            // 当前没有动画在执行，直接开始动画
                            DownloadManager.animateProgress(DownloadManager.this,info, progress, totalBytes);
                        } else {
                            // 动画进行中则判断进度是否超过本轮最大进度，超过了才进行动画更新
                            if (progress > maxProgress) {
                                DownloadManager.animateProgress(DownloadManager.this, info, progress, totalBytes);
                            }
                        }
                    } else if (!isAnimating(DownloadManager.this)) {
                        progress = basePercent + ((100 - basePercent) * progress / 100);
                        progress = Math.max(progress, maxProgress);
                        DownloadManager.updateProgress(DownloadManager.this,info, progress, totalBytes);
                    }
                } else {
                    // Without a base percent the raw percentage is reported as is.
                    cancelAnimator(DownloadManager.this);
                    DownloadManager.updateProgress(DownloadManager.this,info, progress, totalBytes);
                }
            } else {
                // An unknown total size is reported as 0 percent.
                DownloadManager.updateProgress(DownloadManager.this,info, 0, totalBytes);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            cancelAnimator(DownloadManager.this);
            // The notification is only set to 100 percent when a callback is registered.
            if (callback != null) {
                callback.onCompleted(task.getUrl(), task.getTargetFilePath());
                String savePath = info.getSavePath();
                String packageName = info.getPackageName();
                NotificationHelper.updateProgress(savePath, packageName, 100, 100, 100);
            }
        }
        @Override
        public void warn(BaseDownloadTask task) {
            Logger.d("downloadManger warn: ");
            cancelAnimator(DownloadManager.this);
            // Resetting the floor lets the next progress event report from scratch.
            maxProgress = 0;
        }
        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            Logger.d("downloadManger error: " + e.getMessage());
            cancelAnimator(DownloadManager.this);
            String url = task != null ? "url:" + task.getUrl() : "";
            String msg = url + "    errorMsg:" + e.getLocalizedMessage();
            // Reported under error code 3 with the ad id, or an empty id when no info is held.
            ErrorReporter.report(3,msg ,info != null ? info.getAdId() : "");
        }
        @Override
        public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            cancelAnimator(DownloadManager.this);
            if (callback != null) {
                callback.onPaused();
            }
        }
        public TaskListener(DownloadInfo info) {
            this.info = info;
        }
    }

    /**
     * Replaces any running animation; the caller must ensure basePercent is above zero, since it
     * is the divisor for the duration.
     */
    public static void animateProgress(DownloadManager manager, DownloadInfo info, int progress, long totalBytes) {
        if (manager.animator != null) {
            manager.animator.cancel();
            manager.animator = null;
        }
        int startProgress = Math.max(progress, manager.maxProgress);
        int endProgress = manager.basePercent + ((100 - manager.basePercent) * progress / 100);
        manager.animator =ValueAnimator.ofInt(startProgress, endProgress);
        manager.animator.setInterpolator(new DecelerateInterpolator());
        // The duration shrinks as the start nears basePercent: with basePercent 30, start 20 and
        // durationScale 6, percent is 10/30 and the duration is 2000 ms; a start above basePercent
        // gives a negative value, clamped to 1 ms.
        float percent = (manager.basePercent - startProgress) * 1.0F / manager.basePercent;
        long duration = (long) (manager.durationScale * percent * 1000);
        manager.animator.setDuration(Math.max(duration, 1));
        manager.animator.addUpdateListener(new ProgressAnimatorListener(manager,info, totalBytes));
        manager.animator.start();
    }

    /**
     * Every reported value becomes the new maxProgress, so it is also the floor for later events
     * and animation frames.
     */
    public static void updateProgress(DownloadManager manager, DownloadInfo info, int progress, long totalBytes) {
        manager.maxProgress = progress;
        if (manager.callback != null) {
            manager.callback.onProgress(progress);
            if (totalBytes > 0) {
                String savePath = info.getSavePath();
                String packageName = info.getPackageName();
                // The byte count is estimated from the percentage: totalBytes 2,000,000 at 65
                // gives 1,300,000; the notification only updates when a callback is set and the
                // size is known.
                NotificationHelper.updateProgress(savePath, packageName, progress, (int) (totalBytes / 100.0f * progress), (int) totalBytes);
            }
        }
    }
}
