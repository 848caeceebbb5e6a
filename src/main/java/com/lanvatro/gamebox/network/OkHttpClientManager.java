/*
 * A single shared OkHttpClient runs each GET off the main thread, and Gson parses the body into
 * the type captured by ResultCallback. Both result and error are posted through a main-looper
 * Handler, so callbacks may touch views. HTTP error codes, network failures and JSON parse
 * failures all arrive at onError.
 */
package com.lanvatro.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests with OkHttp and hands the parsed result, or the error, to the main thread.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * GET url; the body is parsed into the callback's type argument.
     */
    public void getAsyn(HttpUrl url, final ResultCallback<?> callback) {
        final Request request = new Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the body on every path, the HTTP error included.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException so it takes the same onError path as
                    // a network failure, e.g. a 404 arrives as "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gson returns null for an empty body, which then reaches onResponse as null.
                    sendSuccess(mGson.fromJson(body.string(), callback.mType), callback);
                } catch (IOException | JsonParseException e) {
                    sendFailed(request, e, callback);
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void sendSuccess(final Object result, final ResultCallback<T> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // Unchecked, but result was parsed from callback.mType, which is this T.
                callback.onResponse((T) result);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // getGenericSuperclass gives the direct superclass, so T must be written concretely by
            // the class that extends ResultCallback. For example, new
            // ResultCallback<List<SlideResult>>() {} yields List<SlideResult>; otherwise the cast
            // fails.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
