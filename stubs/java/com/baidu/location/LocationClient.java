package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's client. While started it reads the position from
 * StandInPosition (the {@code standin.location} system property) and hands a BDLocation to each
 * registered listener on the main looper: once on start and on each requestLocation, and every
 * scan span of the option when that is 1000 ms or more. Speed (m/s) and direction (degrees from
 * north) come from the move since the previous reading.
 */
public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean scanScheduled;
    private double[] lastPosition;
    private long lastTime;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            scanScheduled = false;
            report();
            scheduleScan();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The flag is stored but never read in this stub, while the real SDK requires agreement before
     * a client can work.
     */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** A new scan span takes effect from the next reading. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started && !scanScheduled) {
            scheduleScan();
        }
    }

    private void scheduleScan() {
        if (started && option.getScanSpan() >= 1000) {
            scanScheduled = true;
            handler.postDelayed(scan, option.getScanSpan());
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        scanScheduled = true;
        handler.post(scan);
    }

    public synchronized void stop() {
        started = false;
        scanScheduled = false;
        handler.removeCallbacks(scan);
    }

    /** Asks for a reading now; the client must be started. */
    public void requestLocation() {
        if (started) {
            handler.post(this::report);
        }
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = read();
        List<BDAbstractLocationListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (BDAbstractLocationListener listener : snapshot) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation read() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        double[] position = StandInPosition.read();
        if (position == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastPosition != null && now > lastTime) {
            double meters = CoordinateUtil.distance(lastPosition[0], lastPosition[1], position[0], position[1]);
            location.setSpeed((float) (meters * 1000.0 / (now - lastTime)));
            if (meters > 0) {
                location.setDirection((float) CoordinateUtil.bearing(lastPosition[0], lastPosition[1], position[0], position[1]));
            }
        }
        lastPosition = position;
        lastTime = now;

        location.setLocType(BDLocation.TypeGpsLocation);
        double lat = position[0];
        double lng = position[1];
        // The position source speaks BD09LL; other coordinate types are converted as asked.
        if ("bd09".equals(option.getCoorType())) {
            Point mc = CoordinateUtil.bd09llTobd09mc(lng, lat);
            lat = mc.getDoubleY();
            lng = mc.getDoubleX();
        } else if ("gcj02".equals(option.getCoorType())) {
            Point gcj = CoordinateUtil.bd09llTogcj02ll(lng, lat);
            lat = gcj.getDoubleY();
            lng = gcj.getDoubleX();
        }
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setCity(StandInPosition.city());
        location.setCityCode(StandInPosition.cityCode());
        location.setAddrStr(StandInPosition.address());
        return location;
    }
}
