/*
 * Stores and reads single typed values in one private SharedPreferences file, with one static
 * set/get pair per type. Every method opens the file by the name in PREFS_SETTINGS, so all callers
 * share one store, and a value written under a key can be read back by the getter of the same
 * type. Writers use commit, which saves synchronously before returning, so a getter called right
 * afterwards sees the new value. Getters return a fixed default when a key is absent: empty
 * string, false (or true for getEnableBooleanPrefs), or 0.
 */
package com.welbetor.gamesboxplus.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData
{
    /**
     * Name of the file every method opens; changing it leaves values written under the old name
     * unreachable.
     */
    public static final String PREFS_SETTINGS =
            "ChillaxGamesPref";

    /**
     * Keys used by Utility; read each key with the getter matching the type it was written with,
     * since SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static final String KEY_DEEPLINK_OBJECT = "deeplinkObject";
    public static final String KEY_ENDP = "endpoint";
    public static final String KEY_ID_INSTALL = "idinstall";
    public static final String KEY_ADD_TO_INSTALLS = "addtoinstall";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    public static final String KEY_THANK_YOU_URL = "thankYouUrl";
    public static final String KEY_REFERRING_LINK = "referringLink";
    public static final String KEY_IS_PREMIUM= "isPremium";
    public static final String KEY_PACKAGE_ID = "packageId";
    public static final String KEY_OPENEXT = "openExt";
    public static final String KEY_ADVERTISING_ID = "AdvertisingId";


    /**
     * Removes every key in the file, including the package, device and advertising IDs that
     * Utility only looks up again when the stored value is empty.
     */
    public static void clearPreference(Context context)
    {
        SharedPreferences preferences
                = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void setStringPrefs(String key, Context context, String data)
    {
        SharedPreferences preferences
                = context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static String getStringPrefs(String key, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // A missing key gives "" rather than null, which the isEmpty checks in Utility rely on.
        return prefs.getString(key, "");
    }

    public static void setBooleanPrefs(String key, Context context,
                                       Boolean data)
    {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        editor.putBoolean(key, data);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String key, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
    /**
     * Same lookup as getBooleanPrefs, but an absent key reads as true instead of false.
     */
    public static boolean getEnableBooleanPrefs(String key, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }


    public static void setLongPref(String key, Context context, long data)
    {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, data);
        editor.commit();
    }

    public static long getLongPref(String key, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getLong(key, 0l);
    }


    public static void setIntPref(String key, Context context, int data)
    {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public static int getIntPref(String key, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An absent key gives 0, so an unset value looks the same as a stored zero.
        return prefs.getInt(key, 0);
    }

}
