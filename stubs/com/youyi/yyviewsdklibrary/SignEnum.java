// Stand-in for the view library (com.youyi.yyviewsdklibrary): names the signing certificate an app should carry.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    // The real certificate digest is not known here, so none is named and YYSDK.isRightSign answers false.
    alijia2021(null);

    private final String mSha1;

    SignEnum(String sha1) {
        mSha1 = sha1;
    }

    public String getSha1() {
        return mSha1;
    }
}
