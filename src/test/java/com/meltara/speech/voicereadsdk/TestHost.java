/*
 * Host-side setup shared by the tests: it starts the SDK, opens landing fragments on a real
 * activity and drives Robolectric's paused main looper. init must run first in each test. It
 * clears the shared server's recorded events and errors, so a test sees only its own, then starts
 * the SDK singleton against the server's url. The looper only runs when told, so open and await
 * idle it before any assertion reads the UI.
 */
package com.meltara.speech.voicereadsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.core.VoiceSdkManager;
import com.meltara.speech.voicereadsdk.stubs.AdServerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The host app's part: hands the SDK its context and config, and opens a landing fragment. */
public class TestHost {
    public static AdServerStub server;

    public static void init(boolean showToast) throws IOException {
        server = AdServerStub.shared();
        server.events.clear();
        server.errors.clear();
        VoiceSdkManager.Holder.INSTANCE.init(RuntimeEnvironment.getApplication(), new VoiceConfig(server.url(), showToast));
    }

    public static LandingPageDetails details(String path) throws IOException {
        return new Gson().fromJson(Files.readString(Paths.get(path)), LandingPageDetails.class);
    }

    public static LandingPageDetails sample() throws IOException {
        return details("stubs/sample-landing.json");
    }

    public static FragmentActivity open(Fragment fragment, LandingPageDetails details, Bundle args) {
        args.putSerializable("extra_landing_page_details", details);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and the idle that follows runs whatever the
        // fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Sleeps 10 ms per try, up to 500 tries, so background replies can arrive, and idles after
        // each try so their main-thread callbacks run; the final assert fails the test when time
        // runs out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
