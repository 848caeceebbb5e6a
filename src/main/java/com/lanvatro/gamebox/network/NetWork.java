/*
 * Each request method builds a URL from the base address, a path and query parameters, then hands
 * it to OkHttpClientManager. That class parses the reply into the callback's type argument and
 * delivers it on the main thread. The callback's declared type therefore decides how a reply is
 * read, e.g. List<SlideResult> for slide. The base address is looked up again on every request, so
 * changing gamebox.url affects the next call.
 */
package com.lanvatro.gamebox.network;

import com.lanvatro.gamebox.domain.AllGameResult;
import com.lanvatro.gamebox.domain.RebateBean;
import com.lanvatro.gamebox.domain.RebateRecord;
import com.lanvatro.gamebox.domain.RecommendResult;
import com.lanvatro.gamebox.domain.SlideResult;
import com.lanvatro.gamebox.domain.SyGameResult;
import com.lanvatro.gamebox.network.OkHttpClientManager.ResultCallback;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The game-box server's calls. Its address is the system property gamebox.url.
 */
public class NetWork {

    private static NetWork mInstance;

    /**
     * Lazily creates the single instance; synchronized so two threads can't each create one.
     */
    public static synchronized NetWork getInstance() {
        if (mInstance == null) {
            mInstance = new NetWork();
        }
        return mInstance;
    }

    private static HttpUrl.Builder url(String path) {
        return HttpUrl.get(System.getProperty("gamebox.url", "http://localhost:8080/")).newBuilder().addPathSegments(path);
    }

    /**
     * Shared by recommend, hot and new; page goes as its decimal string, e.g. 2 becomes page=2.
     */
    private static HttpUrl.Builder gameUrl(String path, String edition, String phoneType, String agentId, String imei, int page) {
        return url(path).addQueryParameter("edition", edition).addQueryParameter("phoneType", phoneType)
                .addQueryParameter("agentId", agentId).addQueryParameter("imei", imei)
                .addQueryParameter("page", String.valueOf(page));
    }

    private static void send(HttpUrl.Builder url, ResultCallback<?> callback) {
        OkHttpClientManager.getInstance().getAsyn(url.build(), callback);
    }

    public void requestSlideUrl(String edition, ResultCallback<List<SlideResult>> callback) {
        send(url("slide").addQueryParameter("edition", edition), callback);
    }

    public void requestRecommendUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<List<RecommendResult>> callback) {
        send(gameUrl("recommend", edition, phoneType, agentId, imei, page), callback);
    }

    public void requestSyHotGameUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<SyGameResult> callback) {
        send(gameUrl("hot", edition, phoneType, agentId, imei, page), callback);
    }

    public void requestSyNewGameUrl(String edition, String phoneType, String agentId, String imei, int page, ResultCallback<AllGameResult> callback) {
        send(gameUrl("new", edition, phoneType, agentId, imei, page), callback);
    }

    /**
     * Rank sends pktype in place of phoneType and agentId.
     */
    public void requestRankGameUrl(String edition, String pktype, String imei, int page, ResultCallback<AllGameResult> callback) {
        send(url("rank").addQueryParameter("edition", edition).addQueryParameter("pktype", pktype)
                .addQueryParameter("imei", imei).addQueryParameter("page", String.valueOf(page)), callback);
    }

    public void requestRebateRecord(ResultCallback<RebateRecord> callback, String username) {
        send(url("rebate/record").addQueryParameter("username", username), callback);
    }

    public void getRebateData(ResultCallback<RebateBean> callback, String username) {
        send(url("rebate/apply").addQueryParameter("username", username), callback);
    }
}
