/*
 * Base for an ad's landing pages. onCreate unpacks the details and pending-result arguments and
 * takes over back presses, and the root view is a TipsLayout that showTip fills. Back, or the
 * host's onAdFinished, opens a QuitDialog and reports the page status. Only that dialog's Quit
 * button, or back once exiting is set, ends the activity through finishWithResult. Subclasses hook
 * in through onViewReady, buildStatusParams and buildReward.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.dialog.QuitDialog;
import com.meltara.speech.voicereadsdk.reward.RewardHelper;
import com.meltara.speech.voicereadsdk.ui.EventTracker;
import com.meltara.speech.voicereadsdk.ui.TextHighlightUtil;
import com.meltara.speech.voicereadsdk.ui.TipsLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A landing page of an ad, given its LandingPageDetails under "extra_landing_page_details"; a
 * pending result under "extra_result_pending" and "extra_result_extra".
 */
public class LandingBaseFragment extends Fragment {
    public LandingPageDetails landingPage;
    public AdvertDistributeDetails pageConfig;
    public TipsLayout tipsLayout;
    public boolean resultPending;
    public boolean finished;
    public boolean exiting;
    public Bundle resultExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // A missing argument gives null here, and the next line throws.
        landingPage = (LandingPageDetails) args.getSerializable("extra_landing_page_details");
        pageConfig = landingPage.getAdvertDetails();
        resultPending = args.getBoolean("extra_result_pending");
        resultExtra = args.getBundle("extra_result_extra");
        // Bound to this fragment's lifecycle, so it only handles back while the fragment is
        // started and goes away when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (exiting) {
                    finishWithResult();
                } else {
                    decorateTaskView(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TipsLayout(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
    }

    public void onViewReady(View root) {
        // A subclass that returns another root view from onCreateView must override this, or the
        // cast throws.
        tipsLayout = (TipsLayout) root;
    }

    public void showTip(String tip) {
        // Needs the view: before onViewReady, tipsLayout is null.
        tipsLayout.setTextList(Collections.singletonList(TextHighlightUtil.highlight(getContext(), tip)));
    }

    public void putResultExtras(Intent intent) {
        if (resultExtra != null) {
            intent.putExtras(resultExtra);
        }
    }

    public void finishWithResult() {
        finished = true;
        // Requires the fragment to be attached; getActivity is null otherwise.
        getActivity().finish();
    }

    public Map<String, Object> buildStatusParams(boolean downloadTaskForHasShow) {
        // Returns a new, mutable empty map each time; subclasses add their fields.
        return new HashMap<>();
    }

    public AdReward buildReward() {
        // For example, rewardOne 1.5 makes the dialog show "Reward: 1.5"; a null advertTypeData
        // throws here.
        return RewardHelper.toAdReward(pageConfig.getAdvertTypeData().getRewardOne());
    }

    /** Called by the host when the ad is done. */
    public void onAdFinished() {
        decorateTaskView(false);
    }

    /** Shows the quit dialog with this page's reward and reports the page's status. */
    public QuitDialog decorateTaskView(boolean downloadTaskHasShow) {
        // Each call builds and shows a new dialog; Quit finishes the activity, Stay only
        // dismisses.
        QuitDialog dialog = new QuitDialog(getContext(), buildReward(), (d, which) -> finishWithResult());
        dialog.show();
        EventTracker.track("landing_page_status", pageConfig, buildStatusParams(downloadTaskHasShow));
        return dialog;
    }
}
