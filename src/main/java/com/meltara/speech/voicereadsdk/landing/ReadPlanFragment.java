/*
 * Lists a landing page's read plans in a RecyclerView built in code, one row per plan with read,
 * cannot-read and tutorial buttons. A plan with a countdown shows a tip and runs a timer tied to
 * the view's lifecycle. A read click goes through handleReadPlanClick into ReadPlanClickCallback.
 * openReadPage opens a plan's URL and falls back to OpenFailureRunnable when no app can open it.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.CommonAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;

import java.util.List;

/**
 * The read-plan page: a row for each plan of the landing details given under
 * "extra_landing_page_details".
 */
public class ReadPlanFragment extends Fragment {
    public LandingPageDetails landingPageDetails;
    public Dialog loadingDialog;
    public ReadPlanData rewardSummary;
    public boolean skipReadTipsOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // Arguments are read on every view creation, so a recreated view rebuilds from the same
        // details.
        landingPageDetails = (LandingPageDetails) requireArguments().getSerializable("extra_landing_page_details");
        rewardSummary = landingPageDetails.getAdvertTypeConfig().getReadPlanData();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemHolder(this, rewardSummary.getReadPlan()));
        return recyclerView;
    }

    public void requestCanRead(ReadPlanData.ReadPlan readPlan, ValueCallback callback) {
        // No request is made here: the plan goes straight back to the callback, on the calling
        // thread.
        callback.onReceiveValue(readPlan);
    }

    public void openReadPage(Context context, ReadPlanData.ReadPlan readPlan, int openType, String readUrl, boolean detail) {
        try {
            // Uri.parse throws on a null readUrl, so the caller must pass one.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(readUrl)));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the URL.
            new OpenFailureRunnable(this, readPlan, context).run();
        }
    }

    public static class ItemHolder extends CommonAdapter<ReadPlanData.ReadPlan> {
        public final ReadPlanFragment fragment;

        public ItemHolder(ReadPlanFragment fragment, List<ReadPlanData.ReadPlan> readPlans) {
            super(R.layout.xlx_voice_item_read_plan, readPlans);
            this.fragment = fragment;
        }

        @Override
        public void bind(ViewHolder holder, ReadPlanData.ReadPlan readPlan) {
            TextView button = holder.itemView.findViewById(R.id.xlx_voice_tv_read);
            button.setText(readPlan.getButton());
            // Listeners are set on every bind, replacing those of the row's previous plan when
            // rows are recycled.
            button.setOnClickListener(new ReadPlanItemClickListener(this, readPlan, button));
            holder.itemView.findViewById(R.id.xlx_voice_tv_cannot_read).setOnClickListener(new CannotReadClickListener(this, readPlan));
            holder.itemView.findViewById(R.id.xlx_voice_tv_watch_tutorial).setOnClickListener(new WatchTutorialClickListener(this));
            // The tip and timer only appear for a positive countDown; 0 means the plan does not
            // count down.
            holder.setVisible(R.id.xlx_voice_tv_tip, readPlan.getCountDown() > 0);
            if (readPlan.getCountDown() > 0) {
                // Uses the view lifecycle, so the timer is cancelled when the view is destroyed
                // even if the fragment lives on; 1000L keeps the product long, e.g. 5 gives 5000
                // ms.
                ReadPlanCountDownTimer timer = new ReadPlanCountDownTimer(this, fragment.getViewLifecycleOwner().getLifecycle(),
                        readPlan.getCountDown() * 1000L, button, readPlan, holder);
                // Stored on the button so code holding only the view can reach this timer.
                button.setTag(timer);
                timer.start();
            }
        }

        public void handleReadPlanClick(ReadPlanData.ReadPlan readPlan) {
            // The plan is passed straight in, the same way requestCanRead answers.
            new ReadPlanClickCallback(fragment, fragment.getContext(), readPlan).onReceiveValue(readPlan);
        }
    }
}
