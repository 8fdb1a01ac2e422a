package com.zenmeza.ycfloatdata.DataSDK.Net;

/**
 * Upload speed comes first in the constructor, as NetWorkSDK passes it.
 */
public class NetSpeedBean {
    private String mUploadSpeed;
    private String mDownloadSpeed;

    public NetSpeedBean(String uploadSpeed, String downloadSpeed) {
        mUploadSpeed = uploadSpeed;
        mDownloadSpeed = downloadSpeed;
    }

    public String getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public String getUploadSpeed() {
        return mUploadSpeed;
    }
}
