/*
 * Countdown bound to a read plan's button and to a lifecycle. Each tick shows the remaining time
 * after the button label, and finishing triggers the same handling as a click. Cancelling only
 * restores the label and hides the tip. ReadPlanItemClickListener finds the timer through the
 * button's tag and cancels it there.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.CommonAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

public class ReadPlanCountDownTimer extends LifecycleCountDownTimer {
    public final ReadPlanFragment.ItemHolder itemHolder;
    public final TextView button;
    public final ReadPlanData.ReadPlan readPlan;
    public final CommonAdapter.ViewHolder viewHolder;

    public ReadPlanCountDownTimer(ReadPlanFragment.ItemHolder itemHolder, Lifecycle lifecycle, long durationMillis, TextView button, ReadPlanData.ReadPlan readPlan, CommonAdapter.ViewHolder viewHolder) {
        super(lifecycle, durationMillis);
        this.itemHolder = itemHolder;
        this.button = button;
        this.readPlan = readPlan;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onTick(String time) {
        // For a label "Read" and a time of "5" this shows "Read  (5S)", with two spaces before the
        // bracket.
        button.setText(String.format("%s  (%sS)", readPlan.getButton(), time));
    }

    @Override
    public void onFinish() {
        itemHolder.handleReadPlanClick(readPlan);
        button.setText(readPlan.getButton());
        viewHolder.setVisible(R.id.xlx_voice_tv_tip, false);
        // The tag is cleared only if it still refers to this timer, so a different timer stored on
        // the same button is not dropped.
        if (button.getTag() == this) {
            button.setTag(null);
        }
    }

    @Override
    public void onCancel() {
        button.setText(readPlan.getButton());
        viewHolder.setVisible(R.id.xlx_voice_tv_tip, false);
    }
}
