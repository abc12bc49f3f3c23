/*
 * Gathers app-wide helpers: named accessors that keep identifiers, links and flags in
 * PreferenceData under fixed keys, plus network and device queries, asset JSON loading, an
 * advertising-ID lookup and a progress dialog. getPackageName, getDeviceIdFromDevice and
 * getGPSADID return the stored value first and only compute and save a new one when it is empty,
 * so clearing preferences forces a fresh lookup. The advertising ID comes from getGPSADID through
 * getGoogleAdId to getPlayAdId. getPlayAdId resolves AdvertisingIdClient by class name through the
 * reflective invoke helpers and calls getId on the result. Any failure along that path ends in
 * null or "" rather than an exception.
 */
package com.welbetor.gamesboxplus.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;

import com.welbetor.gamesboxplus.R;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Utility
{
    public static int getAppVersionCode()
    {
        return 1;
    }

    public static int getTypeOfBuild()
    {
        return 1;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network counts as available when the active network is connected or still
        // connecting. A null ConnectivityManager or no active network gives false.
        return connectivityManager != null && (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo().isConnectedOrConnecting());
    }

    public static void setDeeplinkUser(Context context, boolean isDeeplinkUser){
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER,context,isDeeplinkUser);
    }

    public static boolean isDeeplinkUser(Context context){
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER,context);
    }

    public static void setThankYouURL(Context context, String thankYouURL){
        PreferenceData.setStringPrefs(PreferenceData.KEY_THANK_YOU_URL,context,thankYouURL);
    }

    public static String getThankYouURL(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_THANK_YOU_URL,context);
    }

    public static void setReferringLink(Context context, String referringLink){
        PreferenceData.setStringPrefs(PreferenceData.KEY_REFERRING_LINK,context,referringLink);
    }

    public static String getReferringLink(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_REFERRING_LINK,context);
    }

    public static void setPremiumUser(Context context, boolean isPremium){
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_IS_PREMIUM,context,isPremium);
    }

    public static boolean isPremiumUser(Context context){
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_IS_PREMIUM,context);
    }

    public static void setDeviceID(Context context, String deviceID){
        PreferenceData.setStringPrefs(PreferenceData.KEY_DEVICE_ID,context,deviceID);
    }

    public static String getDeviceID(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_DEVICE_ID,context);
    }
    public static void setPackageID(Context context, String packageID){
        PreferenceData.setStringPrefs(PreferenceData.KEY_PACKAGE_ID,context,packageID);
    }

    public static String getPackageID(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_PACKAGE_ID,context);
    }
    public static void setOpenExt(Context context, boolean isExt){
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_OPENEXT,context,isExt);
    }

    public static boolean isOpenExt(Context context){
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_OPENEXT,context);
    }
    public static void setAdvertisingID(Context context, String adId){
        PreferenceData.setStringPrefs(PreferenceData.KEY_ADVERTISING_ID,context,adId);
    }

    public static String getAdvertisingID(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_ADVERTISING_ID,context);
    }

    public static void saveEndp(Context context, String endp)
    {
        PreferenceData.setStringPrefs(PreferenceData.KEY_ENDP, context,
                "https://" + endp);
    }

    public static String getEndp(Context context)
    {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_ENDP, context);
    }

    public static String getIdInstall(Context context)
    {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_ID_INSTALL, context);
    }

    public static void setIdInstall(Context context, String idInstall)
    {
        PreferenceData.setStringPrefs(PreferenceData.KEY_ID_INSTALL, context, idInstall);
    }

    /**
     * Returns false when the flag was never set.
     */
    public static Boolean getAddToInstall(Context context)
    {
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_ADD_TO_INSTALLS, context);
    }

    public static void setAddToInstall(Context context, Boolean addtoinstall)
    {
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_ADD_TO_INSTALLS, context, addtoinstall);
    }

    public static void setDeeplinkObject(Context context, String stringJsonObject){
        PreferenceData.setStringPrefs(PreferenceData.KEY_DEEPLINK_OBJECT,context,stringJsonObject);
    }

    public static String getDeeplinkObject(Context context){
        return PreferenceData.getStringPrefs(PreferenceData.KEY_DEEPLINK_OBJECT,context);
    }

    public static void setLogs(JSONObject jsonObject)
    {
        try
        {
            // The value is compared by its string form, so both a JSON boolean true and the string
            // "TRUE" enable logging. A null object, a missing key or any other value disables it.
            if (jsonObject != null &&  jsonObject.has("logs")
                    && jsonObject.get("logs").toString().equalsIgnoreCase("true"))
            {
                Logcat.ALLOW_LOG = true;
            } else
            {
                Logcat.ALLOW_LOG = false;
            }
        } catch (Exception e)
        {
            // Any error while reading the key also leaves logging off.
            Logcat.ALLOW_LOG = false;
        }
    }

    /**
     * Reads the asset into a buffer sized by available(), decodes it as UTF-8 and parses it as a
     * JSONObject. A missing file or invalid JSON is logged and returns null.
     */
    public static JSONObject loadJSONFromAsset(Context context,String fileName)
    {


        String json = null;
        JSONObject obj =null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            obj = new JSONObject(json);

            Logcat.e("tag","json:"+obj.toString());
            return  obj;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Logcat.e("tag","loadJSONFromAsset:"+ex.toString());
            return null;
        }

    }

    /**
     * Returns the raw "~referring_link" value and stores its URL-encoded form, so getReferringLink
     * later gives the encoded text. A null object, a missing key or an empty value returns "" and
     * stores nothing.
     */
    public static String getReferringLinkFromDeeplink(JSONObject obj, Context context){
        try {

          String sRef = "";
          if(obj!= null && obj.has("~referring_link")){
              sRef = obj.getString("~referring_link");
              if(sRef == null || sRef.equalsIgnoreCase("")){
                  return "";
              }
          } else{
              return "";
          }
          // An encoding failure is swallowed, so the raw link is still returned even though
          // nothing was stored.
          try {
              setReferringLink(context,URLEncoder.encode(sRef, "UTF-8"));
          }catch (Exception e){

          }
          return  sRef;
      }catch (Exception  e){
          Logcat.e("getReferringLinkFromDeeplink","Exception: "+e.toString());
      }
        return "";
    }

    /**
     * Returns the cached package ID if it is set; otherwise reads context.getPackageName() and
     * caches it. A null context gives "".
     */
    public static String getPackageName(Context context){

        String s = "";
        s = context == null ? "" : getPackageID(context);
        if(s!= null && !s.isEmpty()){
            return s;
        }

        else{
            try {
                if(context != null){
                    s = context.getPackageName();
                    setPackageID(context,s);
                }
            }catch (Exception e){
                Logcat.e("getPackageName error",""+e.toString());
                s = "";
            }

        }
        return s;
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * Checks the cached ID first, then Settings.Secure.ANDROID_ID, which is cached only when it is
     * non-empty. Otherwise the result is "". The context must be non-null.
     */
    public static String getDeviceIdFromDevice(Context context){
        String deviceId = getDeviceID(context);
        if(deviceId != null && !deviceId.isEmpty()){
            return deviceId;
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(deviceId != null && !deviceId.isEmpty()){
            setDeviceID(context,deviceId);
            return deviceId;
        }
        if(deviceId == null || deviceId.isEmpty()){
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Returns the stored advertising ID when it is non-empty; otherwise it asks getGoogleAdId. Any
     * exception gives "".
     */
    public static String getGPSADID(Context context){
        try {
            if (getAdvertisingID(context) != null && !getAdvertisingID(context).equals("")) {
                return getAdvertisingID(context);
            } else {
                return getGoogleAdId(context);
            }
        }catch (Exception e){

        }
        return "";
    }



    /**
     * getAdvertisingIdInfo must not run on the main thread, so on the main thread this starts an
     * AsyncTask and returns the currently stored value at once. That value is "" on the first
     * call, and the fetched ID is only seen by later calls. On any other thread it fetches, stores
     * and returns the ID synchronously.
     */
    public static String getGoogleAdId(final Context context) {

        if(Looper.myLooper() == Looper.getMainLooper()) {
            Logcat.e("info","GoogleAdId being read in the foreground");

            new AsyncTask<Context, Void, String>() {

                @Override
                protected String doInBackground(final Context... params) {
                    final Context context = params[0];
                    String string = getPlayAdId(context);
                    Logcat.e("info","GoogleAdId read "+string);
                    // The ID is stored on the worker thread and read back, so onPostExecute
                    // receives the stored value.
                    Utility.setAdvertisingID(context,string);
                    return Utility.getAdvertisingID(context);
                }
                @Override
                protected void onPostExecute(String s) {
                    Logcat.e("gpsadid","id->"+s);
                    // Writes the same value again on the main thread, using the context captured
                    // from the enclosing method.
                    Utility.setAdvertisingID(context,s);
                }
            }.execute(context);
        }
        else
        {
            Logcat.e("info","GoogleAdId being read in the background");
            // Runs the blocking lookup on the caller's thread.
            setAdvertisingID(context,getPlayAdId(context) );
            Logcat.e("info","GoogleAdId read "+Utility.getAdvertisingID(context));
            return Utility.getAdvertisingID(context);
        }


        return Utility.getAdvertisingID(context);
    }

    /**
     * Catching Throwable also covers linkage errors when the Play services classes are absent;
     * every failure returns null.
     */
    public static String getPlayAdId(final Context context) {
        try {
            // A null parameter-type array and no arguments select and call the no-argument getId.
            return  (String)invokeInstanceMethod(
                    getAdvertisingInfoObject(context),
                    "getId",
                    null);

        } catch (Throwable th) {
            // Play services missing or unavailable
        }
        return null;
    }

    /**
     * The class is resolved by name at run time, so its absence shows up as a
     * ClassNotFoundException that the caller catches.
     */
    private static Object getAdvertisingInfoObject(final Context context) throws Exception{
        return invokeStaticMethod(
                "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                "getAdvertisingIdInfo",
                new Class[]{ Context.class },
                context);
    }


    public static Object invokeStaticMethod(
            String fullyQualifiedClassName,
            String methodName,
            Class params[],
            Object... args) throws Exception {
        // Class.forName throws ClassNotFoundException for an unknown name, and it propagates to
        // the caller.
        Class cls = Class.forName(fullyQualifiedClassName);
        return invokeMethod(cls, methodName, null, params, args);
    }

    public static Object invokeInstanceMethod(
            Object instance,
            String methodName,
            Class params[],
            Object... args) throws Exception {
        // A null instance throws NullPointerException here; getPlayAdId catches it.
        Class cls = instance.getClass();
        return invokeMethod(cls, methodName, instance, params, args);
    }

    /**
     * getMethod finds only public methods, including inherited ones, whose parameter types match
     * params exactly. A null params means no parameters. The instance is null for static calls. An
     * exception thrown by the target arrives wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(
            Class cls,
            String methodName,
            Object instance,
            Class params[],
            Object... args) throws Exception {
        Method method = cls.getMethod(methodName, params);

        if(method == null) {
            return null;
        }
        return method.invoke(instance, args);
    }

    /**
     * Builds an untitled, non-cancelable dialog that shows view_progressbar on a transparent
     * window background. The caller must call show(). requestWindowFeature has to come before
     * setContentView, or Android throws.
     */
    public static Dialog createDialog(Context context){
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.view_progressbar);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Dismisses the dialog only when it is non-null and showing; exceptions from dismiss are
     * ignored.
     */
    public static void  removeDialog(Dialog dialog){
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){

        }
    }





}
