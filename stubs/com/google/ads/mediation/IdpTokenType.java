// Stand-in for Google Play services (sign-in): an identity provider's token type; not rebuilt, it lets the app's code run.
package com.google.ads.mediation;

public final class IdpTokenType {
    final int c;
    private final String name;

    IdpTokenType(int version, String name) {
        this.c = version;
        this.name = name;
    }

    public String a() {
        return name;
    }
}
