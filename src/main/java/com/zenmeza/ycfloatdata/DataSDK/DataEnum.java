/*
 * Lists the kinds of floating data the app can show. Each kind has a display label, a description
 * and a drawable resource id. The three stock-price entries share one label style and icon, but
 * each is a separate constant, so GuSDK can store a different code for each one.
 */
package com.zenmeza.ycfloatdata.DataSDK;

import com.zenmeza.ycfloatdata.R;

public enum DataEnum {
    FlotTime("浮动时间", "实时显示当前时间（年-月-日 时:分:秒）", R.drawable.d_time),
    NetSpeed("网络速度", "实时显示当前网络上传下载速度", R.drawable.d_net_speed),
    Memory("可用内存", "实时显示当前可用内存（剩余/总共）", R.drawable.d_menory),
    CountTime("悬浮秒表", "显示一个可全局浮动的秒表", R.drawable.d_buy),
    Price001("实时股价1", "支持上证、深证股票实时价格\n(5秒更新一次)", R.drawable.d_gu),
    Price002("实时股价2", "支持上证、深证股票实时价格\n(5秒更新一次)", R.drawable.d_gu),
    Price003("实时股价3", "支持上证、深证股票实时价格\n(5秒更新一次)", R.drawable.d_gu),
    ;

    private String name;
    private String detail;
    private int img;

    DataEnum(String name, String detail, int img) {
        this.name = name;
        this.detail = detail;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a setter here changes the value for every
     * reader for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }


}
