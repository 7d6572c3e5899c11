/*
 * Robolectric tests for DownloadManager. One test runs a real FileDownloader download from the
 * shared server; the others call a TaskListener directly to check how raw percents are mapped.
 * setUp registers a callback that records every reported percent, the completed path and any
 * pause. Later checks read these fields instead of the download library's own state.
 */
package com.meltara.speech.voicereadsdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.voicereadsdk.TestHost;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every percent the callback reports, in order, so the ordering and trace checks can read the
     * whole sequence.
     */
    private final List<Integer> progresses = new ArrayList<>();
    private String completedPath;
    private boolean paused;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        TestHost.init(false);
        manager = new DownloadManager(app);
        manager.setCallback(new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                progresses.add(progress);
            }

            @Override
            public void onCompleted(String url, String filePath) {
                completedPath = filePath;
            }

            @Override
            public void onPaused() {
                paused = true;
            }
        });
    }

    /**
     * Every info shares ad-1's apk path, so both downloads in the first test write to the same
     * file and notification id.
     */
    private DownloadInfo info(String file) {
        DownloadInfo info = new DownloadInfo();
        info.url = TestHost.server.url() + "files/" + file;
        info.savePath = manager.buildFilePath("ad-1", ".apk");
        info.title = "Reader";
        info.adId = "ad-1";
        info.packageName = "com.example.reader";
        return info;
    }

    /** One test binds FileDownloader's service: its singletons outlive a test. */
    @Test
    public void downloadsTheFileWithItsNotificationAndReportsAFailure() throws Exception {
        // The host's part: Android binds FileDownloader's service.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // The service is created by hand and handed to bindService, because Robolectric starts no
        // services by itself. The snapshot receiver routes the service's messages to the task
        // listeners.
        FileDownloadService created = Robolectric.buildService(service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                created.onBind(new Intent(app, service)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Callbacks are delivered one by one instead of in batches, so the progress sequence is
        // complete.
        FileDownloader.disableAvoidDropFrame();
        // A missing file makes the download fail, and the error the manager reports to the server
        // carries the ad id.
        manager.download(info("missing.apk"));
        TestHost.await(() -> !TestHost.server.errors.isEmpty());
        assertEquals("ad-1", TestHost.server.errors.get(0).get("adId"));
        assertEquals(3.0, TestHost.server.errors.get(0).get("type"));

        // The fixed seed makes the body the same on every run, so the file can be compared byte
        // for byte.
        byte[] apk = new byte[200_000];
        new Random(1).nextBytes(apk);
        TestHost.server.files.put("reader.apk", apk);
        DownloadInfo info = manager.download(info("reader.apk"));
        // The notification id is the save path's hash, matching NotificationHelper's keys, and the
        // notification already exists when download returns.
        int id = info.savePath.hashCode();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Reader", shadowOf(notifications).getNotification(id).extras.getString(Notification.EXTRA_TITLE));

        TestHost.await(() -> completedPath != null);
        assertEquals(info.savePath, completedPath);
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(info.savePath)));
        // The finished notification shows 100, and its tap intent carries the ad id.
        Notification done = shadowOf(notifications).getNotification(id);
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("ad-1", shadowOf(done.contentIntent).getSavedIntent().getStringExtra("extra_ad_id"));
        assertFalse(progresses.isEmpty());
        // The reported percents must never go down over a real download.
        for (int i = 1; i < progresses.size(); i++) {
            assertTrue(progresses.get(i) >= progresses.get(i - 1));
        }
        assertEquals(FileDownloadStatus.completed, manager.getStatus(info.savePath));
        assertFalse(manager.isDownloading(info.savePath));
        // A path with no known task gives -1.
        assertEquals(-1, manager.getStatus(manager.buildFilePath("other", ".apk")));
    }

    @Test
    public void progressRules() {
        // TaskListener is an inner class, so it reads this manager's basePercent; passing null as
        // the task shows these paths never touch it.
        DownloadManager.TaskListener listener = manager.new TaskListener(info("x"));
        listener.progress(null, 50, 100);
        listener.progress(null, 50, -1);
        listener.pending(null, 5, -1);
        // From here raw percents map into the part above basePercent: 50 of 100 gives 65.
        manager.basePercent = 30;
        listener.progress(null, 50, 100);
        // Pending at 10 of 100 would map to 37, yet 65 is kept; progress at 40 of 100 maps to 58
        // and is reported even though it is lower.
        listener.pending(null, 10, 100);
        listener.progress(null, 40, 100);
        // 50 raw, unknown total, pending clamped; then 30 + 70 * 50 / 100, the floor, and a drop lowering it
        assertEquals(List.of(50, 0, 0, 65, 65, 58), progresses);

        // paused reaches onPaused whatever the byte counts.
        listener.paused(null, 0, 0);
        assertTrue(paused);
    }

    @Test
    public void belowTheBaseProgressAnimatesToTheScaledValue() {
        DownloadManager.TaskListener listener = manager.new TaskListener(info("x"));
        manager.basePercent = 40;
        manager.durationScale = 5;
        // A raw 10 of 100 is below the base, so it animates toward 40 + 60 * 10 / 100 = 46 instead
        // of jumping there.
        listener.progress(null, 10, 100);
        assertEquals(3750, manager.animator.getDuration());
        // Four seconds outlast the 3750 ms animation, so the last value reported is its end value
        // and the animator has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(46, (int) progresses.get(progresses.size() - 1));
        assertFalse(DownloadManager.isAnimating(manager));
    }
}
