/*
 * Callback reporting whether an operation succeeded, along with its text result.
 */
package com.zenmeza.ycfloatdata.AD;

public interface OnBasicListener {
    void result(boolean isOk, String data);
}
