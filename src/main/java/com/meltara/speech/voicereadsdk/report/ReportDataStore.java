/*
 * Process-wide holder, created on the first getInstance call, of the ReportDependData that reports
 * need; the field is public and stays null until assigned.
 */
package com.meltara.speech.voicereadsdk.report;

import com.meltara.speech.voicereadsdk.bean.ReportDependData;

public class ReportDataStore {

    public static class Holder {
        public static final ReportDataStore INSTANCE = new ReportDataStore();
    }

    public ReportDependData reportDependData;

    public static ReportDataStore getInstance() {
        return Holder.INSTANCE;
    }

    public ReportDependData getReportDependData() {
        return reportDependData;
    }
}
