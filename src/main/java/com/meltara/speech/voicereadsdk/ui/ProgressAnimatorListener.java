/*
 * Drives the shown download percentage from each frame of the manager's progress animation. Each
 * frame's value is raised to the manager's maxProgress and passed to
 * DownloadManager.updateProgress, which stores it back as the new floor, so the animated value
 * never goes below what is already shown.
 */
package com.meltara.speech.voicereadsdk.ui;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final DownloadInfo info;
    public final DownloadManager manager;
    public final long totalBytes;

    public ProgressAnimatorListener(DownloadManager manager, DownloadInfo downloadInfo, long totalBytes) {
        this.info = downloadInfo;
        this.manager = manager;
        this.totalBytes = totalBytes;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedProgress = (int) animation.getAnimatedValue();
        int progressNow = Math.max(animatedProgress, manager.maxProgress);
        DownloadManager.updateProgress(manager, info, progressNow, totalBytes);
    }
}
