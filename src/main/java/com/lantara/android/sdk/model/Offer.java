package com.lantara.android.sdk.model;

/**
 * Gson model of a ride offer made to a driver. The app reads none of its fields.
 */
public class Offer {
}
