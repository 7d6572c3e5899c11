/*
 * Carries a failure message to HttpCallback.onRequestFailed; may be null.
 */
package com.meltara.speech.voicereadsdk.http;

public class HttpError {
    public final String message;

    public HttpError(String message) {
        this.message = message;
    }
}
