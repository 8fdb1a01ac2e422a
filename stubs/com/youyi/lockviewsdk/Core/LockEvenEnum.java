// Stand-in for the lock-screen library (com.youyi.lockviewsdk): the screen and key events it reports.
package com.youyi.lockviewsdk.Core;

public enum LockEvenEnum {
    Key_Home, Key_Recent, SCREEN_ON, SCREEN_OFF, SCREEN_UnLock
}
