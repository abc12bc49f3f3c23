/*
 * Checks the PreferenceData round trip: each getter returns its default for an unset key and the
 * stored value after its setter runs. clearPreference is shown to wipe values, including a package
 * id set through Utility, which then no longer overrides the real package name.
 */
package com.welbetor.gamesboxplus.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDataTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackAndUnsetKeysReadDefaults()
    {
        assertEquals("", PreferenceData.getStringPrefs("name", context));
        assertFalse(PreferenceData.getBooleanPrefs("flag", context));
        // getEnableBooleanPrefs reads the same unset key with a default of true, so the same flag
        // gives false above and true here.
        assertTrue(PreferenceData.getEnableBooleanPrefs("flag", context));
        assertEquals(0, PreferenceData.getLongPref("time", context));
        assertEquals(0, PreferenceData.getIntPref("count", context));

        PreferenceData.setStringPrefs("name", context, "value");
        PreferenceData.setBooleanPrefs("flag", context, true);
        // 5000000000 is beyond the int range, so reading it back intact shows the long is stored
        // without truncation.
        PreferenceData.setLongPref("time", context, 5000000000L);
        PreferenceData.setIntPref("count", context, 7);
        assertEquals("value", PreferenceData.getStringPrefs("name", context));
        assertTrue(PreferenceData.getBooleanPrefs("flag", context));
        assertEquals(5000000000L, PreferenceData.getLongPref("time", context));
        assertEquals(7, PreferenceData.getIntPref("count", context));

        // Storing null is expected to read back as the empty default, the same as a key that was
        // never set.
        PreferenceData.setStringPrefs("name", context, null);
        assertEquals("", PreferenceData.getStringPrefs("name", context));
    }

    @Test
    public void clearPreferenceWipesEveryKey()
    {
        PreferenceData.setIntPref("count", context, 7);
        Utility.setPackageID(context, "cached.id");
        // Before clearing, getPackageName would return cached.id; afterwards it falls back to the
        // real package name, so the cached id lived in these same preferences.
        PreferenceData.clearPreference(context);
        assertEquals(0, PreferenceData.getIntPref("count", context));
        assertEquals("com.welbetor.gamesboxplus", Utility.getPackageName(context));
    }
}
