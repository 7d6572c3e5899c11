/*
 * Robolectric tests drive an EmojiPanel placed in a hidden container below an EditText and a
 * weighted top view, and they check ToastUtil. The keyboard is simulated by sending IME insets to
 * the decor view, and its visibility is read through the InputMethodManager shadow. setUp builds a
 * fresh layout for each test, and TestHost.idle is called between steps that depend on posted
 * main-looper work.
 */
package com.meltara.speech.voicereadsdk.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelAndToastTest {
    private Activity activity;
    private EditText input;
    private View top;
    private FrameLayout container;
    private EmojiPanel panel;

    @Before
    public void setUp() throws Exception {
        TestHost.init(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        top = new View(activity);
        input = new EditText(activity);
        container = new FrameLayout(activity);
        // The container starts GONE with zero height, so the tests can see the panel make it
        // visible and size it.
        container.setVisibility(View.GONE);
        // Weight 1 lets top fill the leftover space; the keyboard-replacement test checks that
        // this weight is pinned to a fixed height for a while and then restored.
        root.addView(top, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(container, new LinearLayout.LayoutParams(MATCH_PARENT, 0));
        activity.setContentView(root);
        panel = new EmojiPanel(activity).attachTo(container);
        // The panel reads these public fields, so they must be set before any show or hide call.
        panel.inputEditText = input;
        panel.topView = top;
        TestHost.idle();
    }

    /**
     * An IME bottom inset of height models an open keyboard of that many pixels; 0 models a closed
     * one.
     */
    private void keyboard(int height) {
        ViewCompat.dispatchApplyWindowInsets(activity.getWindow().getDecorView(), new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build());
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void emojiIsInsertedAtTheCursorAndDeleteActsAsBackspace() {
        panel.showEmojiPanel();
        TestHost.idle();
        input.setText("ab");
        input.setSelection(1);
        RecyclerView emojis = container.findViewById(R.id.xlx_voice_rv_emoji);
        emojis.getChildAt(0).performClick();
        // The inserted emoji is a surrogate pair of two UTF-16 chars, so a cursor at 1 ends at 3,
        // after the pair.
        assertEquals("a\ud83d\ude00b", input.getText().toString());
        assertEquals(3, input.getSelectionStart());

        View delete = container.findViewById(R.id.xlx_voice_iv_delete);
        // Both the press and the release are dispatched because the delete view is driven by touch
        // events rather than performClick.
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // One backspace removes both chars of the pair, which restores "ab".
        assertEquals("ab", input.getText().toString());
    }

    @Test
    public void panelTakesTheStoredKeyboardHeightElseAThirdOfTheScreen() {
        panel.showEmojiPanel();
        assertEquals(View.VISIBLE, container.getVisibility());
        // With no stored keyboard height the container gets the screen height divided by 3, using
        // integer division.
        assertEquals(ScreenUtil.getScreenHeight(activity) / 3, container.getLayoutParams().height);
        panel.hideEmojiPanel(false);

        // Opening the keyboard at 600 and then closing it leaves 600 stored, and the next show
        // reuses that height.
        keyboard(600);
        keyboard(0);
        panel.showEmojiPanel();
        assertEquals(600, container.getLayoutParams().height);
    }

    @Test
    public void panelReplacesAnOpenKeyboardAndGivesItBack() {
        input.requestFocus();
        keyboard(500);
        // This is measured before showing so it can be compared with the fixed height the panel
        // pins on top.
        int topHeight = top.getHeight();
        panel.showEmojiPanel();
        TestHost.idle();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) top.getLayoutParams();
        // While the keyboard hides and the panel grows, top is held at its old pixel height with
        // weight 0, so it does not jump.
        assertEquals(0, lp.weight, 0);
        assertEquals(topHeight, lp.height);
        assertEquals(500, container.getLayoutParams().height);
        assertFalse(keyboardShown());
        // After 200 ms the weighted layout is restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ((LinearLayout.LayoutParams) top.getLayoutParams()).weight, 0);

        // The argument true asks for the keyboard to be reopened, which the final assertion
        // checks.
        panel.hideEmojiPanel(true);
        TestHost.idle();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(keyboardShown());
    }

    @Test
    public void keyboardOpeningHidesThePanelAndStoresItsHeight() {
        panel.showEmojiPanel();
        // When the keyboard opens over a shown panel, the panel is hidden and the inset height is
        // saved under soft_input_height in that preferences file.
        keyboard(700);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(700, activity.getSharedPreferences("xlx_voice_share_preference_soft_input", 0).getInt("soft_input_height", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setEmojisKeepsOnlyDrawableOnes() {
        panel.setEmojis(List.of("\ud83d\ude00", "\u0378"));
        assertEquals(List.of("\ud83d\ude00"), panel.emojiAdapter.data);
    }

    @Test
    public void toastsFollowTheConfigAndReplaceTheLast() throws Exception {
        // Under the config set by TestHost.init(true), neither of these calls produces a toast.
        ToastUtil.showToastIf("", false);
        ToastUtil.showToastIf("hidden", true);
        assertNull(ShadowToast.getLatestToast());
        ToastUtil.showToast("first");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showToast("second");
        // Each new toast cancels the one before it.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        // After init(false), showToast shows nothing, while showTopToast below still shows a
        // toast.
        TestHost.init(false);
        ToastUtil.showToast("off");
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        ToastUtil.showTopToast(activity, "top");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER | Gravity.TOP, toast.getGravity());
        // The vertical offset comes from the dimension resource xlx_voice_dp_20, and the next line
        // checks that it is positive.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20), toast.getYOffset());
        assertTrue(toast.getYOffset() > 0);
    }
}
