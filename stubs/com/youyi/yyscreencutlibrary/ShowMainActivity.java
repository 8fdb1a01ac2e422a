// Stand-in for the screen-capture library (com.youyi.yyscreencutlibrary): the EventBus event asking the app to show its main screen.
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
