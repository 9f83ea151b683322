package com.google.android.gms.location.internal;

import android.os.IInterface;

/**
 * Stand-in for Play Services' obfuscated location service interface, which ServiceHolderWrapper
 * hands out.
 */
public interface zzi extends IInterface {
}
