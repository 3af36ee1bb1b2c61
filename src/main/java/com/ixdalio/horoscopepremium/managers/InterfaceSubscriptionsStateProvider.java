package com.ixdalio.horoscopepremium.managers;

public interface InterfaceSubscriptionsStateProvider {

    /**<p>The user has an active subscription.</p>*/
    boolean isSubscriptionActive();

    /**
     * Reports whether subscriptions are available, separately from isSubscriptionActive.
     */
    boolean areSubscriptionsAvailable();
}
