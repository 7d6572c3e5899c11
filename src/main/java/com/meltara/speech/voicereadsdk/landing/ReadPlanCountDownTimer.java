package com.meltara.speech.voicereadsdk.landing;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.CommonAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

/**
 * Countdown on a plan's button. When it ends, the plan is clicked automatically; cancelling only
 * restores the label and hides the tip.
 */
public class ReadPlanCountDownTimer extends LifecycleCountDownTimer {
    public final ReadPlanFragment.ItemHolder parentListener;
    public final TextView tipView;
    public final ReadPlanData.ReadPlan readPlan;
    public final CommonAdapter.ViewHolder tipHelper;

    public ReadPlanCountDownTimer(ReadPlanFragment.ItemHolder parentListener, Lifecycle lifecycle, long durationMillis, TextView tipView, ReadPlanData.ReadPlan readPlan, CommonAdapter.ViewHolder tipHelper) {
        super(lifecycle, durationMillis);
        this.parentListener = parentListener;
        this.tipView = tipView;
        this.readPlan = readPlan;
        this.tipHelper = tipHelper;
    }

    @Override
    public void onTick(String time) {
        // For example, "Start" with 5 left becomes "Start  (5S)", with two spaces.
        tipView.setText(String.format("%s  (%sS)", readPlan.getButton(), time));
    }

    @Override
    public void onFinish() {
        parentListener.handleReadPlanClick(readPlan);
        tipView.setText(readPlan.getButton());
        tipHelper.setVisible(R.id.xlx_voice_tv_tip, false);
        // The tag is cleared only if it still holds this timer, so a newer timer set on a reused
        // view is kept.
        if (tipView.getTag() == this) {
            tipView.setTag(null);
        }
    }

    @Override
    public void onCancel() {
        tipView.setText(readPlan.getButton());
        tipHelper.setVisible(R.id.xlx_voice_tv_tip, false);
    }
}
