/*
 * Plain stand-in for the old AdMob ad request: the ad service is not rebuilt, so a request carries
 * nothing.
 */
package com.google.ads;

/**
 * Has no members, unlike the SDK's request.
 */
public class AdRequest {
}
