package com.ixdalio.android.advertising.system.native_ads;

import android.view.View;
import android.widget.LinearLayout;

import com.ixdalio.android.ad.common.AdvertProvider;
import com.ixdalio.android.ad.common.Cascade;

/*
 * 
 * Simply handle one native view at a time
 * Enable cascade display
 */
public class ManagerNativeDisplay
{

    SupplierNativeView supplierNativeView;
    Cascade cascadeProviders;
    AdvertProvider defaultAdvertProvider = AdvertProvider.DFP;
    /**
     * Only increases and is never reset, so a manager goes through its cascade once.
     */
    int pointerProvider;
    boolean lastNativeConstructed;
    AbstractNativeView abstractNativeView;
    /**
     * Set on the first successful load and never cleared.
     */
    boolean nativeReadyToBeDisplayed = false;
    LinearLayout containerAd;

    public ManagerNativeDisplay(SupplierNativeView nativeView, Cascade cascadeProviders)
    {
        this.supplierNativeView = nativeView;
        this.cascadeProviders = cascadeProviders;
    }

    public ManagerNativeDisplay(SupplierNativeView nativeView, Cascade cascadeProviders, LinearLayout containerAd)
    {
        this.supplierNativeView = nativeView;
        this.cascadeProviders = cascadeProviders;
        this.containerAd = containerAd;
    }

    /*
     * Setter
     */

    public void setContainerAd(LinearLayout containerAd)
    {
        if (containerAd != null)
        {
            this.containerAd = containerAd;
            // The ad loaded before a container was attached, so it is placed now.
            if (nativeReadyToBeDisplayed)
            {
                // Clearing first keeps at most one ad view in the container.
                this.containerAd.removeAllViews();
                containerAd.addView(abstractNativeView.getNativeViewSpecific());
            }
        }
    }

    /*
     * 
     * 
     * All cascading methods: Load cascade - update cascade - get next cascade
     */

    public void loadNativeCascade()
    {
        updateCascadeIfNecessary();
    }

    /**
     * Sets up the next Native View supplier in the cascade.
     * <p>
     * If there is no Native View implementation available for the next
     * provider in the cascade, the next provider will be checked too (until we
     * have no more providers to check)
     * <p>
     * When the cascade is exhausted, the default provider is used once, or
     * AdvertProvider.NONE if it has no implementation (AdvertProvider.None is
     * there to allow the user to check the integration).
     */
    public void updateCascadeIfNecessary()
    {
        AbstractNativeView nextNativeView = getNextNativeInCascade();
        if (nextNativeView != null)
        {
            if (abstractNativeView != null)
            {
                // Destroying the old view clears its manager reference, so its late callbacks are
                // ignored.
                abstractNativeView.destroyNative();
            }
            this.abstractNativeView = nextNativeView;
            nextNativeView.setupNative(this);
        } else if (!lastNativeConstructed)
        {
            // After this fallback, further errors do nothing, which ends the
            // error-then-next-provider loop. Example: cascade [A, B] with both failing tries A,
            // then B, then the default, then stops.
            lastNativeConstructed = true;// do it only once
            // DFP unless setDefaultAdvertProvider changed it.
            AbstractNativeView defaultNativeView = supplierNativeView.getNative(defaultAdvertProvider);
            if (abstractNativeView != null)
            {
                abstractNativeView.destroyNative();
            }
            if (defaultNativeView == null)
            {
                defaultNativeView = supplierNativeView.getNative(AdvertProvider.NONE);
            }
            this.abstractNativeView = defaultNativeView;
            defaultNativeView.setupNative(this);
        }

    }

    /**
     * @return Next non-null native view in the cascade
     */
    public AbstractNativeView getNextNativeInCascade()
    {
        // Skips providers with no factory; pointerProvider advances on each step, so the recursion
        // ends.
        if (pointerProvider < cascadeProviders.getSize())
        {
            AdvertProvider adv = this.cascadeProviders.get(pointerProvider++);
            AbstractNativeView nativeView = supplierNativeView.getNative(adv);
            if (nativeView != null)
            {
                return nativeView;
            } else
            {
                // if current provider fails, look for the next one.
                return getNextNativeInCascade();
            }
        }
        return null;
    }

    /*
     * 
     * Loading has failed: simply try with next provider in the cascade
     */

    public void onNativeLoadingError()
    {
        // Each failure moves on to the next provider, or to the one-time fallback.
        updateCascadeIfNecessary();
    }

    public void onNativeReadyToBeDisplayed(View nativeView)
    {
        // Lets setContainerAd place the view if the container arrives later.
        this.nativeReadyToBeDisplayed = true;
        if (containerAd != null)
        {
            containerAd.removeAllViews();
            containerAd.addView(nativeView);
        }
    }

    public void onDestroy()
    {
        if (abstractNativeView != null)
        {
            abstractNativeView.destroyNative();
        }
        if (containerAd != null)
        {
            containerAd.removeAllViews();
        }
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /*
     * Getter setter default provider
     */

    public void setDefaultAdvertProvider(AdvertProvider advertProvider)
    {
        // A null provider is ignored and the previous default is kept.
        if (advertProvider != null)
        {
            this.defaultAdvertProvider = advertProvider;
        }
    }

}
