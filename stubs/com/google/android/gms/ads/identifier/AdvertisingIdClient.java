/*
 * Stand-in for Google Play services' advertising-id client, which no registry here serves: only the
 * members that Utility reaches by reflection. The id is a random UUID made once and kept for the run.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient
{
    private static final String ADVERTISING_ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context)
    {
        return new Info();
    }

    public static class Info
    {
        public String getId()
        {
            return ADVERTISING_ID;
        }
    }
}
