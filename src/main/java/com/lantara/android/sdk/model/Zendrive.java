package com.lantara.android.sdk.model;

/**
 * Gson model of a company's driving-analytics settings. The app reads none of its fields.
 */
public class Zendrive {
}
