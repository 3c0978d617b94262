// Stand-in for Baidu's LocationClient (not served by any registry): hands on to Android's
// LocationManager. start() reports the newest last-known fix of the GPS and network providers (if
// any) and then every update those providers deliver; when neither provider can be used it reports
// null once (the app ignores a null fix). Callbacks arrive on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(location);
                if (option.scanSpan < 1000) {
                    stop();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location best = null;
        boolean listening = false;
        for (String provider : PROVIDERS) {
            try {
                if (locationManager == null || !locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f,
                        systemListener, Looper.getMainLooper());
                listening = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        final Location first = best;
        final boolean keepListening = listening && option.scanSpan >= 1000;
        if (first != null || !listening) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(first);
                        if (!keepListening) {
                            stop();
                        }
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    private void deliver(Location location) {
        // A missing fix reaches listeners as null here, whereas Baidu's client delivers a
        // BDLocation whose location type carries the error.
        BDLocation fix = location == null ? null : new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
