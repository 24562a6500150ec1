// Stand-in for Google Play services (sign-in): the sign-in activity; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
