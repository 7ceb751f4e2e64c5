/*
 * Builds the shared ApiUrl proxy on first use and returns that same instance afterwards. The
 * OkHttp client uses 15-second connect, read and write timeouts. The base URL is read from
 * resources once, so a changed base_url takes effect only in a new process.
 */
package com.evdato.xnj.Retrofit;

import com.evdato.xnj.Interface.ApiUrl;
import com.evdato.xnj.MyApplication;
import com.evdato.xnj.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，服务器地址取自 R.string.base_url
 */
public class RetrofitUtils {

    private static final int TIMEOUT_SECONDS = 15;

    private static volatile ApiUrl apiUrl;

    public static ApiUrl getApiUrl() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null check stops two threads from both building a client.
        if (apiUrl == null) {
            synchronized (RetrofitUtils.class) {
                if (apiUrl == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                    // getString needs MyApplication.onCreate to have set the context. The RxJava2
                    // adapter lets ApiUrl methods return Observables, and the Gson converter
                    // decodes the bodies.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(MyApplication.getContext().getString(R.string.base_url))
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    apiUrl = retrofit.create(ApiUrl.class);
                }
            }
        }
        return apiUrl;
    }
}
