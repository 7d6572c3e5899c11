/*
 * Three tip strings from the server: the general task tips, the tips after a countdown succeeds,
 * and the tips for the read-plan page.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

/**
 * Tips of the landing pages; a part between braces is shown highlighted.
 */
public class RewardTipsConfig implements Serializable {
    public String taskTips;
    public String countdownSuccessTips;
    public String taskTipsForReadPlan;

    public String getTaskTips() {
        return taskTips;
    }

    public String getCountdownSuccessTips() {
        return countdownSuccessTips;
    }

    public String getTaskTipsForReadPlan() {
        return taskTipsForReadPlan;
    }
}
