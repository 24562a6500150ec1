// Stand-in for OneSignal push (not rebuilt): an opened notification; it lets the app's code run.
package com.onesignal;

import org.json.JSONObject;

public class y {
    public final Notification a;
    public final x b;

    public y(JSONObject additionalData, int actionType, String actionId) {
        a = new Notification(new Payload(additionalData));
        b = new x(actionType, actionId);
    }

    public static final class Notification {
        public final Payload d;

        public Notification(Payload payload) {
            d = payload;
        }
    }

    public static final class Payload {
        public final JSONObject f;

        public Payload(JSONObject additionalData) {
            f = additionalData;
        }
    }
}
