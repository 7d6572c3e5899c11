/*
 * Robolectric entry point that starts the SDK as a host app would, opens one landing fragment and
 * prints every visible text. The fragment class is named by the page system property, looked up in
 * the landing package and built with its no-argument constructor. The details property gives the
 * path of the JSON details file. Both properties have defaults.
 */
package com.meltara.speech.voicereadsdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run only by the README's start command: as a host app would, opens the landing
 * fragment named by -Dpage with the details in the JSON file -Ddetails, against the ad-server
 * stand-in, and prints the texts the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void start() throws Exception {
        // Passing true here turns toasts on, unlike the unit tests.
        TestHost.init(true);
        Fragment fragment = (Fragment) Class.forName("com.meltara.speech.voicereadsdk.landing."
                + System.getProperty("page", "ReadPlanFragment")).getDeclaredConstructor().newInstance();
        View root = TestHost.open(fragment, TestHost.details(System.getProperty("details", "stubs/sample-landing.json")),
                new Bundle()).getWindow().getDecorView();
        System.out.println("ad server stand-in at " + TestHost.server.url());
        print(root);
    }

    /**
     * Depth-first walk that prints shown TextViews in child order; isShown requires the view and
     * all of its ancestors to be visible.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
