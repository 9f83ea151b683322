package com.lantara.android.sdk.model;

/**
 * Gson model of a company (a "group" in the API) that runs rides. The app reads none of its
 * fields.
 */
public class Company {
}
