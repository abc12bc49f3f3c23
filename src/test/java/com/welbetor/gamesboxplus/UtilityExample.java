/*
 * Drives the utility calls in the order the app relies on: the Robolectric application first gets
 * an ANDROID_ID, the asset settings then decide logging and the stored endpoint, and the remaining
 * helpers read back stored values and device state. Every result is printed and none is asserted.
 */
package com.welbetor.gamesboxplus;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.welbetor.gamesboxplus.utility.Logcat;
import com.welbetor.gamesboxplus.utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: the utility package used as the app's code uses it, hosted by Robolectric. Run it with
 * mvn -B test -Dtest=UtilityExample; it prints each result on its own line.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityExample
{
    @Test
    public void run() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // The device id printed further down is read from this secure setting; left unset,
        // UtilityTest expects an empty string instead.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");

        // settings.json must exist in assets: a missing file yields null, and the getString call
        // below would then throw.
        JSONObject settings = Utility.loadJSONFromAsset(context, "settings.json");
        Utility.setLogs(settings);
        System.out.println("settings: " + settings);
        System.out.println("logging on: " + Logcat.ALLOW_LOG);
        Utility.saveEndp(context, settings.getString("endpoint"));
        System.out.println("endpoint: " + Utility.getEndp(context));
        JSONObject deeplink = new JSONObject().put("~referring_link", "https://x.example/promo?src=mail");
        System.out.println("referring link: " + Utility.getReferringLinkFromDeeplink(deeplink, context));
        // The stored copy is URL-encoded, so this prints
        // https%3A%2F%2Fx.example%2Fpromo%3Fsrc%3Dmail while the line above prints the raw link.
        System.out.println("stored referring link: " + Utility.getReferringLink(context));
        System.out.println("package name: " + Utility.getPackageName(context));
        System.out.println("device id: " + Utility.getDeviceIdFromDevice(context));
        System.out.println("network available: " + Utility.isNetworkAvailable(context));

        // Off the main thread the advertising id is read at once.
        String[] advertisingId = new String[1];
        Thread lookup = new Thread(() -> advertisingId[0] = Utility.getGPSADID(context));
        lookup.start();
        // join makes the worker's write to the array visible here before it is printed.
        lookup.join();
        System.out.println("advertising id: " + advertisingId[0]);

        Dialog dialog = Utility.createDialog(context);
        dialog.show();
        System.out.println("progress dialog showing: " + dialog.isShowing());
        Utility.removeDialog(dialog);
        System.out.println("progress dialog showing after removeDialog: " + dialog.isShowing());
    }
}
