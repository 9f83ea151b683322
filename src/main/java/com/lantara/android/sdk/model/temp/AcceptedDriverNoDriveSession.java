package com.lantara.android.sdk.model.temp;

/**
 * The accepted driver of a ride as the driver side gets it, without the embedded drive session.
 * The app reads none of its fields.
 */
public class AcceptedDriverNoDriveSession {
}
