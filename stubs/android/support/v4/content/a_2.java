// Stand-in for the Android support library: the background loader, which loads on the caller's thread; not rebuilt, it lets the app's code run.
package android.support.v4.content;

import android.content.Context;

public abstract class a_2 {
    public a_2(Context context) {
    }

    public abstract Object d();

    public void h() {
        d();
    }
}
