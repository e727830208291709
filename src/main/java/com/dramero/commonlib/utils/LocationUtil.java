/*
 * Finds the device's most recent cached location without a caller-supplied context. It reaches the
 * process's Application through reflection, checks that either location permission is granted,
 * then compares the last-known fixes of each enabled provider by time. It never requests a new
 * fix.
 */
package com.dramero.commonlib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public final class LocationUtil {

    private LocationUtil() {
    }

    /**
     * The newest last-known fix of the enabled providers, or null without a location permission
     * or a fix.
     */
    public static Location getLocation() {
        Context context = currentApplication();
        // && binds tighter than ||, so this returns null when there is no context, or when both
        // coarse and fine are denied; one granted permission is enough.
        if (context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the fix with the larger timestamp. For example, a gps fix at time 1000 and
                // a network fix at 2000 give the network fix.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // A missing permission at read time yields null instead of an exception.
            return null;
        }
        return best;
    }

    // The caller passes no context, so the process's Application is used.
    private static Context currentApplication() {
        try {
            // ActivityThread.currentApplication is a hidden static method. Any reflection failure
            // gives null, which getLocation treats like a denied permission.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
