/*
 * Asks whether an animation should play and records that it has played.
 */
package com.ixdalio.horoscopepremium.controllers;

public interface MainControllerAnimationInterface {

    boolean shouldWePlayAnimation();
    void reportAnimationAsPlayed();
}
