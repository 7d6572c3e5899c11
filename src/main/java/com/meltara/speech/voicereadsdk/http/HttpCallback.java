/*
 * Adapts Retrofit's two callbacks into onSuccess and onRequestFailed; transport failures carry the
 * exception's message, which may be null.
 */
package com.meltara.speech.voicereadsdk.http;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a call's answer on as a result or an HttpError, whose message is the one the server sent
 * when it sent one.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body may be null, e.g. for Call<Void> or an empty answer.
            onSuccess(response.body());
            return;
        }
        String message = response.message();
        try {
            // Any failure here, such as no error body or non-JSON text, keeps the status message;
            // JSON without a message field yields null.
            message = new Gson().fromJson(response.errorBody().string(), HttpError.class).message;
        } catch (Exception e) {
            // no message from the server: the status line's stays
        }
        onRequestFailed(new HttpError(message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onRequestFailed(new HttpError(t.getMessage()));
    }

    public abstract void onSuccess(T result);

    public abstract void onRequestFailed(HttpError error);
}
