// Stand-in for Google Play services (sign-in): the sign-in options, the scopes asked for, and their builder a_2; not rebuilt, it lets the app's code run.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serializable in this stub, unlike Play services, where the options are Parcelable.
 */
public final class GoogleSignInOptions implements Serializable {
    public static final GoogleSignInOptions d_3 = new a_2().c();
    private final ArrayList<Scope> scopes;

    GoogleSignInOptions(ArrayList<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> a() {
        return new ArrayList<>(scopes);
    }

    public static final class a_2 {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public a_2() {
        }

        public a_2(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        public void a(Scope scope) {
            scopes.add(scope);
        }

        public GoogleSignInOptions c() {
            return new GoogleSignInOptions(new ArrayList<>(scopes));
        }
    }
}
