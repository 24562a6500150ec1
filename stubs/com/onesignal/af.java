// Stand-in for OneSignal push (not rebuilt): the OneSignal entry point (init and opened-notification delivery); it lets the app's code run.
package com.onesignal;

import android.content.Context;

public class af {
    private static f openedHandler;

    // Starts the init: returns the builder.
    public static a_2 a(Context context) {
        return new a_2();
    }

    // Delivers an opened notification to the registered handler, as the push service would.
    public static void notificationOpened(y notification) {
        if (openedHandler != null) {
            openedHandler.a(notification);
        }
    }

    // The init builder.
    public static final class a_2 {
        private f handler;

        // Keeps the handler for opened notifications.
        public a_2 a(f handler) {
            this.handler = handler;
            return this;
        }

        // A setting that changes nothing here.
        public a_2 a() {
            return this;
        }

        // Finishes the init: registers the handler.
        public void b() {
            openedHandler = handler;
        }
    }

    // Handler of opened notifications.
    public interface f {
        void a(y result);
    }
}
