/*
 * Builds one Retrofit service with Gson to turn JSON answers into beans and callbacks posted to
 * the main looper. Its base URL comes from VoiceSdkManager's VoiceConfig. Each call turns a
 * parameter map into a JSON body. The shared instance in Holder is created on first access, so
 * VoiceSdkManager.init must already have run, or the constructor throws on the missing config.
 */
package com.meltara.speech.voicereadsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.core.VoiceSdkManager;
import com.meltara.speech.voicereadsdk.http.HttpCallback;
import com.meltara.speech.voicereadsdk.http.HttpError;
import com.meltara.speech.voicereadsdk.ui.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The ad server's calls. Its address is the host's VoiceConfig setting; answers arrive on the
 * main thread.
 */
public class ApiClient {

    public interface Service {
        @POST("read/cantRead")
        Call<GetCantReadData> getCantReadData(@Body RequestBody body);

        @POST("read/start")
        Call<UploadReadStartResult> uploadReadStart(@Body RequestBody body);

        /**
         * The path comes from the caller and resolves against the base URL, e.g. "event" or
         * "error".
         */
        @POST
        Call<Void> report(@Url String path, @Body RequestBody body);
    }

    public static class Holder {
        public static final ApiClient INSTANCE = new ApiClient();
    }

    public final Service service;

    public ApiClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(VoiceSdkManager.Holder.INSTANCE.voiceConfig.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Service.class);
    }

    public RequestBody buildRequestBody(Map params) {
        // Gson writes the map as one JSON object, e.g. {"logId":"a","type":1}.
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
    }

    public Call<UploadReadStartResult> uploadReadStart(String logId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("type", type);
        return service.uploadReadStart(buildRequestBody(params));
    }

    /** Sends a report whose answer is not needed. */
    public void report(String path, Map<String, Object> params) {
        // The Call is enqueued at once and not kept; success does nothing and failures only reach
        // the log.
        service.report(path, buildRequestBody(params)).enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onRequestFailed(HttpError error) {
                Logger.d("report " + path + " failed: " + error.message);
            }
        });
    }
}
