package com.renvafen.config;

/**
 * Ad settings: the Unity game id, the Google app and interstitial unit ids, and the switch for
 * Google interstitials.
 */
public class AdConfig {
    public static String unityGameId = "unity-game-id";
    public static boolean adsEnabled = true;
    public static String interstitialAdUnitId = "interstitial-ad-unit-id";
    public static String appId = "ads-app-id";
}
