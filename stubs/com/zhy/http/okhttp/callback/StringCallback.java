// Stand-in for okhttputils (com.zhy.http.okhttp): callback receiving a response body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
