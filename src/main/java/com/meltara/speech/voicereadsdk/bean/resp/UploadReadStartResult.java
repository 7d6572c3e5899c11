/*
 * ApiClient.uploadReadStart's answer as filled in by Gson from JSON; fields absent from the answer
 * stay 0 or null.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class UploadReadStartResult implements Serializable {
    public int openType;
    public String readUrl;
    public int canSendMsgTimes;

    public int getOpenType() {
        return openType;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public int getCanSendMsgTimes() {
        return canSendMsgTimes;
    }
}
