/*
 * Robolectric tests for ReadPlanFragment, whose root holds one row per read plan, each with read,
 * cannot-read and tutorial buttons. setUp registers plan-1 with the shared server before opening
 * the fragment, and single tests re-register or remove server data to pick a branch. Taps idle the
 * looper at once, while replies from the server are awaited with TestHost.await. Started
 * activities are read, and consumed, from the shadow application.
 */
package com.meltara.speech.voicereadsdk.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.TestHost;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.dialog.ReadProgressDialog;
import com.meltara.speech.voicereadsdk.dialog.ReadTipsDialog;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultipleExternalGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperCopyLinkActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperOpenFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReadPlanFragmentTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private ReadPlanFragment fragment;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.init(false);
        TestHost.server.plan("plan-1", 1, "https://read.example/1", 3);
        fragment = new ReadPlanFragment();
        activity = TestHost.open(fragment, TestHost.sample(), new Bundle());
    }

    /**
     * Finds a view by id inside the index-th direct child of the root; row 0 belongs to plan-1 and
     * row 1 to plan-2 in the sample.
     */
    private View row(int index, int id) {
        return ((ViewGroup) fragment.getView()).getChildAt(index).findViewById(id);
    }

    /**
     * Consumes the start it waited for, so a later getNextStartedActivity sees only newer starts.
     */
    private Intent started() throws InterruptedException {
        TestHost.await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /**
     * Idles right after the click so the main-thread work it posted has run before any assertion.
     */
    private void tap(int index, int id) {
        row(index, id).performClick();
        TestHost.idle();
    }

    @Test
    public void countdownTicksOnTheButtonAndStartsThePlanAtZero() throws Exception {
        TextView button = (TextView) row(0, R.id.xlx_voice_tv_read);
        // Only the first row counts down and shows its tip; the second row is a plain read-again
        // button.
        assertEquals("Start  (5S)", button.getText().toString());
        assertEquals(View.VISIBLE, row(0, R.id.xlx_voice_tv_tip).getVisibility());
        assertEquals("Read again", ((TextView) row(1, R.id.xlx_voice_tv_read)).getText().toString());
        assertEquals(View.GONE, row(1, R.id.xlx_voice_tv_tip).getVisibility());

        // Two seconds take the label from 5S to 3S, one step per second. Three more reach zero,
        // which opens the plan's page, restores the plain label and hides the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Start  (3S)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("https://read.example/1", started().getDataString());
        assertEquals("Start", button.getText().toString());
        assertEquals(View.GONE, row(0, R.id.xlx_voice_tv_tip).getVisibility());
    }

    @Test
    public void tapTracksTheOrderCancelsTheCountdownAndOpensTheReadPage() throws Exception {
        // A tap opens the page at once; the click event reaches the server in the background,
        // hence the wait.
        tap(0, R.id.xlx_voice_tv_read);
        assertEquals("https://read.example/1", started().getDataString());
        TestHost.await(() -> TestHost.server.event("advert_landing_page_click") != null);
        assertEquals(1.0, ((Map<?, ?>) TestHost.server.event("advert_landing_page_click").get("args")).get("order"));
        TextView button = (TextView) row(0, R.id.xlx_voice_tv_read);
        assertEquals("Start", button.getText().toString());
        // Together with the plain label, the cleared tag and the lack of a second start below show
        // that the countdown stopped.
        assertNull(button.getTag());

        // Idling past the original five seconds, then sleeping and idling again, gives any
        // leftover countdown or background start the chance to fire; none may.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(200);
        TestHost.idle();
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void noMessagesLeftAsksToReplyFirst() throws Exception {
        // With 0 in place of 3 for plan-1, the read asks for a reply first. Nothing opens until
        // the dialog's positive button is pressed, and that press sends its own click event.
        TestHost.server.plan("plan-1", 1, "https://read.example/1", 0);
        tap(0, R.id.xlx_voice_tv_read);
        TestHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ReadTipsDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reply to the article once before reading on", shadowOf(dialog).getMessage().toString());
        assertNull(app.getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://read.example/1", started().getDataString());
        TestHost.await(() -> TestHost.server.event("read_plan_need_reply_page_click") != null);
    }

    @Test
    public void earlierReadsShowTheProgressFirst() throws Exception {
        // With plan-2 registered, tapping the second row shows a progress dialog first; the page
        // opens only once the dialog is dismissed, with no button pressed.
        TestHost.server.plan("plan-2", 1, "https://read.example/2", 2);
        tap(1, R.id.xlx_voice_tv_read);
        TestHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ReadProgressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Morning news", shadowOf(dialog).getMessage().toString());
        assertNull(app.getNextStartedActivity());
        dialog.dismiss();
        assertEquals("https://read.example/2", started().getDataString());
    }

    @Test
    public void failedReadStartShowsTheServersMessage() throws Exception {
        // With no read start on the server for plan-1, the server's error text becomes a toast,
        // the loading dialog closes and nothing opens.
        TestHost.server.readStarts.remove("plan-1");
        tap(0, R.id.xlx_voice_tv_read);
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unknown logId: plan-1", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.loadingDialog.isShowing());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void unopenableReadPageOpensTheFailurePage() throws Exception {
        // Only this test turns on activity checks, so starting an undeclared page would fail. With
        // the checks on, the read page is not opened as in the other tests, and the failure page
        // opens instead.
        app.checkActivities(true);
        TestHost.server.cantReadData.put("plan-1", Map.of("copyLink", "https://read.example/1"));
        tap(0, R.id.xlx_voice_tv_read);
        Intent intent = started();
        assertEquals(new ComponentName(activity, SpeechVoiceReadPaperOpenFailureActivity.class), intent.getComponent());
        assertNotNull(intent.getSerializableExtra("extra_landing_page_details"));
        ReadPlanData.ReadPlan plan = (ReadPlanData.ReadPlan) intent.getSerializableExtra("extra_read_plan");
        assertNotNull(plan.getCantReadData);
        // The failure page gets the details, the plan carrying its cannot-read data, and the 1.5
        // page total as extras.
        assertEquals(1.5f, ((AdReward) intent.getSerializableExtra("extra_total_reward")).rewardCount, 0);
    }

    @Test
    public void cannotReadOpensTheCopyLinkPage() throws Exception {
        TestHost.server.cantReadData.put("plan-2", Map.of("copyLink", "https://read.example/2"));
        // The cannot-read button fetches plan-2's data and passes the plan's own reward, 1.0, and
        // the page total, 1.5, as separate extras.
        tap(1, R.id.xlx_voice_tv_cannot_read);
        Intent intent = started();
        assertEquals(new ComponentName(activity, SpeechVoiceReadPaperCopyLinkActivity.class), intent.getComponent());
        ReadPlanData.ReadPlan plan = (ReadPlanData.ReadPlan) intent.getSerializableExtra("extra_read_plan");
        assertEquals("plan-2", plan.getLogId());
        assertNotNull(plan.getCantReadData);
        assertEquals(1.0f, ((AdReward) intent.getSerializableExtra("extra_reward")).rewardCount, 0);
        assertEquals(1.5f, ((AdReward) intent.getSerializableExtra("extra_total_reward")).rewardCount, 0);
    }

    @Test
    public void failedCannotReadShowsTheToastAndOpensNothing() throws Exception {
        TestHost.server.cantReadData.remove("plan-1");
        tap(0, R.id.xlx_voice_tv_cannot_read);
        // Matching the exact text waits out the background request; on failure, no page opens.
        TestHost.await(() -> "unknown logId: plan-1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void watchTutorialOpensTheGuideWithItsAnimations() throws Exception {
        // The tutorial opens the guide page with a page-info text and the details, and sets the
        // enter and exit animations on the activity.
        tap(0, R.id.xlx_voice_tv_watch_tutorial);
        Intent intent = started();
        assertEquals(new ComponentName(activity, SpeechVoiceMultipleExternalGuideActivity.class), intent.getComponent());
        assertEquals("Swipe up to read the whole article", intent.getStringExtra("extra_page_info"));
        assertNotNull(intent.getSerializableExtra("extra_landing_page_details"));
        assertEquals(R.anim.xlx_voice_in_from_down, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.xlx_voice_out_to_up, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void theThreePagesAreDeclared() throws Exception {
        // getActivityInfo throws, and so fails the test, for any page missing from the merged
        // manifest.
        for (Class<?> page : new Class<?>[]{SpeechVoiceReadPaperCopyLinkActivity.class,
                SpeechVoiceReadPaperOpenFailureActivity.class, SpeechVoiceMultipleExternalGuideActivity.class}) {
            assertNotNull(activity.getPackageManager().getActivityInfo(new ComponentName(activity, page), 0));
        }
    }
}
