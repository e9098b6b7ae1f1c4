// Stand-in for Google Play services' connection codes (com.google.android.gms.common).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
