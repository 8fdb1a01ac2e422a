// Stand-in for the permission library (com.youyi.yypermissionlibrary): result of a permission check.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isHave, String msg);
}
