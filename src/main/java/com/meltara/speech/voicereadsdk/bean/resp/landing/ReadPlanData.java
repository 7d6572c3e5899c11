/*
 * The read plans of a landing page and their summed reward, shown as one row per plan by
 * ReadPlanFragment.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;

import java.io.Serializable;
import java.util.List;

public class ReadPlanData implements Serializable {
    /**
     * ReadPlanFragment's adapter reads this list directly; null gives no rows.
     */
    public List<ReadPlan> readPlan;
    /** The reward of all plans together. */
    public float countReward;

    public List<ReadPlan> getReadPlan() {
        return readPlan;
    }

    public float getCountReward() {
        return countReward;
    }

    public static class ReadPlan implements Serializable {
        public String logId;
        /**
         * This plan's own share of the reward; countReward holds the sum over all plans.
         */
        public float reward;
        public String button;
        public int order;
        public boolean complete;
        /**
         * totalReadTimes and targetReadTimes feed ReadProgressDialog's title as total/target, e.g.
         * 2 and 5 give "2/5".
         */
        public int totalReadTimes;
        public int targetReadTimes;
        /**
         * Entries ReadProgressDialog lists one per line.
         */
        public List<String> hasReadList;
        /** Seconds before the plan starts by itself; 0 when it does not count down. */
        public int countDown;
        /**
         * Holds the server's cannot-read answer once set through the setter below; null unless
         * set.
         */
        public GetCantReadData getCantReadData;

        public String getLogId() {
            return logId;
        }

        public float getReward() {
            return reward;
        }

        public String getButton() {
            return button;
        }

        public int getOrder() {
            return order;
        }

        public boolean isComplete() {
            return complete;
        }

        public int getTotalReadTimes() {
            return totalReadTimes;
        }

        public int getTargetReadTimes() {
            return targetReadTimes;
        }

        public List<String> getHasReadList() {
            return hasReadList;
        }

        public int getCountDown() {
            return countDown;
        }

        public void setGetCantReadData(GetCantReadData getCantReadData) {
            this.getCantReadData = getCantReadData;
        }
    }
}
