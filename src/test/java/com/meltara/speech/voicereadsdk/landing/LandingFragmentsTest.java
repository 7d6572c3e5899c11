/*
 * Robolectric tests for fragments built on LandingBaseFragment. Each fragment is opened on its own
 * activity, and the sample details are reloaded before every test, so a test may edit them freely.
 * The tests cover the tip texts and their coloured amount, the reward total, the package status
 * sent to the server, the quit dialog on back and its quit action, reward dispatch when the ad
 * ends, and the result the exit page hands back.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meltara.speech.voicereadsdk.TestHost;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.dialog.QuitDialog;
import com.meltara.speech.voicereadsdk.ui.DownloadManager;
import com.meltara.speech.voicereadsdk.ui.RewardDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LandingFragmentsTest {
    private LandingPageDetails details;

    @Before
    public void setUp() throws Exception {
        TestHost.init(false);
        details = TestHost.sample();
    }

    /**
     * Puts a '|' after each tip's text, so an empty layout gives "" and two tips read "a|b|".
     */
    private static String tips(LandingBaseFragment fragment) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fragment.tipsLayout.getChildCount(); i++) {
            text.append(((TextView) fragment.tipsLayout.getChildAt(i)).getText()).append('|');
        }
        return text.toString();
    }

    private FragmentActivity open(LandingBaseFragment fragment) {
        return TestHost.open(fragment, details, new Bundle());
    }

    @Test
    public void readPlanTipShowsOnlyWhenTheFirstPlanIsComplete() {
        ReadPlanTipsFragment fragment = new ReadPlanTipsFragment();
        open(fragment);
        // The sample's first plan is complete, so one tip shows, and its colour span covers only
        // the amount.
        assertEquals("First plan done: 0.5 earned|", tips(fragment));
        Spanned tip = (Spanned) ((TextView) fragment.tipsLayout.getChildAt(0)).getText();
        ForegroundColorSpan span = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
        assertEquals("0.5", tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());

        // Edits to details reach only fragments opened after them in this test.
        details.advertTypeConfig.readPlanData.readPlan.get(0).complete = false;
        open(fragment = new ReadPlanTipsFragment());
        assertEquals("", tips(fragment));
        // Missing plan data, like an incomplete first plan, leaves the tips empty instead of
        // failing.
        details.advertTypeConfig.readPlanData = null;
        open(fragment = new ReadPlanTipsFragment());
        assertEquals("", tips(fragment));
    }

    @Test
    public void rewardTipsAndRewardFollowTheTwoStepRule() {
        RewardTipsFragment fragment = new RewardTipsFragment();
        open(fragment);
        // With both steps in the sample, two tips show and the reward totals 1.2; with rewardTwo
        // at zero only the reading tip remains and the total is 0.5.
        assertEquals("Countdown done: 0.5 earned|Read for 30 seconds to get the reward|", tips(fragment));
        assertEquals(1.2f, fragment.buildReward().rewardCount, 0);

        details.advertDetails.advertTypeData.rewardTwo = 0;
        open(fragment = new RewardTipsFragment());
        assertEquals("Read for 30 seconds to get the reward|", tips(fragment));
        assertEquals(0.5f, fragment.buildReward().rewardCount, 0);
    }

    @Test
    public void packageStatusIsInstalledThenDownloadedThenNeither() throws Exception {
        RewardTipsFragment fragment = new RewardTipsFragment();
        Activity activity = open(fragment);
        // Neither downloaded nor installed gives status 1, and the boolean argument alone sets
        // hasEasilyTask to 1 or 0.
        assertEquals(Map.of("packageStatus", 1, "hasEasilyTask", 1), fragment.buildStatusParams(true));
        // An empty file at the path DownloadManager builds for the ad's apk is enough to count as
        // downloaded, status 2.
        File apk = new File(new DownloadManager(activity).buildFilePath("ad-1", ".apk"));
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        assertEquals(Map.of("packageStatus", 2, "hasEasilyTask", 0), fragment.buildStatusParams(false));
        // Once the package is installed the status is 3 even though the file still exists, so
        // installed takes precedence.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.reader";
        shadowOf(activity.getPackageManager()).installPackage(app);
        assertEquals(3, fragment.buildStatusParams(false).get("packageStatus"));
    }

    @Test
    public void backShowsTheQuitDialogWhoseQuitFinishesThePage() throws Exception {
        RewardTipsFragment fragment = new RewardTipsFragment();
        FragmentActivity activity = open(fragment);
        // Back goes through the dispatcher as a real press would, so the fragment's own back
        // handling is what shows the dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
        QuitDialog dialog = (QuitDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Reward: 1.2", shadowOf(dialog).getMessage().toString());
        assertNotNull(dialog.titleImageView.getDrawable());
        // The status report leaves in the background, so the test waits for the server to record
        // it; the recorded numbers come back as doubles.
        TestHost.await(() -> TestHost.server.event("landing_page_status") != null);
        assertEquals(Map.of("packageStatus", 1.0, "hasEasilyTask", 0.0), TestHost.server.event("landing_page_status").get("args"));

        // The negative button is the quit action: it marks the fragment finished and finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertTrue(fragment.finished);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adFinishedDispatchesAPendingRewardElseShowsTheTaskView() {
        // The array lets the lambda record the call, because captured locals must be effectively
        // final.
        boolean[] rewarded = new boolean[1];
        // The dispatcher is a process-wide singleton, so this listener stays set after the test
        // ends.
        RewardDispatcher.Holder.INSTANCE.rewardListener = () -> rewarded[0] = true;
        RewardTipsFragment fragment = new RewardTipsFragment();
        open(fragment);
        // With no pending reward, the end of the ad shows the quit dialog and does not reward.
        fragment.onAdFinished();
        assertFalse(rewarded[0]);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof QuitDialog);
        // Once pendingReward is set, the same call runs the host's reward listener.
        fragment.pendingReward = true;
        fragment.onAdFinished();
        assertTrue(rewarded[0]);
    }

    @Test
    public void exitPageSendsThePendingResultOnBack() {
        // The exit page takes its result from the arguments: the pending flag, plus an optional
        // bundle copied into the result intent.
        Bundle args = new Bundle();
        args.putBoolean("extra_result_pending", true);
        Bundle extra = new Bundle();
        extra.putString("reason", "read");
        args.putBundle("extra_result_extra", extra);
        FragmentActivity activity = TestHost.open(new LandingExitFragment(), details, args);
        // With both the flag and the bundle present, back finishes with RESULT_OK and the bundle's
        // reason in the result intent.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("read", shadowOf(activity).getResultIntent().getStringExtra("reason"));

        // args is reused, so only the pending flag is left; back then still finishes the page, but
        // with RESULT_CANCELED.
        args.remove("extra_result_extra");
        LandingExitFragment fragment = new LandingExitFragment();
        activity = TestHost.open(fragment, details, args);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(fragment.finished);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
