package com.lanvatro.gamebox;

import android.os.Looper;

import com.lanvatro.gamebox.domain.AllGameResult;
import com.lanvatro.gamebox.network.NetWork;
import com.lanvatro.gamebox.network.OkHttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {

    @Test
    public void failuresReachOnErrorOnTheMainThread() throws Exception {
        TestServer.start();
        final List<Exception> errors = new ArrayList<>();
        OkHttpClientManager.ResultCallback<AllGameResult> callback = new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    errors.add(e);
                }
            }

            @Override
            public void onResponse(AllGameResult response) {
            }
        };
        // an HTTP 404, then a port where nobody listens
        System.setProperty("gamebox.url", System.getProperty("gamebox.url") + "missing/");
        NetWork.getInstance().requestSyNewGameUrl("1", "phone", "agent", "imei", 1, callback);
        System.setProperty("gamebox.url", "http://127.0.0.1:1/");
        NetWork.getInstance().requestSyNewGameUrl("1", "phone", "agent", "imei", 1, callback);
        TestServer.await(() -> errors.size() == 2);
    }
}
