// Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served), a location device:
// start() answers one fix, posted on the main looper, to the registered listeners. The city comes from
// the system property "xnj.location.city": set and non-empty gives a TypeGpsLocation fix in that city,
// otherwise a TypeCriteriaException fix with no city. stop() stops further delivery.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String CITY_PROPERTY = "xnj.location.city";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String city = System.getProperty(CITY_PROPERTY);
                BDLocation location = city != null && !city.isEmpty()
                        ? new BDLocation(BDLocation.TypeGpsLocation, city)
                        : new BDLocation(BDLocation.TypeCriteriaException, null);
                for (BDAbstractLocationListener listener : listeners) {
                    if (!started) {
                        return;
                    }
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
