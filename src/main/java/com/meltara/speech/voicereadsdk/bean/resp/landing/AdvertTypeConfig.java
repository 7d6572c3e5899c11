/*
 * Per-type page settings inside LandingPageDetails: the read-plan list ReadPlanFragment shows, and
 * strings for the tips dialog and swipe-up guide. All fields must stay Serializable to ride in
 * arguments.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

public class AdvertTypeConfig implements Serializable {
    public ReadPlanData readPlanData;
    /** The text of the read tips dialog. */
    public String readTipsDialogConfig;
    /** What the swipe-up guide page is given as "extra_page_info". */
    public String swipeUpGuideConfig;

    public ReadPlanData getReadPlanData() {
        return readPlanData;
    }

    public String getReadTipsDialogConfig() {
        return readTipsDialogConfig;
    }

    public String getSwipeUpGuideConfig() {
        return swipeUpGuideConfig;
    }
}
