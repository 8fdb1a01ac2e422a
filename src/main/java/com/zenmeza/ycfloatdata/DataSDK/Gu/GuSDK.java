/*
 * Fetches a live quote for a stock code and reports it as text through a listener, and stores
 * which code each stock-price slot tracks. The code's prefix picks an sh or sz market tag, which
 * is prepended to the code to build the request. A code with any other prefix fails at once and
 * sends no request. The HTTP call completes asynchronously, and the response's tilde-separated
 * fields are joined into one line.
 */
package com.zenmeza.ycfloatdata.DataSDK.Gu;

import android.content.Context;

import com.zenmeza.ycfloatdata.AD.OnBasicListener;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GuSDK {
    private static final GuSDK ourInstance = new GuSDK();

    public static GuSDK getInstance() {
        return ourInstance;
    }

    private GuSDK() {
    }

    public static void setGuNum(Context mContext, DataEnum dataEnum, String guNum) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putString("setGuNum" + dataEnum.toString(), guNum).commit();
    }

    /**
     * A slot with nothing saved starts on 000001, which the sz branch of getData accepts.
     */
    public static String getGuNum(Context mContext, DataEnum dataEnum) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setGuNum" + dataEnum.toString(), "000001");
    }

    /**
     * Results arrive through the listener, which may be null. A bad prefix or a network error
     * gives false with a message; a response gives true with the parsed text.
     */
    public void getData(final String code, final OnBasicListener onBasicListener) {
        String market = "";
        // Examples: 600519 starts with 600 and is requested as sh600519. 300750 falls to sz.
        // 688001 matches neither list and is rejected.
        if (code.startsWith("600") || code.startsWith("601") || code.startsWith("603") || code.startsWith("900")) {
            market = "sh";
        } else if (code.startsWith("000") || code.startsWith("002") || code.startsWith("300") || code.startsWith("200")) {
            market = "sz";
        } else {
            if (onBasicListener != null) {
                onBasicListener.result(false, "无效的股票代码");
            }
            return;
        }

        String url = "https://qt.gtimg.cn/q=" + market + code;

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "网络错误！");
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, parseResponse(response));
                        }
                    }

                    private String parseResponse(String response) {
                        // Takes the text after the first equals sign (up to any second one), drops
                        // quotes and splits on tildes. For a payload like "1~AB~600519~10.5~x",
                        // fields 1 to 3 give AB600519：10.5元.
                        String[] split = response.split("=")[1].replaceAll("\"", "").split("~");
                        String data = "";
                        // With fewer than five fields, the fixed unsupported-stock message is
                        // returned instead.
                        if (split.length > 4) {
                            data = split[1] + split[2] + "：" + split[3] + "元";
                        } else {
                            data = "不支持此股票";
                        }

                        return data;
                    }
                });
    }
}
