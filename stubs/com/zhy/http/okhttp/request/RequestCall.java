// Stand-in for okhttputils (com.zhy.http.okhttp): runs a request and delivers the result on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getOkHttpClient().newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // okhttp only logs an IOException thrown from here, so it is passed on as an error.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    handler.post(() -> callback.onResponse(body));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
