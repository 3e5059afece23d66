package com.baidu.navisdk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.location.StandInPosition;
import com.baidu.navisdk.adapter.sl.BNWayPointInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation stand-in's one route, shared by the use-car, light navigation and guidance
 * managers (the SDK has one navigation session per app). A route is the list of nodes it was
 * planned with, from the current position through each waypoint to the last node, the
 * destination; planning succeeds for any non-empty list. While a route is active it reads the
 * stand-in position every second on the main looper and reports to the BNCarNaviListeners: the
 * position, the remaining distance (great-circle from the position to the next node, then node to
 * node) and time (at {@value #AVERAGE_SPEED_KMH} km/h), and arrival at a waypoint or the
 * destination once the position is within {@value #ARRIVE_RADIUS} m of it. Guidance, while
 * started, also gets the position; it ends on arrival at the destination.
 */
final class NaviGuidance {
    static final double ARRIVE_RADIUS = 30.0;
    static final double AVERAGE_SPEED_KMH = 30.0;
    /** onRoutePlanFailed code for a plan request without nodes. */
    static final int ERROR_NO_NODES = 1;
    private static final long TICK_MS = 1000;

    private static final NaviGuidance INSTANCE = new NaviGuidance();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BNCarNaviListener> carListeners = new CopyOnWriteArrayList<>();
    private List<BNRoutePlanNode> requested;
    private List<BNRoutePlanNode> route;
    private int next;
    private boolean arrived;
    private double[] lastPosition;
    private long lastTime;

    private IBNaviListener guideListener;
    private boolean guideCreated;
    private boolean guideStarted;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            double[] position = StandInPosition.read();
            if (position != null) {
                update(position);
            }
            if (isActive()) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    static NaviGuidance get() {
        return INSTANCE;
    }

    void addListener(BNCarNaviListener listener) {
        if (!carListeners.contains(listener)) {
            carListeners.add(listener);
        }
    }

    void removeListener(BNCarNaviListener listener) {
        carListeners.remove(listener);
    }

    /** Plans a route through the nodes in order; the listeners hear the result on the main looper. */
    boolean plan(List<BNRoutePlanNode> nodes) {
        requested = nodes == null ? new ArrayList<>() : new ArrayList<>(nodes);
        List<BNRoutePlanNode> planned = requested;
        stop();
        handler.post(() -> {
            for (BNCarNaviListener listener : carListeners) {
                listener.onRoutePlanStart();
            }
            if (planned.isEmpty()) {
                for (BNCarNaviListener listener : carListeners) {
                    listener.onRoutePlanFailed(ERROR_NO_NODES, 0);
                }
                return;
            }
            route = planned;
            next = 0;
            arrived = false;
            for (BNCarNaviListener listener : carListeners) {
                listener.onRoutePlanSuccess();
            }
            handler.post(tick);
        });
        return !planned.isEmpty();
    }

    /** Plans the last requested nodes again. */
    boolean replan() {
        return requested != null && plan(requested);
    }

    void clear() {
        requested = null;
        stop();
    }

    private void stop() {
        handler.removeCallbacks(tick);
        route = null;
        arrived = false;
    }

    boolean isActive() {
        return route != null && !arrived;
    }

    void setGuideListener(IBNaviListener listener) {
        guideListener = listener;
    }

    void setGuideCreated(boolean created) {
        guideCreated = created;
        if (!created) {
            guideStarted = false;
            guideListener = null;
        }
    }

    void setGuideStarted(boolean started) {
        guideStarted = started;
    }

    /** Ends professional guidance (back key or arrival); the route itself stays. */
    void endGuide() {
        IBNaviListener listener = guideListener;
        if (guideCreated && listener != null) {
            handler.post(listener::onNaviGuideEnd);
        }
    }

    private void update(double[] position) {
        // A listener may plan or clear while this runs; this reading finishes on the route it began with.
        List<BNRoutePlanNode> current = route;
        long now = SystemClock.elapsedRealtime();
        BNRoutePlanNode here = new BNRoutePlanNode.Builder().latitude(position[0]).longitude(position[1]).build();
        for (BNCarNaviListener listener : carListeners) {
            listener.onUserLocationUpdate(here);
        }
        if (guideStarted && guideListener != null) {
            guideListener.onLocationChange(naviLocation(position, now));
        }
        lastPosition = position;
        lastTime = now;

        int last = current.size() - 1;
        for (int i = next; i <= last; i++) {
            if (distance(position, current.get(i)) <= ARRIVE_RADIUS) {
                next = i + 1;
                if (i == last) {
                    arrived = true;
                    for (BNCarNaviListener listener : carListeners) {
                        listener.onArriveDest();
                    }
                    endGuide();
                    return;
                }
                BNWayPointInfo reached = new BNWayPointInfo(current.get(i), i);
                for (BNCarNaviListener listener : carListeners) {
                    listener.onArrivedWayPoin(reached, i);
                }
                break;
            }
        }

        double toNext = distance(position, current.get(next));
        double remain = toNext;
        for (int i = next; i < last; i++) {
            remain += CoordinateUtil.distance(current.get(i).getLatitude(), current.get(i).getLongitude(),
                    current.get(i + 1).getLatitude(), current.get(i + 1).getLongitude());
        }
        for (BNCarNaviListener listener : carListeners) {
            listener.onRemainInfoUpdate((int) Math.round(remain), seconds(remain));
        }
        if (next < last) {
            BNWayPointInfo wayPoint = new BNWayPointInfo(current.get(next), next);
            for (BNCarNaviListener listener : carListeners) {
                listener.onPointRemainInfoUpdate((int) Math.round(toNext), seconds(toNext), wayPoint);
            }
        }
    }

    private BNaviLocation naviLocation(double[] position, long now) {
        // Speed and direction come only from the previous reading and the time between the two.
        // The first reading and a reading with no movement leave direction at 0, and altitude and
        // accuracy are never set, so they stay 0. The SDK fills these fields from the device's own
        // location fix instead.
        BNaviLocation location = new BNaviLocation();
        location.latitude = position[0];
        location.longitude = position[1];
        location.time = System.currentTimeMillis();
        if (lastPosition != null && now > lastTime) {
            double meters = CoordinateUtil.distance(lastPosition[0], lastPosition[1], position[0], position[1]);
            location.speed = (float) (meters * 1000.0 / (now - lastTime));
            if (meters > 0) {
                location.direction = (float) CoordinateUtil.bearing(lastPosition[0], lastPosition[1], position[0], position[1]);
            }
        }
        return location;
    }

    private static double distance(double[] position, BNRoutePlanNode node) {
        return CoordinateUtil.distance(position[0], position[1], node.getLatitude(), node.getLongitude());
    }

    private static int seconds(double meters) {
        return (int) Math.round(meters / (AVERAGE_SPEED_KMH / 3.6));
    }
}
