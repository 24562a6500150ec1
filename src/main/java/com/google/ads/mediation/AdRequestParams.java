/*
 * Immutable holder for request targeting (birthday, gender, keywords, location and a testing
 * flag), all fixed at construction and never exposed; the keyword set is kept as given.
 */
package com.google.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public final class AdRequestParams
{
    private final Date birthday;
    private final int gender;
    private final Set<String> keywords;
    private final Location location;
    private final boolean isTesting;

    public AdRequestParams(Date birthday, int gender, Set<String> keywords, boolean isTesting,
            Location location)
    {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.isTesting = isTesting;
        this.location = location;
    }
}
