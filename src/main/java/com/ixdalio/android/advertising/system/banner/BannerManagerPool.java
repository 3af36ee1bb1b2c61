/*
 * Keeps one process-wide pool of ManagerBannerDisplay objects. borrowObject reuses an available
 * manager if there is one; otherwise it creates a new one from the stored cascade and a new
 * SupplierBannerView. returnObject moves a manager from the used list back to the available list.
 * destroy calls onDestroy on every manager and empties both lists.
 */
package com.ixdalio.android.advertising.system.banner;

import android.content.Context;

import com.ixdalio.android.ad.common.Cascade;

import java.util.ArrayList;
import java.util.List;

public class BannerManagerPool {

    private static final boolean LOG = false;
    private static final String TAG = "IDMOBILE";
    private static BannerManagerPool instance;
    private Context context = null;
    private Cascade cascade = null;

    private List<ManagerBannerDisplay> availableManagers = new ArrayList<ManagerBannerDisplay>();
    private List<ManagerBannerDisplay> usedManagers = new ArrayList<ManagerBannerDisplay>();

    private BannerManagerPool(Context context) {
        this.context = context;
    }

    public static BannerManagerPool getInstance(Context context) {
        // Only the context from the first call is kept; contexts passed in later calls are
        // ignored.
        if (instance == null)
            instance = new BannerManagerPool(context);
        return instance;
    }

    public ManagerBannerDisplay borrowObject() {
        ManagerBannerDisplay manager = null;
        // The oldest returned manager is reused first.
        if (availableManagers.size() > 0) {
            manager = availableManagers.get(0);
            availableManagers.remove(0);
            usedManagers.add(manager);
        } else if (cascade != null) {
            // A new supplier knows only the NONE factory until further factories are registered.
            manager = new ManagerBannerDisplay(context, cascade, new SupplierBannerView());
            usedManagers.add(manager);
        }
        return manager;
    }

    public void returnObject(ManagerBannerDisplay manager) {
        // The manager is not destroyed here; returning the same manager twice adds it to the
        // available list twice.
        usedManagers.remove(manager);
        availableManagers.add(manager);
    }

    /**
     * The stored cascade is kept, so borrowObject can still create new managers after this call.
     */
    public void destroy() {

        for (int i = 0; i < availableManagers.size(); i++) {
            availableManagers.get(i).onDestroy();
        }
        availableManagers = new ArrayList<ManagerBannerDisplay>();
        for (int i = 0; i < usedManagers.size(); i++) {
            usedManagers.get(i).onDestroy();
        }
        usedManagers = new ArrayList<ManagerBannerDisplay>();
    }

    public void setCascade(Cascade cascade) {
        this.cascade = cascade;
    }
}
