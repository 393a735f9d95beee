/*
 * Provides location helpers that all go through the application context: checks on whether
 * providers are on, a shortcut to the system location settings, and one update subscription at a
 * time. register prefers the network provider over GPS, reports any last known fix at once, and
 * keeps its listener in a static field that unregister removes. getLocality turns a point into a
 * city name through the Geocoder.
 */
package com.belvotia.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.belvotia.app.RiverVegetableApplication;

import java.util.List;
import java.util.Locale;

/**
 * Location through the system LocationManager, on the application context.
 */
public class LocationUtils {

    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    private static LocationManager manager() {
        return (LocationManager) RiverVegetableApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = manager();
        // Either provider being on counts as enabled.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isGpsEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than an activity.
        RiverVegetableApplication.getAppContext().startActivity(intent);
    }

    /**
     * Only one update listener is held, and a second register overwrites it; call unregister first
     * if the earlier updates should stop.
     */
    private static LocationListener updates;

    /**
     * Reports the last known location at once, then each update, until unregister is called.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, float minDistance, final OnLocationChangeListener listener) {
        LocationManager lm = manager();
        // Network is used when it is on; otherwise GPS is chosen without a further check.
        String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // May be null when the provider has no fix yet; the listener then hears only of later
        // updates.
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        // Wraps the caller's listener so the LocationManager holds this field's object, which
        // unregister later passes to removeUpdates.
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }
        };
        // minTime is in milliseconds and minDistance in metres, as the LocationManager expects.
        lm.requestLocationUpdates(provider, minTime, minDistance, updates);
        // Returns true on every path that reaches here.
        return true;
    }

    /**
     * Stops the updates that register started.
     */
    public static void unregister() {
        if (updates != null) {
            manager().removeUpdates(updates);
            // Cleared so that a second call does nothing.
            updates = null;
        }
    }

    /**
     * The city at the given point, or "" when the geocoder knows none.
     */
    public static String getLocality(double latitude, double longitude) {
        try {
            // Asks for at most one address; Geocoder errors such as an IOException end in the
            // catch below and give an empty string.
            List<Address> addresses = new Geocoder(RiverVegetableApplication.getAppContext(), Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            // A result without a locality falls through to the empty string as well.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            LogUtils.logd("getLocality: " + e);
        }
        return "";
    }
}
