/*
 * Looks up which ad providers to try for each ad placement, using a placement-to-Cascade map that
 * is downloaded and stored through the inherited ConfigUpdatedFromBO machinery. It overrides that
 * class's hooks: the request URL, a parser for the server's JSON reply, an empty default map, the
 * retry intervals and the preferences key. getCascadeForContainer first calls
 * restoreStateIfNeeded, then reads getCurrentConfig. A placement that has no entry in the map
 * falls back to Cascade.getDefaultCascade().
 */
package com.ixdalio.android.advertising.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.android.util.ConfigUpdatedFromBO;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the manager to access the list of place/cascade.
 */

public class ManagerCascadeAdsProvider extends ConfigUpdatedFromBO<HashMap<Integer, Cascade>> {

    private static final boolean LOG = AdFactory.LOG;

    // Update once every 24 hours
    static final long INTERVAL_AFTER_SUCCESSFUL_REQUEST_IN_MS = 24 * 60 * 60 * 1000;
    // Update every 12 hours if request failed
    static final long INTERVAL_AFTER_FAILED_REQUEST_IN_MS = 12 * 60 * 60 * 1000;

    /**
     * The preferences key under which this config is kept, returned by getPreferencesKey.
     */
    final private String KEY_PREFERENCES_JSON_CASCADES = "ads_cascades_json";

    /**
     * A null value leaves the store parameter out of the update URL entirely.
     */
    Integer store;

    public ManagerCascadeAdsProvider(Context context) {
        super(context);
    }

    public void setStore(int store) {
        this.store = store;
    }

    /**
     * Returns the cascade (list of ad networks) for a given container.
     * If no cascade is known for that container, the default cascade is returned.
     *
     * @param containerId the id of the ad container
     * @return The cascade (list of network to call) for that container
     */
    public Cascade getCascadeForContainer(int containerId) {
        if (LOG)
            Log.i("IDMOBILE", "ManagerCascadeAdsProvider.getCascadeForContainer: containerId=" + containerId);
        // Restores the state before reading, so the lookup uses the restored map rather than
        // whatever is currently held.
        restoreStateIfNeeded();
        Map<Integer, Cascade> map = getCurrentConfig();
        if (LOG)
            Log.v("IDMOBILE", "ManagerCascadeAdsProvider.getCascadeForContainer: map.get(containerId)=" + map.get(containerId));
        // Unknown placements fall back to the default cascade; with the map {3: c}, containerId 5
        // returns Cascade.getDefaultCascade() and not null.
        return (map.containsKey(containerId) ? map.get(containerId) : Cascade.getDefaultCascade());
    }

    @Override
    protected String getUrlUpdateServer() {

        // This stays empty, giving "&version=" with no value, if the package lookup below fails.
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The lang parameter is the first two characters of the default locale string, so "fr_FR"
        // becomes "fr".
        String url = "http://ads.example/get_app_cascades?package=" + context.getPackageName()
                + (store != null ? "&store=" + store : "")
                + "&lang=" + Locale.getDefault().toString().substring(0, 2)
                + "&version=" + versionName;
        int minSDKVersion = AppUtil.getMinSdkVersion(context);
        // The aapi parameter is added only when a positive minimum SDK version is reported.
        if (minSDKVersion > 0 ) {
            url = url + "&aapi=" + minSDKVersion;
        }
        if (LOG)
            Log.i("IDMOBILE", "ManagerCascadeAdsProvider.getUrlUpdateServer: url=" + url);
        return url;
    }

    @Override
    protected HashMap<Integer, Cascade> parseStringIntoConfig(String stringConfig) {
        if (LOG)
            Log.i("IDMOBILE", "ManagerCascadeAdsProvider.parseStringIntoConfig: stringConfig=" + stringConfig);
        HashMap<Integer, Cascade> cascades = null;
        // A null reply yields a null config, not an empty map.
        if (stringConfig == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stringConfig);
            // A missing "success" field throws JSONException, which is caught below, so the method
            // returns null.
            boolean success = json.getBoolean("success");
            // When success is false, cascades is never created and null is returned.
            if (success) {
                JSONArray content = json.getJSONArray("content");
                cascades = new HashMap<Integer, Cascade>();
                for (int i = 0; i < content.length(); i++) {
                    JSONObject cascadeJson = content.getJSONObject(i);
                    // If any single entry lacks "cascade" or "place", the whole reply is rejected
                    // and null is returned, even if earlier entries were valid.
                    if (cascadeJson.has("cascade") && cascadeJson.has("place")) {
                        JSONArray jsonAdProvider = cascadeJson.getJSONArray("cascade");
                        Cascade cascade = new Cascade();
                        for (int j = 0; j < jsonAdProvider.length(); j++) {
                            // Each element must be a JSON integer provider id; for example,
                            // {"place":3,"cascade":[1,2]} maps place 3 to the providers for ids 1
                            // and then 2, in that order.
                            cascade.addProvider(AdvertProvider.getInstance(((Integer) jsonAdProvider.get(j)).intValue()));
                        }
                        // When two entries share the same place, the later one overwrites the
                        // earlier one.
                        cascades.put(cascadeJson.getInt("place"), cascade);
                    } else {
                        return null;
                    }
                }
            }
        } catch (JSONException e) {
            // If a parse error happens after the map is created, the entries read up to that point
            // are returned.
            e.printStackTrace();
        }
        return cascades;
    }

    /**
     * @return an empty list
     */
    @Override
    protected HashMap<Integer, Cascade> getDefaultConfig() {
        // With an empty map, every placement resolves to the default cascade.
        return new HashMap<Integer, Cascade>();
    }

    @Override
    protected long getIntervalFailedRequestInMillis() {
        // 12 hours, which is 43,200,000 ms.
        return INTERVAL_AFTER_FAILED_REQUEST_IN_MS;
    }

    @Override
    protected long getIntervalSuccessRequestInMillis() {
        // 24 hours, which is 86,400,000 ms.
        return INTERVAL_AFTER_SUCCESSFUL_REQUEST_IN_MS;
    }

    @Override
    protected String getPreferencesKey() {
        return KEY_PREFERENCES_JSON_CASCADES;
    }
}
