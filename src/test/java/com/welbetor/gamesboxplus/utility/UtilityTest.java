/*
 * Pins down Utility's behaviour under Robolectric, one test per helper: parsing of the logs flag,
 * the https prefix on endpoints, asset loading, referring-link encoding, package and device id
 * caching, the advertising id lookup on and off the main thread, reflection on a missing class,
 * and the progress dialog. Logcat.ALLOW_LOG is static and outlives a test; the setLogs test leaves
 * it false.
 */
package com.welbetor.gamesboxplus.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void setLogsTurnsLoggingOnOnlyForTrue() throws Exception
    {
        Utility.setLogs(new JSONObject("{\"logs\": true}"));
        assertTrue(Logcat.ALLOW_LOG);
        Utility.setLogs(new JSONObject("{\"logs\": \"no\"}"));
        assertFalse(Logcat.ALLOW_LOG);
        // A string is accepted when it reads as true ignoring case, while "no" turned logging off
        // above.
        Utility.setLogs(new JSONObject("{\"logs\": \"TRUE\"}"));
        assertTrue(Logcat.ALLOW_LOG);
        Utility.setLogs(new JSONObject());
        assertFalse(Logcat.ALLOW_LOG);
        // Logging is switched on first so the null case proves setLogs(null) turns it off rather
        // than leaving it as it was.
        Utility.setLogs(new JSONObject("{\"logs\": true}"));
        Utility.setLogs(null);
        assertFalse(Logcat.ALLOW_LOG);
    }

    @Test
    public void saveEndpStoresAnHttpsUrl()
    {
        Utility.saveEndp(context, "api.example.org");
        assertEquals("https://api.example.org", Utility.getEndp(context));
    }

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork()
    {
        // The test application starts with an active network; clearing the active network info to
        // null makes the check false.
        assertTrue(Utility.isNetworkAvailable(context));
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(Utility.isNetworkAvailable(context));
    }

    @Test
    public void loadJSONFromAssetParsesTheFileOrGivesNull() throws Exception
    {
        assertEquals("api.example.org", Utility.loadJSONFromAsset(context, "settings.json").getString("endpoint"));
        // A missing asset gives null rather than an exception.
        assertNull(Utility.loadJSONFromAsset(context, "missing.json"));
    }

    @Test
    public void referringLinkIsReturnedRawAndStoredEncoded() throws Exception
    {
        JSONObject deeplink = new JSONObject().put("~referring_link", "https://x.example/a b?c=d");
        assertEquals("https://x.example/a b?c=d", Utility.getReferringLinkFromDeeplink(deeplink, context));
        // The stored copy is form-encoded: ':' and '/' become %3A and %2F, '?' and '=' become %3F
        // and %3D, and the space becomes +.
        assertEquals("https%3A%2F%2Fx.example%2Fa+b%3Fc%3Dd", Utility.getReferringLink(context));
        // An empty link, an absent key and a null deeplink all give an empty string.
        assertEquals("", Utility.getReferringLinkFromDeeplink(new JSONObject().put("~referring_link", ""), context));
        assertEquals("", Utility.getReferringLinkFromDeeplink(new JSONObject(), context));
        assertEquals("", Utility.getReferringLinkFromDeeplink(null, context));
    }

    @Test
    public void packageNameIsCachedAndACachedIdWins()
    {
        // A null context gives an empty name instead of failing.
        assertEquals("", Utility.getPackageName(null));
        assertEquals("com.welbetor.gamesboxplus", Utility.getPackageName(context));
        assertEquals("com.welbetor.gamesboxplus", Utility.getPackageID(context));
        // Once a package id is stored, getPackageName returns it in place of the real one.
        Utility.setPackageID(context, "cached.id");
        assertEquals("cached.id", Utility.getPackageName(context));
    }

    @Test
    public void deviceIdComesFromAndroidIdAndIsCached()
    {
        // With no ANDROID_ID the device id is empty; after one is written, both the live read and
        // the cached getDeviceID return it.
        assertEquals("", Utility.getDeviceIdFromDevice(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Utility.getDeviceIdFromDevice(context));
        assertEquals("a1b2c3", Utility.getDeviceID(context));
    }

    @Test
    public void googleAdIdOffTheMainThreadIsReadAndCached() throws Exception
    {
        String[] read = new String[1];
        // On a plain thread getGoogleAdId returns the id directly and caches it for getGPSADID.
        Thread thread = new Thread(() -> read[0] = Utility.getGoogleAdId(context));
        thread.start();
        thread.join();
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), read[0]);
        assertEquals(read[0], Utility.getGPSADID(context));
    }

    @Test
    public void googleAdIdOnTheMainThreadIsStoredOnceTheTaskHasPosted() throws Exception
    {
        // AsyncTask's serial executor runs one task at a time, in order: the gate holds the lookup
        // back until the cached value has been read, and the latch opens once the lookup is done.
        Semaphore gate = new Semaphore(0);
        CountDownLatch finished = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(gate::acquireUninterruptibly);
        // While the gate holds the serial executor, the lookup this call queues cannot run, so the
        // call returns the still-empty cached value.
        assertEquals("", Utility.getGoogleAdId(context));
        gate.release();
        AsyncTask.SERIAL_EXECUTOR.execute(finished::countDown);
        // The latch task is queued behind the lookup, so once it counts down the lookup's
        // background work has finished.
        finished.await();
        // The result is delivered through the main looper, which must be idled before the stored
        // id can be read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), Utility.getAdvertisingID(context));
    }

    @Test
    public void aMissingAdvertisingClientClassIsNotFound()
    {
        // The class is loaded by name, so an unknown class surfaces to the caller as
        // ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> Utility.invokeStaticMethod(
                "com.example.MissingClient", "getAdvertisingIdInfo", new Class[]{ Context.class }, context));
    }

    @Test
    public void progressDialogIsNotCancelableAndIsRemoved()
    {
        Dialog dialog = Utility.createDialog(context);
        // The user cannot dismiss the dialog, and the first child of its content view is a
        // ProgressBar.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        dialog.show();
        Utility.removeDialog(dialog);
        assertFalse(dialog.isShowing());
        // A null dialog is expected to be ignored without throwing.
        Utility.removeDialog(null);
    }
}
