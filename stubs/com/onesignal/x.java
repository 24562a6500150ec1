// Stand-in for OneSignal push (not rebuilt): the action taken on a notification; it lets the app's code run.
package com.onesignal;

public class x {
    public final int a;
    public final String b;

    public x(int actionType, String actionId) {
        a = actionType;
        b = actionId;
    }

    // Action types.
    public static final class a_2 {
        public static final int a = 0; // opened
        public static final int b = 1; // button pressed
    }
}
