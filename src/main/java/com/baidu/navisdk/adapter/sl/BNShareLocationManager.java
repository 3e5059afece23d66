/*
 * Keeps one in-process record of the ride order being served (actionOrderInfo), at most one
 * follow-on connection order, and an ordered list of the stops still on the route (lastWayPoints).
 * Public calls such as addOrder, updateOrder and the start, end and way-point updaters change that
 * state, hand replanning to BNOrderStateManager, and then post protocol objects to every
 * registered share-location Handler through sendMessage. Engine events arriving through
 * onCommonMessageCallback are passed on to the single use-car Handler and to the
 * UserCarNaviMessageControl listener bridge. addOrder is expected to run first, because many
 * methods read actionOrderInfo without checking it for null.
 */
package com.baidu.navisdk.adapter.sl;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.datahub.MD5Util;
import com.baidu.datahub.ShareLocationManager;
import com.baidu.datahub.protocol.IRequestListenerProtocol;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.baidu.navcore.NavCoreManager;
import com.baidu.navisdk.PermissionSettings;
import com.baidu.navisdk.adapter.BNCarNaviListener;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNUseCarManager;
import com.baidu.navisdk.adapter.UserCarNaviMessageControl;
import com.baidu.navisdk.adapter.impl.PermissionMapping;
import com.baidu.navisdk.adapter.impl.base.BaseMessageManager;
import com.baidu.navisdk.adapter.impl.base.BNaviAuthManager;
import com.baidu.navisdk.adapter.sl.orderstate.BNOrderStateManager;
import com.baidu.navisdk.adapter.sl.orderstate.BNSendPassengerOrderState;
import com.baidu.navisdk.adapter.sl.server.NavNormalSyncShare;
import com.baidu.navisdk.adapter.sl.server.NavServerUtil;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.interfaces.PermissionRequestTracker;
import com.baidu.navisdk.framework.interfaces.InterfaceManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.ModuleInitChecker;
import com.baidu.navisdk.ui.routeguide.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideStateManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.CommonConfig;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.common.DistanceUtils;
import com.baidu.navisdk.util.logic.AppStateManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BNShareLocationManager implements IBNUseCarManager {

    /**
     * Highest modify_time accepted by updateOrderPassRoute(String); a payload whose modify_time is
     * equal or lower is parsed but not applied.
     */
    private long modifyTime;// 用于判断算路的消息在此时之后才有效

    /**
     * Last way-point modify time accepted for the action order. An identical time passed to
     * updateWayPoints(list, time, id) is rejected with 1002, and the value is copied into
     * UserCarNaviMessageControl.timeStamp.
     */
    private long actionPointModifyTime;//用于判断途径点最后修改时间
    /**
     * Ordered stops: the action order's "wp" entries first, then its "end" entry, then an optional
     * connection "start" entry. getETAInfos and message cases 37 and 38 find the current stop by
     * counting back from the tail.
     */
    public List<BNWayPointInfo> lastWayPoints;//最近期望途径点
    /**
     * Same role as actionPointModifyTime, but for the connection order; a repeated time gives
     * 1002.
     */
    private long connectionPointModifyTime;//用于判断最后联程单途经点最后修改时间

    /**
     * Order id to ShareLocationManager. initShell removes the old manager by value before it puts
     * the new one under the action order id.
     */
    private HashMap<String, ShareLocationManager> shareLocationManagerHashMap;
    /**
     * Action order objects keyed by id, filled only by addOrder. updateOrder compares an incoming
     * state against the entry stored here to detect duplicate updates.
     */
    private HashMap<String, BNOrderInfo> orderInfoHashMap;
    /**
     * 当前正在处理的订单
     */
    private volatile BNOrderInfo actionOrderInfo;
    /**
     * At most one connection order. It is set by addConnectionOrder only while the action order is
     * in state 4, and cleared by removeConnectionOrder, addOrder and clear.
     */
    private ConnectionOrderInfo connectionOrderInfo;

    /**
     * Upload channel built by initShell. clear destroys it, and so does updateOrder when the order
     * moves to state 5.
     */
    private ShareLocationManager latestShareLocationManager;
    private ChangePositionListener mChangePositionListener;

    /**
     * elapsedRealtime of the last location statistic, so that updateLocationInfo records at most
     * one every 60 seconds.
     */
    private long mStatLocationTime;

    /**
     * Last remaining distance (Arg1) and time (Arg2) from engine message 36. Several order states
     * and message 20 reset both to 0, and getETAInfos uses them for its single fallback entry.
     */
    private int remainInfoUpdataArg1;
    private int remainInfoUpdataArg2;

    private BNOrderStateManager bnOrderStateManager;
    /**
     * Static bridge to the external BNCarNaviListener. clear sets it to null, and getInstance or
     * registerCarNaviListener builds a new one on the next call.
     */
    private static UserCarNaviMessageControl bnCarNaviMessageControl;

    /**
     * Index of the via point most recently reported by message 38. It is reset to -1 by addOrder
     * and by every notifyRouteChanged.
     */
    private int arriveingPoint = -1;

    /**
     * Most recently registered share-location Handler. Messages are still broadcast through
     * handlerList, not through this field.
     */
    private Handler latestHandler = null;
    /**
     * The single Handler for use-car events (10, 11, 20, 30, 31 and others). A new registration
     * replaces the previous one.
     */
    private Handler latestUseCarHandler = null;

    /**
     * Last accepted end-position timestamp. A call with an equal or older time is rejected with
     * 1002 unless the time is -1.
     */
    private long mLastestTime = -1;
    /**
     * Last accepted start-position timestamp, used by updateOrderStartPosition in the same way as
     * mLastestTime.
     */
    private long startModifyTime = -1;

    /**
     * Handlers that receive every sendMessage and notifyMessage broadcast. The methods that add,
     * remove or walk the list are synchronized on this instance. The same Handler added twice
     * receives each message twice.
     */
    final private ArrayList<Handler> handlerList = new ArrayList<>();

    private static final String TAG = "BNShareLocationManager";

    /**
     * Private, so that getInstance is the only way in. It binds to the order-state singleton and
     * copies NavCoreManager's config value into CommonConfig when CommonConfig is still empty.
     */
    private BNShareLocationManager() {
        bnOrderStateManager = BNOrderStateManager.INSTANCE;
        if (TextUtils.isEmpty(CommonConfig.getValue())) {
            CommonConfig.setValue(NavCoreManager.getInstance().getConfigValue());
        }
    }

    private static BNShareLocationManager sInstance = null;

    /**
     * Lazy creation with double-checked locking. The check below runs outside the lock on every
     * call and rebuilds the message bridge after clear has set it to null.
     */
    public static BNShareLocationManager getInstance() {
        if (sInstance == null) {
            synchronized (BNShareLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new BNShareLocationManager();
                }
            }
        }

        if (bnCarNaviMessageControl == null) {
            bnCarNaviMessageControl = new UserCarNaviMessageControl();
        }

        return sInstance;
    }

    /**
     * 创建ShareLocationManager
     *
     */
    private void initShell() {
        // Replaces the upload channel. Any previous manager is destroyed and taken out of the map
        // before a new one is built from the current auth token and cuid.
        if (latestShareLocationManager != null) {
            latestShareLocationManager.onDestory();
            if (shareLocationManagerHashMap != null) {
                shareLocationManagerHashMap.values().remove(latestShareLocationManager);
            }
        }
        latestShareLocationManager = new ShareLocationManager(BNaviAuthManager.getInstance().getToken(),
                CarManagerUtil.getCuid(), 0, new NavNormalSyncShare());
        if (LogUtil.OUT_LOGGABLE) {
            latestShareLocationManager.setLogEnable(true);
        }

        // Must come after the assignment above, because updateOrderByAuthSuccess returns at once
        // while latestShareLocationManager is null. It replays the token, register, update and
        // route messages for a running order.
        updateOrderByAuthSuccess();

        if (null == actionOrderInfo) {
            return;
        }
        if (null == shareLocationManagerHashMap) {
            shareLocationManagerHashMap = new HashMap<>();
        }
        // Without an action order the new manager is kept only in latestShareLocationManager and
        // never put into the map.
        shareLocationManagerHashMap.put(actionOrderInfo.getOrderId(), latestShareLocationManager);
    }

    @Override
    public void addChangePositionListener(ChangePositionListener changePositionListener) {
        // Only one listener is kept; a second call overwrites the first.
        mChangePositionListener = changePositionListener;
    }

    @Override
    public boolean addConnectionOrder(BNOrderInfo orderInfo) {
        PermissionSettings.getInstance().checkPermission("addConnectionOrder");
        // Same as the two-argument form with no extra way points.
        return addConnectionOrder(orderInfo, null);
    }


    @Override
    public boolean addEndPoint(BNRoutePlanNode node) {
        PermissionSettings.getInstance().checkPermission("addEndPoint");
        // Sets the end node only when the action order has none yet, so a second call returns
        // false and leaves the first end unchanged. An action order must already exist.
        if (actionOrderInfo.endNode == null) {
            actionOrderInfo.endNode = node;
            return true;
        }
        return false;
    }

    @Override
    public boolean addOrder(BNOrderInfo orderInfo) {
        PermissionSettings.getInstance().checkPermission("addOrder");
        return addOrder(orderInfo, null);
    }

    public BNRoutePlanNode changeNodeToGcj(BNRoutePlanNode node) {
        // Converts a BD09LL node to GCJ02 through JNITools. The bundle keys LLx and LLy hold
        // longitude and latitude. Name, description, district, GPS angle, accuracy, speed and
        // altitude are copied; the node id is not.
        BaseBundle bundle = JNITools.Bd09llToGcj02(node.getLongitude(), node.getLatitude());
        BNRoutePlanNode realNode = new BNRoutePlanNode.Builder().longitude(bundle.getDouble("LLx"))
                .latitude(bundle.getDouble("LLy")).name(node.getName())
                .description(node.getDescription()).districtID(node.getDistrictID())
                .gpsAngle(node.getGPSAngle()).gpsAccuracy(node.getGPSAccuracy())
                .gpsSpeed(node.getGPSSpeed()).altitude(node.getAltitude()).build();
        return realNode;
    }

    @Override
    public void clear() {
        PermissionSettings.getInstance().checkPermission("clear");
        // The remaining figures are reset only when a manager existed. Without one they keep their
        // last values until the next message 36 or an order update.
        if (latestShareLocationManager != null) {
            latestShareLocationManager.onDestory();
            latestShareLocationManager = null;

            remainInfoUpdataArg1 = 0;
            remainInfoUpdataArg2 = 0;
        }

        // After this, every method that reads actionOrderInfo without a null check fails until
        // addOrder runs again.
        actionOrderInfo = null;
        connectionOrderInfo = null;

        lastWayPoints = null;

        latestHandler = null;
        latestUseCarHandler = null;

        // The bridge and its listener are dropped; getInstance builds a fresh, listener-less
        // bridge on its next call.
        bnCarNaviMessageControl = null;

        bnOrderStateManager.clearData();

        // Stops light navigation, drops the computed route and the guider route, and hides the car
        // result layer, so the map holds no order route after clear.
        PermissionMapping.getInstance().stopLightNavi(false);
        BNRoutePlaner.getInstance().clearRouteResult();
        BNRouteGuider.getInstance().removeRoute(2);
        BNMapController.getInstance().showCarResultLayer(false);

    }

    public void downloadRouteInfo(IRequestListenerProtocol listener) {
        // Does nothing when no upload channel exists; otherwise it asks the server for the route
        // of the current action order and reports back through listener.
        if (latestShareLocationManager != null) {
            latestShareLocationManager.requestRouteInfo(NavServerUtil.toProtocol(actionOrderInfo), listener);
        }
    }

    /**
     * 处理下坐标，保持坐标系统一
     *
     * @param list
     * @return
     */
    public List<BNWayPointInfo> getActionCoordTypePoint(List<BNWayPointInfo> list, String orderId) {
        // Returns null, not an empty list, for null or empty input. Each point is brought into the
        // SDK coordinate type: a BD09LL point goes through baiduToGcj and any other type through
        // gcjToBaidu. The input objects are changed in place and returned in the new list.
        List<BNWayPointInfo> pointInfos = null;
        if (list == null || list.size() == 0) {
            return pointInfos;
        }
        pointInfos = new ArrayList<BNWayPointInfo>();
        for (int i = 0; i < list.size(); i++) {
            // Points already in the SDK type keep their full node; only their order id may be
            // rewritten.
            if (SDKInitializer.getCoordType().equals(list.get(i).getCoordType())) {
                //相同坐标系不需要处理
                if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
                    list.get(i).setOrderId(actionOrderInfo.getOrderId());
                }
                // No else here, unlike the converting branch below, so when both ids match the
                // connection id is the one that remains.
                if (connectionOrderInfo != null
                        && orderIdContrast(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), orderId)) {
                    list.get(i).setOrderId(connectionOrderInfo.getConnectionOrderInfo().getOrderId());
                }
                pointInfos.add(list.get(i));
                continue;
            }
            BNWayPointInfo pointInfo = list.get(i);
            LatLng newGeo = null;
            if (pointInfo.getCoordType() == CoordType.BD09LL) {
                newGeo = CoordTrans.baiduToGcj(new LatLng(pointInfo.getNode().getLatitude(),
                        pointInfo.getNode().getLongitude()));
            } else {
                newGeo = CoordTrans.gcjToBaidu(new LatLng(pointInfo.getNode().getLatitude(),
                        pointInfo.getNode().getLongitude()));
            }
            // The rebuilt node keeps only id, latitude, longitude and name; description, district
            // and GPS fields are lost in the conversion.
            pointInfo.setNode(new BNRoutePlanNode.Builder()
                    .id(pointInfo.getNode().getId())
                    .latitude(newGeo.latitude)
                    .longitude(newGeo.longitude)
                    .name(pointInfo.getNode().getName())
                    .build());
            // Marks the point as converted, so a second pass through this method takes the
            // no-conversion branch above.
            pointInfo.setCoordType(SDKInitializer.getCoordType());
            if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
                pointInfo.setOrderId(actionOrderInfo.getOrderId());
            } else if (connectionOrderInfo != null && orderIdContrast(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), orderId)) {
                pointInfo.setOrderId(connectionOrderInfo.getConnectionOrderInfo().getOrderId());
            }
            pointInfos.add(pointInfo);
        }
        return pointInfos;
    }

    /**
     * 当前正在处理的订单
     *
     * @return
     */
    public BNOrderInfo getActionOrderInfo() {
        return actionOrderInfo;
    }

    /**
     * 获取对外告示信息的消息桥梁
     *
     * @return
     */
    public UserCarNaviMessageControl getBnCarNaviMessageControl() {
        return bnCarNaviMessageControl;
    }

    @Override
    public BNOrderInfo getConnectionOrder() {
        // Returns the connection order itself, not a copy, so changes made by the caller reach the
        // stored state.
        PermissionSettings.getInstance().checkPermission("getConnectionOrder");
        return connectionOrderInfo != null ? connectionOrderInfo.getConnectionOrderInfo() : null;
    }

    /**
     * 获取联程单信息
     *
     * @return
     */
    public ConnectionOrderInfo getConnectionOrderInfo() {
        return connectionOrderInfo;
    }

    @Override
    public double getDistanceByType(double x1, double y1, double x2, double y2, String coordType) {
        PermissionSettings.getInstance().checkPermission("getDistanceByType");
        // An empty or unknown type gives 0 rather than an error. The match is case-sensitive:
        // "BD09LL" in capitals falls through to the final else and returns 0.
        if (TextUtils.isEmpty(coordType)) return 0;

        Point first;
        Point second;

        // Every supported input is first converted to the BD09MC plane, so calculateDistance
        // always receives points from one system.
        if (TextUtils.equals(coordType, "bd09ll")) {
            first = CoordinateUtil.bd09llTobd09mc(x1, y1);
            second = CoordinateUtil.bd09llTobd09mc(x2, y2);
        } else if (TextUtils.equals(coordType, "gcj02")) {
            first = CoordinateUtil.gcj02Tobd09mc(x1, y1);
            second = CoordinateUtil.gcj02Tobd09mc(x2, y2);
        } else if (TextUtils.equals(coordType, "wgs84")) {
            first = CoordinateUtil.wgs84Tobd09mc(x1, y1);
            second = CoordinateUtil.wgs84Tobd09mc(x2, y2);
        } else if (TextUtils.equals(coordType, "bd09mc")) {
            first = new Point(x1, y1);
            second = new Point(x2, y2);
        } else {
            return 0;
        }
        // Both points are now BD09MC, for example two bd09ll points converted by bd09llTobd09mc,
        // and the distance comes from their planar X and Y.
        return DistanceUtils.calculateDistance(first.getDoubleX(), first.getDoubleY(),
                second.getDoubleX(), second.getDoubleY());
    }

    @Override
    public List<BNShareETAInfo> getETAInfos() {
        // Returns null when there is no action order, and also when lastWayPoints has fewer
        // entries than the guider reports. An exception is logged, and the entries built so far
        // are returned.
        if (actionOrderInfo == null) {
            return null;
        }
        List<BNShareETAInfo> eta = new ArrayList<BNShareETAInfo>();
        try {
            // Reads state from a clone of the action order, so the order id and state do not
            // change while the ETA list is built.
            BNOrderInfo tempOrderInfo = actionOrderInfo.clone();
            Bundle bundle = new Bundle();
            // The guider fills remainCount and two int arrays holding the remaining figure for
            // each via point still ahead.
            BNRouteGuider.getInstance().getViaListRemainInfo(bundle);

            Bundle routeBundle = new Bundle();
            BNRoutePlaner.getInstance().getRouteInfo(routeBundle);
            // The route md5 is given to the fallback entry as its routeID; an absent value becomes
            // "".
            String md5 = routeBundle.getString("md5") == null ? "" : routeBundle.getString("md5");
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "获取到各途径点信息" + bundle + "arriveingPoint = " + arriveingPoint +
                        "getViaCnt() = " + getViaCnt() + ",curRouteMD5 = " + md5);
            }
            int num = bundle.getInt("remainCount");
            // remainTime holds the "remainDist" array and remainDis holds "remainTime". Below,
            // leftDist is filled from remainTime and leftTime from remainDis, so each field
            // receives the data of its own key.
            int remainTime[] = bundle.getIntArray("remainDist");
            int remainDis[] = bundle.getIntArray("remainTime");
            String type = "start";
            // A single entry built from the last message-36 figures is used when data is missing,
            // when two points remain and the first is at distance 0, when the last via has been
            // reached, when the guider reports no vias, or when no stops are stored.
            if (remainTime == null || remainDis == null || (num == 2 && remainDis[0] == 0)
                    || arriveingPoint == getViaCnt() - 1 || getViaCnt() == 0
                    || lastWayPoints == null || lastWayPoints.size() == 0) {
                BNShareETAInfo etaInfo = new BNShareETAInfo();
                etaInfo.pastDist = 0;
                etaInfo.pastTime = 0;
                etaInfo.leftDist = remainInfoUpdataArg1;
                etaInfo.leftTime = remainInfoUpdataArg2;

                etaInfo.orderId = tempOrderInfo.getOrderId();
                // States above 3 (4 sending the passenger, 5 finished, 6 cancelled) label the
                // fallback entry "end"; lower states label it "start".
                etaInfo.etaType = tempOrderInfo.orderState > 3 ? "end" : type;
                etaInfo.routeID = md5;
                eta.add(etaInfo);
                if (LogUtil.OUT_LOGGABLE) {
                    LogUtil.out(TAG, "getETAInfo --> 获取eta信息: eta =1 " + eta);
                }
                return eta;
            }

            // One entry for each remaining via point, in the guider's order.
            for (int i = 0; i < remainTime.length; i++) {
                BNShareETAInfo etaInfo = new BNShareETAInfo();
                etaInfo.pastDist = 0;
                etaInfo.pastTime = 0;
                etaInfo.leftDist = remainTime[i];
                etaInfo.leftTime = remainDis[i];

                if (lastWayPoints != null && lastWayPoints.size() != 0 && lastWayPoints.size() >= remainTime.length) {
                    // Lines up the guider's remaining points with the tail of lastWayPoints. For
                    // example, with 4 stored stops and 2 remaining, i = 0 maps to index 2 and i =
                    // 1 to index 3.
                    BNWayPointInfo curVia = lastWayPoints.get(lastWayPoints.size() - remainTime.length + i);
                    etaInfo.orderId = curVia.getOrderId();
                    etaInfo.etaType = curVia.getType();
                    // Only the action order's own stops are zeroed: its pickup once the driver
                    // waits there (state 3), and its end once the order has finished (state 5).
                    if (orderIdContrast(tempOrderInfo.getOrderId(), curVia.getOrderId())) {
                        if (curVia.getType().equals("start")
                                && tempOrderInfo.orderState == 3) {
                            etaInfo.leftDist = 0;
                            etaInfo.leftTime = 0;
                        }
                        if (curVia.getType().equals("end")
                                && tempOrderInfo.orderState == 5) {
                            etaInfo.leftDist = 0;
                            etaInfo.leftTime = 0;
                        }

                    }
                    eta.add(etaInfo);
                } else {
                    if (LogUtil.OUT_LOGGABLE) {
                        LogUtil.out(TAG, "getETAInfo --> 获取eta信息: eta =3 " + eta);
                    }
                    // Fewer stored stops than guider entries means the two lists cannot be
                    // aligned, so the whole answer becomes null.
                    return null;
                }
            }
        } catch (Exception e) {
            LogUtil.out(TAG, "getETAInfo --> Exception" + e);
        }
        if (LogUtil.OUT_LOGGABLE) {
            LogUtil.out(TAG, "getETAInfo --> 获取eta信息: eta =4 " + eta);
        }
        return eta;
    }

    /**
     * 获取还未到达的途经点排列
     *
     * @return
     */
    public List<BNWayPointInfo> getRoutePoints() {
        List<BNWayPointInfo> wayPoints = new ArrayList<>();
        // Gives stops only while sending the passenger (state 4) and then needs lastWayPoints to
        // be set. Every other state gives an empty list.
        if (actionOrderInfo.orderState == 4) {
            // Stops before size() - 1, so the final stored stop is left out; notifyRouteChanged
            // adds the state manager's end point in its place.
            for (int i = 0; i < lastWayPoints.size() - 1; i++) {
                if (!lastWayPoints.get(i).isArrive()) {
                    try {
                        wayPoints.add(lastWayPoints.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return wayPoints;
    }

    @Override
    public Bundle getTotalDistanceAndTime() {
        PermissionSettings.getInstance().checkPermission("getTotalDistanceAndTime");
        // Gives 0 distance and 0 time when no route plan model has been created yet.
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel(
                "RoutePlanModel");
        Bundle bundle = new Bundle();
        if (routePlanModel != null) {
            bundle.putInt("distance", routePlanModel.getTotalDistance());
            bundle.putInt("time", routePlanModel.getTotalTime());
        } else {
            bundle.putInt("distance", 0);
            bundle.putInt("time", 0);
        }
        return bundle;
    }


    @Override
    public int getViaCnt() {
        PermissionSettings.getInstance().checkPermission("getViaCnt");
        // Returns -1 when module initialisation failed. Callers that subtract this count from
        // lastWayPoints.size() then get an index that fails their bound checks.
        if (!ModuleInitChecker.isInitSuccess()) {
            LogUtil.out(TAG, "getViaCnt --> init is failed.");
            return -1;
        }
        return JNIGuidanceControl.getInstance().getViaCnt();
    }


    /**
     * 获取用户上报的途经点
     *
     * @return
     */
    @Override
    public List<BNWayPointInfo> getWayPoints() {
        List<BNWayPointInfo> lastInfos = new ArrayList<BNWayPointInfo>();
        // Returns only the "wp" stops of the action order, as new BNWayPointInfo objects. The list
        // is empty, never null, when no stops exist, and the nodes are shared, not copied.
        for (int i = 0; lastWayPoints != null && i < lastWayPoints.size(); i++) {
            if (lastWayPoints.get(i).getType().equals("wp")
                    && orderIdContrast(actionOrderInfo.getOrderId(), lastWayPoints.get(i).getOrderId())) {
                lastInfos.add(new BNWayPointInfo(
                        lastWayPoints.get(i).getOrderId(),
                        lastWayPoints.get(i).getType(),
                        lastWayPoints.get(i).getNode(),
                        lastWayPoints.get(i).isArrive()));
            }
        }
        return lastInfos;
    }

    @Override
    public boolean hasRunningOrder() {
        PermissionSettings.getInstance().checkPermission("hasRunningOrder");
        // Running means states 1 to 4, as listed on updateOrder. States 0, 5 and 6, and the case
        // with no order, count as not running.
        if (actionOrderInfo == null) {
            return false;
        }
        return (actionOrderInfo.orderState == 1 || actionOrderInfo.orderState == 2
                || actionOrderInfo.orderState == 3 || actionOrderInfo.orderState == 4);
    }

    public void initMessage() {
        BaseMessageManager baseMessageManager = BaseMessageManager.INSTANCE;
        // Clears any earlier callback first, so only one engine callback is registered; it always
        // calls back through getInstance.
        baseMessageManager.setCommonMessageCallback(null);
        baseMessageManager.setCommonMessageCallback(new BaseMessageManager.CommonMessageCallback() {
            @Override
            public void onCommonMessageCallback(int what, int arg1, int arg2, Bundle obj) {
                BNShareLocationManager.getInstance().onCommonMessageCallback(what, arg1, arg2, obj);
            }
        });
    }

    @Override
    public boolean isHttpsEnable() {
        // Reads the HttpClient static flag directly, so it affects every HTTP user in the process.
        return HttpClient.isHttpsEnable;
    }

    @Override
    public boolean isWaitingStateNeedRoute() {
        PermissionSettings.getInstance().checkPermission("isWaitingStateNeedRoute");
        // Whether the route is calculated while waiting for the passenger decides whether
        // replanning starts from state 3 or from state 4 in updateWayPoints and endChangeTryAain.
        return bnOrderStateManager.isWaitingStateNeedRoute();
    }

    /**
     * 发消息
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public synchronized void notifyMessage(int what, int arg1, int arg2, Bundle obj) {
        // Nothing is sent when no share-location handler is registered; message 3 from
        // setDriverPositionUploadInterval is then lost.
        if (handlerList.size() == 0) {
            return;
        }
        for (Handler curHandler : handlerList) {
            // Each handler needs its own Message because a Message can be queued only once, but
            // all of them share the same obj Bundle.
            Message msg = curHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "notifyMessage() what = " + what + ", arg1=" + arg1 + ", arg2=" + arg2);
            }
            curHandler.sendMessage(msg);
        }
    }

    public synchronized void notifyUseCarMessage(int what, int arg1, int arg2, Bundle obj) {
        LogUtil.out(TAG, "notifyUseCarMessage() what = " + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", handler=" + latestUseCarHandler);
        // Arrival at the destination (20) clears the stored remaining distance and time and runs
        // autoToDest before the event is passed on.
        if (what == 20) {
            remainInfoUpdataArg1 = 0;
            remainInfoUpdataArg2 = 0;

            // Runs even when no use-car handler or listener is registered.
            BNAutoToDestManager.getInstance().autoToDest();
        }

        if (latestUseCarHandler != null) {
            Message msg = latestUseCarHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            latestUseCarHandler.sendMessage(msg);
            LogUtil.out(TAG, "notifyUseCarMessage() send out.");
        }

        if (bnCarNaviMessageControl != null) {
            // Turns the raw codes into listener calls: 20 arrival, 1 route plan success, 13 route
            // plan start, and 2 failure with arg1 as the reason code.
            switch (what) {
                case 20:
                    // 发送到达目的地的信息
                    bnCarNaviMessageControl.onArriveDest();
                    break;
                case 1:
                    // 发送路线规划成功
                    bnCarNaviMessageControl.onRoutePlanSuccess();
                    break;
                case 13:
                    // 发送路线规划开始
                    bnCarNaviMessageControl.onRoutePlanStart();
                    break;
                case 2:
                    // 发送路线规划失败
                    bnCarNaviMessageControl.onRoutePlanFailed(arg1);
                    break;
                default:
                    break;
            }
        }

        // After a successful plan, the new route's session and md5 are read and posted to the
        // share-location handlers as message 2.
        if (what == 1) {
            Bundle bundle = new Bundle();
            BNRoutePlaner.getInstance().getRouteInfo(bundle);

            String sessionId = bundle.getString("session") != null ? bundle.getString("session") : "";
            String md5 = bundle.getString("md5") != null ? bundle.getString("md5") : "";
            notifyRouteChanged(sessionId, md5);
        }
    }

    /**
     * 消息回调，处理解发过来的消息
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public void onCommonMessageCallback(Integer what, Integer arg1, Integer arg2, Bundle obj) {
        // Every engine event is dropped while no action order exists.
        if (actionOrderInfo == null) {
            LogUtil.e(TAG, "cb. return for order is null.");
            return;
        }
        // Codes handled: 35 route changed, 36 remaining info, 37 per-point ETA, 38 via reached, 39
        // yaw success, 40 destination reached, 41 yaw started and 43 retry; all others are
        // ignored.
        switch (what) {
            // 路线变更
            case 35: {
                int changeType = 0;
                // obj must not be null for this event. A missing session or md5 becomes "", and a
                // missing change type is passed as 0.
                String sessionId = obj.getString("session") != null ? obj.getString("session") : "";
                String md5 = obj.getString("md5") != null ? obj.getString("md5") : "";
                changeType = obj.getInt("BNRouteChangeType", 0);
                notifyRouteChanged(sessionId, md5);

                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.onMainRouteChanged(changeType);
                }
                break;
            }

            // 更新距离终点
            case 36: {
                // The raw figures are stored first and then zeroed in some cases. For example,
                // with the order in state 3 and figures 1200 and 300, both become 0 before they
                // are sent on.
                this.remainInfoUpdataArg1 = arg1;
                this.remainInfoUpdataArg2 = arg2;

                // Zeroed when the order is waiting (3) or finished (5), when it is a
                // no-destination order being sent (4), or whenever route guidance is active, in
                // which case guidance reports its own figures.
                if (actionOrderInfo != null
                        && (actionOrderInfo.orderState == 3
                        || actionOrderInfo.orderState == 5)
                        || BNOrderStateManager.INSTANCE.isNoDestinationOrder() && actionOrderInfo.orderState == 4
                        || RouteGuideStateManager.getInstance().isRouteGuideActive()) {
                    remainInfoUpdataArg1 = 0;
                    remainInfoUpdataArg2 = 0;
                }
                // Posts message 10 to the use-car handler with the figures left after the zeroing
                // above.
                if (latestUseCarHandler != null) {
                    Message msg = latestUseCarHandler.obtainMessage(10);
                    msg.arg1 = remainInfoUpdataArg1;
                    msg.arg2 = remainInfoUpdataArg2;
                    msg.sendToTarget();
                }

                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.onRemainInfoUpdate(remainInfoUpdataArg1, remainInfoUpdataArg2);
                }

                // The route info is only read and logged here; it does not change any state.
                Bundle bundle = new Bundle();
                BNRoutePlaner.getInstance().getRouteInfo(bundle);
                LogUtil.out(TAG, bundle.toString());
                break;
            }

            // 更新本地计算的剩余距离和时间
            case 37: {
                // Uses only the first ETA entry, which is the next stop ahead; a null or empty
                // list sends nothing.
                List<BNShareETAInfo> list = getETAInfos();

                if (latestUseCarHandler != null && list != null && list.size() != 0) {
                    Message msg = latestUseCarHandler.obtainMessage(11);
                    msg.arg1 = (int) list.get(0).leftDist;
                    msg.arg2 = (int) list.get(0).leftTime;
                    if (lastWayPoints != null) {
                        // The next target is size() - getViaCnt(). For example, with 3 stops and 2
                        // vias left the index is 1. A via count of -1 gives an index beyond the
                        // list, so no stop is attached.
                        int index = lastWayPoints.size() - getViaCnt();
                        if (index >= 0 && lastWayPoints.size() > index) {
                            msg.obj = lastWayPoints.get(index);
                        }
                    }
                    msg.sendToTarget();
                }

                if (bnCarNaviMessageControl != null) {
                    if (list != null && list.size() != 0 && lastWayPoints != null) {
                        int index = lastWayPoints.size() - getViaCnt();
                        if (index >= 0 && lastWayPoints.size() > index) {
                            bnCarNaviMessageControl.onPointRemainInfoUpdate((int) list.get(0).leftDist, (int) list.get(0).leftTime, lastWayPoints.get(index));
                        }
                    }
                }
                break;
            }
            // 刚到达途经点
            case 38: {
                if (LogUtil.OUT_LOGGABLE) {
                    LogUtil.out(TAG, "抵达途径点" + arg1);
                }
                // Stores the engine's via index for later ETA and listener use; notifyRouteChanged
                // resets it to -1.
                arriveingPoint = arg1;

                if (latestUseCarHandler != null) {
                    Message msg = latestUseCarHandler.obtainMessage(30);
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    // For example, with 3 stops and 1 via left the index is 1: that stop is marked
                    // as arrived and attached to message 30.
                    if (lastWayPoints != null) {
                        int index = lastWayPoints.size() - getViaCnt() - 1;// 最后一个往前数开始减掉cnt然后减掉1
                        if (index >= 0 && lastWayPoints.size() > index) {
                            BNWayPointInfo info = lastWayPoints.get(index);
                            info.setArrive(true);
                            msg.obj = info;
                        }
                    }
                    msg.sendToTarget();
                }

                // The bridge is called once for the stop at arriveingPoint in lastWayPoints and
                // again for the node at the same index in wayPointNodes, which must be non-null.
                if (bnCarNaviMessageControl != null) {
                    if (lastWayPoints != null && arriveingPoint >= 0 && lastWayPoints.size() > arriveingPoint) {
                        BNWayPointInfo info = lastWayPoints.get(arriveingPoint);
                        info.setArrive(true);
                        bnCarNaviMessageControl.onArrivedWayPoin(info, arriveingPoint);
                    }
                    if (actionOrderInfo.wayPointNodes.size() > arriveingPoint) {
                        BNRoutePlanNode node = actionOrderInfo.wayPointNodes.get(arriveingPoint);
                        BNWayPointInfo wayPointInfo = new BNWayPointInfo(actionOrderInfo.getOrderId(), "wp", node);
                        wayPointInfo.setArrive(true);
                        bnCarNaviMessageControl.onArrivedWayPoin(wayPointInfo, arriveingPoint);
                    }
                }

                List<BNWayPointInfo> data = getWayPoints();
                if (data != null && data.size() > 0) {
                    List<BNWayPointInfo> tempInfos = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        try {
                            tempInfos.add(data.get(i).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sends the action order's current "wp" stops, with their arrival flags, to every
                // share-location handler as message 30.
                sendMessage(30, NavServerUtil.toWayProtocol(data));
                break;
            }
            // 偏航成功
            case 39: {
                // Passes the yaw-success event to the use-car handler as message 31 with the
                // engine's arguments.
                if (latestUseCarHandler != null) {
                    Message msg = latestUseCarHandler.obtainMessage(31);
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.sendToTarget();
                }

                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.onYawingSuccess();
                }

                CarManagerUtil.addUserOP("w.1.8.0", "6", null, null);//6代表偏航
                break;
            }
            // 到达终点
            case 40:
                // 把剩余时间和距离清一下
                Bundle bundle = new Bundle();
                // Scene 1 goes with code 20, which also clears the remaining figures and starts
                // autoToDest in notifyUseCarMessage.
                bundle.putInt("key_scene", 1);
                notifyUseCarMessage(20, 0, 0, bundle);

                // 发送到达目的地的信息
                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.onArriveDest();
                }
                break;

            // Reports the start of a yaw to the listener only.
            case 41:
                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.onStartYawing();
                }
                break;

            // Replans through the order-state manager, with the permission check of the public
            // tryAgain.
            case 43:
                tryAgain();
                break;
            default:
                break;
        }
    }

    /**
     * 监听关于车的一些事件
     *
     * @param listener
     */
    @Override
    public void registerCarNaviListener(BNCarNaviListener listener) {
        // Rebuilds the bridge after clear so that a listener can be set at any time.
        if (bnCarNaviMessageControl == null) {
            bnCarNaviMessageControl = new UserCarNaviMessageControl();
        }

        // A null listener leaves any earlier listener in place.
        if (listener != null) {
            bnCarNaviMessageControl.setListener(listener);
        }
    }

    /**
     * 设置监听
     *
     * @param handler
     */
    public synchronized void registerShareLocationHandler(Handler handler) {
        // Records a statistic under the handler's hash code, then adds the handler to the
        // broadcast list.
        if (handler != null) {
            CarManagerUtil.addUserOP("w.1.6.6", handler.hashCode() + "", null, null);
        }
        latestHandler = handler;
        // No check for duplicates: registering the same handler twice doubles every broadcast to
        // it.
        handlerList.add(handler);
    }

    @Override
    public void registerUseCarHandler(Handler handler) {
        LogUtil.out(TAG, "registerUseCarHandler() handler=" + handler);
        // Replaces any earlier use-car handler without removing its pending messages.
        latestUseCarHandler = handler;

        if (latestUseCarHandler != null) {
            PermissionRequestTracker tracker = InterfaceManager.getInstance().getPermissionRequestTracker();
            // After a successful auth, the new handler at once gets message 10 with the current
            // route totals, so it has figures before the next message 36.
            if (tracker != null && tracker.isAuthSuccess()) {
                RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance()
                        .getModel("RoutePlanModel");
                if (routePlanModel != null) {
                    Message msg = latestUseCarHandler.obtainMessage(10);
                    msg.arg1 = routePlanModel.getTotalDistance();
                    msg.arg2 = routePlanModel.getTotalTime();
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * 删除联程单，只在SendPassenger状态生效
     *
     * @param orderId
     * @return
     */
    @Override
    public boolean removeConnectionOrder(String orderId) {
        PermissionSettings.getInstance().checkPermission("removeConnectionOrder");
        // A connection order can be removed only while one exists and the action order is in state
        // 4.
        if (connectionOrderInfo == null) {
            LogUtil.out(TAG, "removeConnectionOrder ---> connectionOrderInfo is null");
            return false;
        }
        if (actionOrderInfo.orderState != 4) {
            LogUtil.out(TAG, "removeConnectionOrder ---> actionOrderInfo state not SEND_PASSENGER");
            return false;
        }
        // Plain equals here, unlike orderIdContrast elsewhere, so passing the MD5 form of the id
        // returns false.
        if (connectionOrderInfo.connectionOrderInfo.getOrderId().equals(orderId)) {
            // State 6 is cancelled (see updateOrder), so handlers learn of the removal before the
            // field is cleared.
            connectionOrderInfo.getConnectionOrderInfo().orderState = 6;
            // Sends a one-element list holding a clone of the cancelled order as an order update
            // (message 11).
            sendMessage(11,
                    NavServerUtil.toProtocol(new ArrayList<BNOrderInfo>() {{
                        try {
                            add(connectionOrderInfo.getConnectionOrderInfo().clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }}));
            connectionOrderInfo = null;
            // Removes only the last stored stop with that id, which is the "start" entry added by
            // addConnectionOrder.
            for (int i = lastWayPoints.size() - 1; i >= 0; i--) {
                if (lastWayPoints.get(i).getOrderId().equals(orderId)) {
                    lastWayPoints.remove(i);
                    break;
                }
            }
            // The route is marked stale and replanned at once in the send-passenger state without
            // the removed pickup; a failure is logged, and true is still returned.
            try {
                bnOrderStateManager.setRoutePlanOK(false);
                ((BNSendPassengerOrderState) bnOrderStateManager.getOrderState(4)).routePlan(false);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.out(TAG, "removeConnectionOrder ---> SEND_PASSENGER routePlan fail");
            }

        } else {
            LogUtil.out(TAG, "removeConnectionOrder ---> wrong orderId");
            return false;
        }
        return true;
    }

    @Override
    public void setDriverPositionUploadInterval(int interval) {
        // The interval is clamped to 1 to 20: 0 becomes 1, 30 becomes 20 and 5 stays 5. The
        // original value is logged.
        PermissionSettings.getInstance().checkPermission("setDriverPositionUploadInterval");
        //interval值如果小于1的话,直接取1，大于20的话取20
        int realInterval = interval;
        if (realInterval < 1) {
            realInterval = 1;
        } else if (realInterval > 20) {
            realInterval = 20;
        }
        //发消息到调解解那边去，设置上报的时间间隔
        LogUtil.out(TAG, "setUpdateInterval:" + interval);
        if (actionOrderInfo != null) {
            // The statistic records "err1" instead of the order id when no share-location handler
            // is registered.
            CarManagerUtil.addUserOP("w.1.6.5", handlerList.isEmpty() ? "err1" : actionOrderInfo.getOrderId(), realInterval + "", null);
        }
        // Message 3 carries the clamped interval in arg1 to every share-location handler.
        notifyMessage(3, realInterval, 0, null);
    }

    @Override
    public void setHttpsEnable(boolean isEnable) {
        // Sets the process-wide HttpClient flag that isHttpsEnable reads.
        HttpClient.isHttpsEnable = isEnable;
    }

    /**
     * 设置用户定位信息
     *
     * @param node
     * @param type
     * @param time
     */
    public synchronized void setUserLocation(BNRoutePlanNode node, String type, long time, boolean bigJump) {
        //type:bd09ll,gcj02
        if (bnCarNaviMessageControl != null) {
            // Any type other than "bd09ll" is treated as GCJ02. Nothing happens while the message
            // bridge is null.
            CoordType coordType = CoordType.GCJ02;
            if ("bd09ll".equals(type)) {
                coordType = CoordType.BD09LL;
            }
            if (LogUtil.OUT_LOGGABLE) {
                LogUtil.out(TAG, "setUserLocation lat:" + node.getLatitude() + " long:" + node.getLongitude());
            }
            // Only a point in a different coordinate system is converted; the rebuilt node keeps
            // only id, latitude, longitude and name.
            if (coordType == SDKInitializer.getCoordType()) {
                bnCarNaviMessageControl.onUserLocationUpdate(node);
            } else {
                LatLng gcj = null;
                if (coordType == CoordType.BD09LL) {
                    gcj = CoordTrans.baiduToGcj(new LatLng(node.getLatitude(), node.getLongitude()));
                } else {
                    gcj = CoordTrans.gcjToBaidu(new LatLng(node.getLatitude(), node.getLongitude()));
                }

                BNRoutePlanNode realNode = new BNRoutePlanNode.Builder().id(node.getId()).latitude(gcj.latitude)
                        .longitude(gcj.longitude).name(node.getName()).build();
                bnCarNaviMessageControl.onUserLocationUpdate(realNode);
            }
        }
    }

    @Override
    public void setWaitingStateRoute(boolean isCalCurRoute) {
        PermissionSettings.getInstance().checkPermission("setWaitingStateRoute");
        // Stored in the state manager and read by isWaitingStateNeedRoute for the replanning
        // thresholds.
        bnOrderStateManager.setWaitingStateRoute(isCalCurRoute);
    }


    @Override
    public boolean tryAgain() {
        PermissionSettings.getInstance().checkPermission("tryAgain");
        // Passes the result of the state manager's retry straight back.
        return BNOrderStateManager.INSTANCE.tryAgain();
    }

    @Override
    public void unRegisterCarNaviListener(BNCarNaviListener listener) {
        // Removes the listener only if it is the same instance as the registered one; a different
        // listener is ignored.
        if (bnCarNaviMessageControl != null && bnCarNaviMessageControl.getListener() == listener) {
            bnCarNaviMessageControl.removeListener();
        }
    }

    /**
     * 取消handler的注册
     *
     * @param handler
     */
    public synchronized void unregisterShareLocationHandler(Handler handler) {
        // Removes this handler's pending messages with codes 1, 2, 3, 10 and 11, then takes it out
        // of the broadcast list.
        if (handler != null) {
            CarManagerUtil.addUserOP("w.1.6.7", handler.hashCode() + "", null, null);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(10);
            handler.removeMessages(11);
            if (latestHandler != null) {
                if (latestHandler == handler) {
                    latestHandler = null;
                }
            }
            // Removes only the first occurrence, so a handler registered twice still gets one copy
            // of each broadcast.
            handlerList.remove(handler);
        }
    }

    @Override
    public void unregisterUseCarHandler(Handler handler) {
        LogUtil.out(TAG, "unregisterUseCarHandler() handler=" + handler);
        // Only the currently registered handler can unregister itself; any other handler is
        // ignored.
        if (handler == latestUseCarHandler && latestUseCarHandler != null) {
            latestUseCarHandler.removeMessages(10);
            latestUseCarHandler = null;
            LogUtil.out(TAG, "unregisterUseCarHandler() reset to null.");
        }
    }

    /**
     * 上报位置信息
     *
     * @param info
     */
    public void updateLocationInfo(BNShareLocationInfo info) {
        // Does nothing without info or an action order.
        if (info == null || actionOrderInfo == null) {
            return;
        }
        // Any order list already in info is replaced by a one-element list with the live action
        // order.
        info.orderInfos = new ArrayList<BNOrderInfo>() {{
            add(actionOrderInfo);
        }};
        info.cuid = CarManagerUtil.getCuid();
        //保证1分钟只记录一次用户坐标上报，防止过多的ut打点
        if (Math.abs(SystemClock.elapsedRealtime() - mStatLocationTime) > 60 * 1000) {
            // Because mStatLocationTime starts at 0, the first call after more than 60 seconds of
            // uptime records a statistic; for the next 60 seconds further calls skip it.
            CarManagerUtil.addUserOP("w.1.6.4",
                    actionOrderInfo != null ? actionOrderInfo.getOrderId() : null,
                    String.valueOf(info.postLongitude),
                    String.valueOf(info.postLatitude));
            mStatLocationTime = SystemClock.elapsedRealtime();
        }
        // Each upload goes to every share-location handler as message 1.
        sendMessage(1, NavServerUtil.toProtocol(info));
    }

    /**
     * 由定位数据生成位置信息并上报
     *
     * @param locationData
     */
    public void updateLocationInfo(LocationData locationData) {
        // A null location is ignored.
        if (locationData == null) {
            return;
        }
        BNShareLocationInfo info = new BNShareLocationInfo();
        info.gpsTime = locationData.time;
        info.gpsSpeed = locationData.speed;
        // The GPS values are copied into both the gps and post fields, so the posted position
        // equals the raw fix.
        float direction = info.gpsDirection = locationData.direction;
        double longitude = info.gpsLongitude = locationData.longitude;
        double latitude = info.gpsLatitude = locationData.latitude;
        info.postLongitude = longitude;
        info.postLatitude = latitude;
        info.postDirection = direction;
        // Replaced again by the other overload before sending.
        info.orderInfos = new ArrayList<BNOrderInfo>() {{
            add(actionOrderInfo);
        }};
        // Uploads only when not navigating, or when the car is in freedom mode during navigation;
        // any other navigating state uploads nothing.
        if (!BNRouteGuider.getInstance().isNavigating()) {
            LogUtil.out(TAG, "not  navigating");
            updateLocationInfo(info);
        } else if (RouteGuideStateManager.getInstance().isCarFreedom()) {
            LogUtil.out(TAG, "is car freedom");
            updateLocationInfo(info);
        }
    }

    /**
     * 更新订单状态
     *
     * @param orderId
     * @param orderState
     * @return
     */
    @Override
    public boolean updateOrder(String orderId, int orderState) {
        PermissionSettings.getInstance().checkPermission("updateOrder");
        // Preference 1 is the default for this short form.
        return updateOrder(orderId, orderState, 1);
    }

    /**
     * 鉴权成功后重新调用手动更新订单的接口
     */
    public void updateOrderByAuthSuccess() {
        // Needs an order, an upload channel and a running state (1 to 4), so it can replay state
        // after a new token.
        if (actionOrderInfo == null) {
            return;
        }
        if (latestShareLocationManager == null) {
            return;
        }
        if (!hasRunningOrder()) {
            LogUtil.out(TAG, "no running order, return");
            return;
        }
        // The token and order go out first as message 12, then the order register (10) and update
        // (11) messages.
        BNTokenInfo tokenInfo = new BNTokenInfo();
        tokenInfo.orderInfo = actionOrderInfo;
        tokenInfo.token = BNaviAuthManager.getInstance().getToken();
        sendMessage(12, NavServerUtil.toProtocol(tokenInfo));
        notifyOrderRegister(actionOrderInfo);
        notifyOrderUpdate();

        // Route info (message 2) is sent again only in states 2 and 4.
        if (actionOrderInfo.orderState == 2 || actionOrderInfo.orderState == 4) {
            Bundle bundle = new Bundle();
            BNRoutePlaner.getInstance().getRouteInfo(bundle);
            String sessionId = bundle.getString("session") != null ? bundle.getString("session") : "";
            String md5 = bundle.getString("md5") != null ? bundle.getString("md5") : "";
            notifyRouteChanged(sessionId, md5);
        }
    }

    /**
     * 更新订单终点信息
     */
    @Override
    public int updateOrderEndPosition(String orderId, BNRoutePlanNode node) {
        PermissionSettings.getInstance().checkPermission("updateOrderEndPosition");
        // Uses the current time and source 0; endChangeTryAain runs whatever the result code is.
        int result = this.updateOrderEndPosition(orderId, node, System.currentTimeMillis(), 0);
        this.endChangeTryAain(orderId, node);
        UserOpStatistics.getInstance().addArg("49.0.49.35", String.valueOf(result));
        return result;
    }

    /**
     * 更新订单经路
     *
     * @param result
     * @return
     */
    public boolean updateOrderPassRoute(String result) {
        // Returns false for empty text or when any of order_id, mrsl, session_id or modify_time is
        // missing; otherwise true, even when the payload is ignored.
        if (StringUtils.isEmpty(result)) {
            return false;
        }
        Bundle bundle = new Bundle();
        LogUtil.out(TAG, "updateOrderPassRoute--result:" + result);
        try {
            JSONObject object = new JSONObject(result);
            String orderId = object.getString("order_id");
            String mrsl = object.getString("mrsl");
            String sessionId = object.getString("session_id");
            long mtime = object.getLong("modify_time");
            // Applied only to the action order and only for a strictly newer modify_time. For
            // example, a payload with time 5 after one with time 7 is parsed but changes nothing.
            if (orderIdContrast(actionOrderInfo.getOrderId(), orderId) && mtime > modifyTime) {
                modifyTime = mtime;
                int preference = object.getInt("preference");
                bundle.putString("route_plan_session_id", sessionId);
                bundle.putString("route_plan_mrsl", mrsl);
                LogUtil.out(TAG, "updateOrderPassRoute--updateOrder");
                bnOrderStateManager.updateOrder(actionOrderInfo, preference, bundle);
            }
            // Statistic "1" records a parsed payload; "8" below records a JSON error.
            UserOpStatistics.getInstance().add("49.0.20.1575", "1", result);
        } catch (JSONException e) {
            e.printStackTrace();
            UserOpStatistics.getInstance().add("49.0.20.1575", "8", result);
            return false;
        }
        return true;
    }

    @Override
    public boolean updateOrderPassRoute(String orderId, String mrsl, String sessionId, Bundle bundle) {
        PermissionSettings.getInstance().checkPermission("updateOrderPassRoute");
        JSONObject object = new JSONObject();
        // Allowed while the order is at state 3 or above, except finished (5). Other states log a
        // message and return false.
        if (actionOrderInfo.orderState >= 3 && actionOrderInfo.orderState != 5) {
            try {
                object.put("order_id", orderId);
                object.put("mrsl", mrsl);
                object.put("session_id", sessionId);
                // The current time always exceeds the earlier ones in normal use, so a local route
                // restore passes the modify_time check.
                object.put("modify_time", System.currentTimeMillis());
                object.put("preference", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.out(TAG, "updateOrderPassRoute--siji");
            return updateOrderPassRoute(object.toString());
        }
        LogUtil.out(TAG,
                "\u672c\u5730\u8fd8\u539f\u8def\u7ebf\u4ec5\u5728\u7b49\u4e58\u5ba2\uff08\u8bbe\u7f6e\u7b49\u4e58\u5ba2\u663e\u793a\u8def\u7ebf\uff0c\u624d\u80fd\u89e6\u53d1\u91cd\u7b97\u8def\uff09\u548c\u9001\u4e58\u5ba2\u751f\u6548");
        return false;
    }

    /**
     * 更新订单起点信息
     */
    @Override
    public int updateOrderStartPosition(String orderId, BNRoutePlanNode node) {
        PermissionSettings.getInstance().checkPermission("updateOrderStartPosition");
        // The coordinate type string comes from the SDK setting, so no conversion takes place
        // further on.
        long systemTime = System.currentTimeMillis();
        String type;
        // Any SDK type other than GCJ02 is sent as "bd09ll".
        switch (SDKInitializer.getCoordType()) {
            case GCJ02:
                type = "gcj02";
                break;
            default:
                type = "bd09ll";
                break;
        }
        return updateOrderStartPosition(orderId, node, systemTime, type, 0);
    }

    @Override
    public String updatePositions(BNRoutePlanNode start, BNRoutePlanNode end,
                                  List<BNWayPointInfo> wayPoints, String orderId) {
        // Runs the start, end and way-point updates in that order and joins their codes, for
        // example "errCode:1,1,1".
        UserOpStatistics.getInstance().add("32.0.20.1756", "0", "7");//7 updatePositions
        PermissionSettings.getInstance().checkPermission("updatePositions");
        String resultMessage = "errCode:";
        int startPostion = updateOrderStartPosition(orderId, start);
        resultMessage += startPostion + ",";
        // Calls the private int overload with the current time; this path does not run
        // endChangeTryAain. If the start update used the same millisecond, the end time still
        // passes because the two timestamps are tracked separately.
        int endPosition = updateOrderEndPosition(orderId, end, System.currentTimeMillis(), 0);
        UserOpStatistics.getInstance().addArg("49.0.49.35", String.valueOf(endPosition));
        resultMessage += endPosition + ",";
        int wayPointError = updateWayPoints(wayPoints, orderId);
        resultMessage += wayPointError;
        return resultMessage;
    }

    /**
     * 更新途经点信息
     *
     * @param wayPoints
     * @param orderId
     * @return
     */
    @Override
    public int updateWayPoints(List<BNWayPointInfo> wayPoints, String orderId) {
        // Source 0 for this public form.
        return updateWayPoints(wayPoints, orderId, 0);
    }

    @Override
    public void uploadRouteInfo(BNOrderInfo uploadOrder, IRequestListenerProtocol listener) {
        // Does nothing unless the order has both a start and an end node.
        PermissionSettings.getInstance().checkPermission("uploadRouteInfo");
        //上传单个车单的经路
        if (uploadOrder == null || uploadOrder.startNode == null
                || uploadOrder.endNode == null) {
            return;
        }
        // Creates the upload channel on demand, but only when an auth token exists.
        if (latestShareLocationManager == null) {
            if (StringUtils.isEmpty(BNaviAuthManager.getInstance().getToken())) {
                return;
            }
            initShell();
        }
        Bundle bundle = new Bundle();
        BNRoutePlaner.getInstance().getRouteInfo(bundle);

        String sessionId = bundle.getString("session") != null ? bundle.getString("session") : "";
        String md5 = bundle.getString("md5") != null ? bundle.getString("md5") : "";
        String mrsl = bundle.getString("mrsl") != null ? bundle.getString("mrsl") : "";
        // Works on a clone, so the caller's order is not changed. If cloning fails, a null entry
        // is added.
        List<BNOrderInfo> orderInfos = new ArrayList<BNOrderInfo>() {{
            BNOrderInfo tempOrderInfo = null;
            try {
                tempOrderInfo = uploadOrder.clone();

                // The server receives GCJ02 nodes, so BD09LL nodes are converted first.
                if (SDKInitializer.getCoordType().equals(CoordType.BD09LL)) {
                    tempOrderInfo.startNode = changeNodeToGcj(tempOrderInfo.startNode);
                    tempOrderInfo.endNode = changeNodeToGcj(tempOrderInfo.endNode);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            add(tempOrderInfo);
        }};
        BNShareRouteInfo routeInfo = new BNShareRouteInfo();
        routeInfo.orderInfos = orderInfos;
        if (routeInfo.orderInfos.size() > 0) {
            // Builds small JSON objects by hand; longitude 116.4 and latitude 39.9 become
            // {"x":116.4,"y":39.9}.
            routeInfo.startNode = "{\"x\":" + routeInfo.orderInfos.get(0).startNode.getLongitude()
                    + ",\"y\":" + routeInfo.orderInfos.get(0).startNode.getLatitude()
                    + "}";
            routeInfo.endNode = "{\"x\":" + routeInfo.orderInfos.get(0).endNode.getLongitude()
                    + ",\"y\":" + routeInfo.orderInfos.get(0).endNode.getLatitude()
                    + "}";
        }
        routeInfo.sessionId = sessionId;
        routeInfo.curRouteMD5 = md5;
        routeInfo.mrsl = mrsl;
        latestShareLocationManager.uploadRouteInfo(
                NavServerUtil.toProtocol(routeInfo), listener);
    }

    public int updateWayPoints(List<BNWayPointInfo> wayPoints, String orderId, int source) {
        PermissionSettings.getInstance().checkPermission("updateWayPoints");
        // Needs an action order; otherwise 1001.
        if (actionOrderInfo == null) {
            return 1001;
        }
        LogUtil.out(TAG, "updateWayPoint ---> orderId:" + orderId);
        // Action-order branch: replaces that order's leading "wp" stops and keeps the end and
        // connection stops after them.
        if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
            if (lastWayPoints == null) {
                lastWayPoints = new ArrayList<>();
            } else {
                // Removes only the "wp" stops at the front that belong to this order and stops at
                // the first other stop.
                while (lastWayPoints.size() != 0
                        && lastWayPoints.get(0).getType().equals("wp")
                        && orderIdContrast(orderId, lastWayPoints.get(0).getOrderId())) {
                    lastWayPoints.remove(0);
                }
            }
            if (wayPoints != null) {
                // Inserts at index 0 while walking backwards, which keeps the input order. For
                // example, [A, B, end] with new [X, Y] becomes [end], then [Y, end], then [X, Y,
                // end].
                for (int i = wayPoints.size() - 1; i >= 0; i--) {
                    try {
                        lastWayPoints.add(0, (wayPoints.get(i).copy()));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        LogUtil.out(TAG, "updateWayPoint ---> copy erro");
                        return 1003;
                    }
                }
            }
            // Source 0 means a public call and 1 means the time-stamped overload.
            if (bnCarNaviMessageControl != null) {
                bnCarNaviMessageControl.wayPositionChangeStart(source);
            }

            if (mChangePositionListener != null) {
                mChangePositionListener.changeWayPositions(actionOrderInfo.getOrderId(), wayPoints);
            }
            // Handlers receive the resulting "wp" list as message 30.
            List<BNWayPointInfo> data = getWayPoints();
            sendMessage(30, NavServerUtil.toWayProtocol(data));
            // The route is marked stale. Replanning starts at state 3 when routing while waiting
            // is on, otherwise at state 4.
            bnOrderStateManager.setRoutePlanOK(false);
            if (BNOrderStateManager.INSTANCE.isWaitingStateNeedRoute() ? actionOrderInfo.orderState >= 3 : actionOrderInfo.orderState >= 4) {
                bnOrderStateManager.tryAgain();
            }
            // Gives the bridge the modify time of the last accepted change.
            UserCarNaviMessageControl.timeStamp = actionPointModifyTime;
            return 1;
        } else {
            LogUtil.out(TAG, "updateWayPoint ---> not actionOrder");
            // Connection branch: only its stored node list changes; lastWayPoints and the route
            // stay as they are, and 101 is returned.
            if (connectionOrderInfo != null && orderIdContrast(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), orderId)) {
                if (connectionOrderInfo.connectionWayPointInfo != null) {
                    connectionOrderInfo.connectionWayPointInfo.clear();
                } else {
                    connectionOrderInfo.connectionWayPointInfo = new ArrayList<>();
                }
                if (wayPoints != null) {
                    if (connectionOrderInfo.connectionWayPointInfo == null) {
                        connectionOrderInfo.connectionWayPointInfo = new ArrayList<>();
                    }
                    // Backwards insertion at index 0 again keeps the input order.
                    for (int i = wayPoints.size() - 1; i >= 0; i--) {
                        connectionOrderInfo.connectionWayPointInfo.add(0, wayPoints.get(i).getNode());
                    }
                }
                if (mChangePositionListener != null) {
                    mChangePositionListener.changeWayPositions(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), wayPoints);
                }
                UserCarNaviMessageControl.timeStamp = connectionPointModifyTime;
                return 101;
            }
        }
        // An order id that matches neither order gives 1001.
        return 1001;
    }

    /**
     * 按修改时间更新途经点，先统一坐标系
     *
     * @param wayPoints
     * @param pointModifyTime
     * @param orderId
     * @return
     */
    public int updateWayPoints(List<BNWayPointInfo> wayPoints, long pointModifyTime, String orderId) {
        if (actionOrderInfo == null) {
            return 1001;
        }
        // Converts, and retags order ids, before any id check, so the input points are changed
        // even when 1002 or 1003 is returned.
        List<BNWayPointInfo> actionCoordTypePoint = getActionCoordTypePoint(wayPoints, orderId);
        if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
            // The same modify time counts as a repeat and returns 1002 without changing anything.
            if (actionPointModifyTime == pointModifyTime) {
                return 1002;
            }
            actionPointModifyTime = pointModifyTime;
            return updateWayPoints(actionCoordTypePoint, orderId, 1);
        }
        if (connectionOrderInfo != null && orderIdContrast(connectionOrderInfo.connectionOrderInfo.getOrderId(), orderId)) {
            if (connectionPointModifyTime == pointModifyTime) {
                return 1002;
            }
            connectionPointModifyTime = pointModifyTime;
            return updateWayPoints(actionCoordTypePoint, orderId, 1);
        }
        // An unknown order id gives 1003 here, while the three-argument form gives 1001.
        return 1003;
    }

    /**
     * 创建联程单，只在订单状态SendPassenger中生效
     *
     * @param connectionOrderInfo
     * @return
     */
    @Override
    public boolean addConnectionOrder(BNOrderInfo connectionOrderInfo, List<BNRoutePlanNode> wayPoints) {
        PermissionSettings.getInstance().checkPermission("addConnectionOrder");
        // Adds a connection order only after a successful auth, while none exists, while the
        // action order is in state 4, and when company server and driver match.
        if (!InterfaceManager.getInstance().getPermissionRequestTracker().isAuthSuccess()) {
            LogUtil.out(TAG, "addConnectionOrder() return for auth failed.");
            return false;
        }
        if (connectionOrderInfo == null) {
            LogUtil.out(TAG, "addConnectionOrder ---> orderInfo is null");
            return false;
        }
        if (this.connectionOrderInfo != null) {
            LogUtil.out(TAG, "addConnectionOrder ---> connectionOrderInfo not null");
            return false;
        }
        if (actionOrderInfo.orderState != 4) {
            LogUtil.out(TAG, "addConnectionOrder ---> actionOrderInfo state not SEND_PASSENGER");
            return false;
        }
        if (!connectionOrderInfo.isValid()) {
            return false;
        }
        // isValid must guarantee that these ids are non-null, because equals is called on them.
        String companyServerId = connectionOrderInfo.companyServerId;
        if (!companyServerId.equals(actionOrderInfo.companyServerId)) {
            LogUtil.out(TAG, "addConnectionOrder ---> companyServerId not same");
            return false;
        }
        String driverId = connectionOrderInfo.driverId;
        if (!driverId.equals(actionOrderInfo.driverId)) {
            LogUtil.out(TAG, "addConnectionOrder ---> driverId not same");
            return false;
        }
        // The caller's object is changed before it is cloned, so the caller also sees orderType 0
        // and the parent order id.
        connectionOrderInfo.orderType = 0;
        connectionOrderInfo.preOrderId = actionOrderInfo.getOrderId();
        try {
            this.connectionOrderInfo = new ConnectionOrderInfo(connectionOrderInfo.clone(), wayPoints);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return false;
        }
        // Register message 10 with a clone of the new order.
        notifyOrderRegister(connectionOrderInfo);
        BNWayPointInfo wayPoint = new BNWayPointInfo(
                this.connectionOrderInfo.getConnectionOrderInfo().getOrderId(),
                "start", this.connectionOrderInfo.getConnectionOrderInfo().pickupNode);
        wayPoint.setArrive(false);
        // The pickup becomes the last stored stop, after the action order's end, which is where
        // removeConnectionOrder and updateOrderStartPosition look for it.
        lastWayPoints.add(wayPoint);
        if (actionOrderInfo.orderState == 4) {
            LogUtil.out(TAG, "addConnectionOrder ---> SEND_PASSENGER routePlan");
            try {
                // Replans straight away in the send-passenger state so the route includes the new
                // pickup; a failure only logs, and true is still returned.
                bnOrderStateManager.setRoutePlanOK(false);
                ((BNSendPassengerOrderState) bnOrderStateManager.getOrderState(4)).routePlan(false);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.out(TAG, "addConnectionOrder ---> SEND_PASSENGER routePlan fail");
            }
        }
        CarManagerUtil.addUserOP("32.0.20.1768", String.valueOf(0), connectionOrderInfo.getOrderId(), connectionOrderInfo.driverId);
        return true;
    }

    /**
     * 创建单个车单，单个车单需要绑定车的token
     *
     * @param orderInfo
     * @return
     */
    @Override
    public boolean addOrder(BNOrderInfo orderInfo, List<BNRoutePlanNode> wpList) {
        PermissionSettings.getInstance().checkPermission("addOrder");
        // Fails when there is no auth tracker, the auth failed, or the order is null.
        PermissionRequestTracker tracker = InterfaceManager.getInstance().getPermissionRequestTracker();
        LogUtil.out(TAG, "addOrder() ： orderInfo-" + orderInfo);
        if (tracker == null || !tracker.isAuthSuccess()) {
            LogUtil.out(TAG, "addOrder() return for auth failed.");
            return false;
        }

        if (orderInfo == null) {
            LogUtil.out(TAG, "addOrder ---> orderInfo is null");
            return false;
        }
        if (lastWayPoints == null) {
            lastWayPoints = new ArrayList<BNWayPointInfo>();
        }
        // A new order starts with no via point reached.
        arriveingPoint = -1;
        if (hasRunningOrder()) {
            LogUtil.out(TAG, "addOrder() has running order !!!");
            // Adding the running order's own id again is refused (plain equals); a different id
            // replaces it after leaving light navigation.
            if (orderInfo.getOrderId().equals(actionOrderInfo.getOrderId())) {
                LogUtil.out(TAG, "addOrder() has running the same order");
                return false;
            }
            if (PermissionMapping.getInstance().isLightNaviRunning()) {
                LogUtil.out(TAG, "addOrder() quitLightNavi");
                PermissionMapping.getInstance().quitLightNavi();
            }
            UserOpStatistics.getInstance().add("w.1.8.1", "0", orderInfo.getOrderId(), actionOrderInfo.getOrderId());
        }
        // For a carpool order, the statistic records the id being replaced, or "null" when there
        // is none.
        if (bnOrderStateManager.isCollageOrder) {
            List<BNOrderInfo> oldOrderInfos = BNCarPoolManager.getInstance().getLatestOrderInfo();
            UserOpStatistics.getInstance().add("w.1.8.1", "2", orderInfo.getOrderId(), (oldOrderInfos != null && oldOrderInfos.size() > 0) ? oldOrderInfos.get(0).getOrderId() : "null");
        }
        if (orderInfoHashMap == null) {
            orderInfoHashMap = new HashMap<>();
        }
        try {
            // The order is stored as a clone, so later changes made by the caller do not reach it;
            // cuid and a null parent id are set on the clone.
            actionOrderInfo = orderInfo.clone();
            actionOrderInfo.cuid = CarManagerUtil.getCuid();
            actionOrderInfo.preOrderId = null;
            orderInfoHashMap.put(actionOrderInfo.getOrderId(), actionOrderInfo);

            // With no token, the upload channel is built in the auth callback and only when the
            // result is 0; the steps below still run at once.
            if (StringUtils.isEmpty(BNaviAuthManager.getInstance().getToken())) {
                BNaviAuthManager.getInstance().refreshToken(new LBSAuthManagerListener() {
                    @Override
                    public void onAuthResult(int i, String s) {
                        if (i == 0) {
                            initShell();
                        }
                        CarManagerUtil.addUserOP("w.1.9.1", i + "", s, null);
                    }
                });
            } else {
                initShell();
            }
            // Handlers learn of the new order (message 10) before the upload interval (message 3,
            // value 2) is sent.
            notifyOrderRegister(actionOrderInfo);
            setDriverPositionUploadInterval(2);

            bnOrderStateManager.addOrder(actionOrderInfo);
            // Registers the engine callback so that route events reach onCommonMessageCallback.
            initMessage();
            CarManagerUtil.addUserOP("w.1.1.1", actionOrderInfo.toString(), null, null);
            // Rebuilds the stops from nothing: the given "wp" nodes in order, then the end. Any
            // connection order is dropped.
            lastWayPoints.clear();
            connectionOrderInfo = null;
            if (wpList != null) {
                for (int i = 0; i < wpList.size(); i++) {
                    BNWayPointInfo wp = new BNWayPointInfo(actionOrderInfo.getOrderId(), "wp", wpList.get(i));
                    wp.setArrive(false);
                    lastWayPoints.add(wp);
                }
            }
            BNWayPointInfo end = new BNWayPointInfo(actionOrderInfo.getOrderId(), "end", actionOrderInfo.endNode);
            end.setArrive(false);
            lastWayPoints.add(end);
        } catch (Exception e) {
            // Any exception returns false, possibly after actionOrderInfo has already been
            // replaced.
            LogUtil.out(TAG, "addOrder ---> CloneNotSupportedException: " + e + ", orderInfo = " + orderInfo);
            return false;
        }
        return true;
    }

    @Override
    public boolean tryAgain(String orderId, String curRouteMD5) {
        PermissionSettings.getInstance().checkPermission("tryAgain");
        // Retry for a given order and route md5; the state manager decides whether it applies.
        return BNOrderStateManager.INSTANCE.tryAgain(orderId, curRouteMD5);
    }


    /**
     * 更新车单
     *
     * @param orderId
     * @param orderState 1 刚分单 2经由算好 3 等待服务 4 送往终点 5完成 6取消
     * @return
     */
    @Override
    public boolean updateOrder(String orderId, int orderState, int retain1) {
        PermissionSettings.getInstance().checkPermission("updateOrder");
        // No extra bundle for this form.
        return updateOrder(orderId, orderState, retain1, null);
    }

    @Override
    public boolean updateOrder(String orderId, int orderState, int retain1, Bundle bundle) {
        PermissionSettings.getInstance().checkPermission("updateOrder");
        LogUtil.out(TAG, "updateOrder() orderId=" + orderId +
                ", orderState=" + orderState + ", prefer=" + retain1 + ", bundle=" + bundle);
        // Without an action order nothing changes and false is returned.
        if (actionOrderInfo == null) {
            return false;
        }

        if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
            // Moving to state 4 needs an end node; a no-destination order must set one first.
            if (orderState == 4 && actionOrderInfo.endNode == null) {
                LogUtil.out(TAG, "updateOrder() 无终点算路未输入终点");
                return false;
            }

            // Same state as stored (except 5) is handled as a repeat: the order update is
            // broadcast again and the state manager's result is returned, without any state-change
            // handling.
            if (orderState == orderInfoHashMap.get(actionOrderInfo.getOrderId()).orderState && orderState != 5) {
                LogUtil.out(TAG, "updateOrder --> duplicate update order!!!  orderId = " + orderId + "orderState = " + orderState);
                AppStateManager.getInstance().update(CarManagerUtil.getApplicationContext());
                notifyOrderUpdate();
                return BNOrderStateManager.INSTANCE.updateOrder(actionOrderInfo, retain1, bundle);
            }
            // The bridge gets the new and old states before the stored state is overwritten; it
            // must not be null here.
            bnCarNaviMessageControl.orderStateChange(orderState, orderInfoHashMap.get(actionOrderInfo.getOrderId()).orderState);
            orderInfoHashMap.get(actionOrderInfo.getOrderId()).orderState = orderState;
            actionOrderInfo.orderState = orderState;
            // States 0, 1, 2 and 5 end any active guidance, switch the navi mode, and let arrival
            // events through again.
            if (orderState == 0
                    || orderState == 1
                    || orderState == 2
                    || orderState == 5) {
                if (RouteGuideStateManager.getInstance().isRouteGuideActive()) {
                    BNRouteGuider.getInstance().stopRouteGuide();
                    BNRouteGuider.getInstance().setNaviMode(1);
                }
                RouteGuideStateManager.getInstance().setRouteGuideActive(false);
                RouteGuideStateManager.getInstance().setIgnoreArriveDest(false);
            } else if (orderState == 3) {
                //赋值 避免直接发送ArrivedDestination
                RouteGuideStateManager.getInstance().setIgnoreArriveDest(true);
                // Waiting at the pickup clears the remaining figures so that no stale values are
                // shown.
                remainInfoUpdataArg1 = 0;
                remainInfoUpdataArg2 = 0;
            } else if (orderState == 4) {
                // Sending the passenger ends earlier guidance; arrival events are ignored only for
                // a no-destination order.
                if (RouteGuideStateManager.getInstance().isRouteGuideActive()) {
                    BNRouteGuider.getInstance().stopRouteGuide();
                    BNRouteGuider.getInstance().setNaviMode(1);
                }
                RouteGuideStateManager.getInstance().setRouteGuideActive(false);

                if (BNOrderStateManager.INSTANCE.isNoDestinationOrder()) {
                    RouteGuideStateManager.getInstance().setIgnoreArriveDest(true);
                } else {
                    RouteGuideStateManager.getInstance().setIgnoreArriveDest(false);
                }
            }

            List<BNOrderInfo> orderInfos = new ArrayList<BNOrderInfo>();
            orderInfos.add(actionOrderInfo);
            // Finishing sends onFinish with this order and drops the upload channel; every other
            // state broadcasts an order update.
            if (orderState == 5) {
                if (latestShareLocationManager != null) {
                    latestShareLocationManager.onFinish(NavServerUtil.toProtocol(orderInfos));
                    latestShareLocationManager.onDestory();
                    latestShareLocationManager = null;

                    remainInfoUpdataArg1 = 0;
                    remainInfoUpdataArg2 = 0;
                }
            } else {
                notifyOrderUpdate();
            }

            CarManagerUtil.addUserOP("w.1.1.2", String.valueOf(orderState), actionOrderInfo.getOrderId(), null);
            // Returns true whatever the state manager's update returns.
            BNOrderStateManager.INSTANCE.updateOrder(actionOrderInfo, retain1, bundle);
            return true;
        } else {
            LogUtil.out(TAG, "orderId not equals! actionOrderInfo orderId =" + actionOrderInfo.getOrderId());
            return false;
        }
    }

    @Override
    public boolean updateOrder(BNOrderInfo orderInfo, int prefer, Bundle bundle) {
        // Both orders must exist and have equal ids (plain equals).
        if (orderInfo != null && actionOrderInfo != null) {
            LogUtil.out(TAG, "updateOrder ---> orderInfo = " + orderInfo + ", actionOrderInfo = " + actionOrderInfo);
            if (!orderInfo.getOrderId().equals(actionOrderInfo.getOrderId())) {
                return false;
            }
            // Replaces actionOrderInfo and rebuilds the stops first. The repeat check in the
            // id-based update still compares against the object stored by addOrder in
            // orderInfoHashMap.
            if (orderInfoChange(orderInfo)) {
                return updateOrder(orderInfo.getOrderId(), orderInfo.orderState, prefer, bundle);
            }
            return false;
        }
        LogUtil.out(TAG, "updateOrder ---> return by orderInfo = null");
        return false;
    }


    public int updateOrderStartPosition(String orderId, BNRoutePlanNode node, long time, String type) {
        // Source 1 marks this form.
        return updateOrderStartPosition(orderId, node, time, type, 1);
    }


    /**
     * 根据订单Id、时间戳和坐标类型更新订单终点信息
     *
     * @param orderId
     * @return
     */
    public int updateOrderEndPosition(String orderId, BNRoutePlanNode node, long lastestTime, String type) {
        // Any type other than "bd09ll" counts as GCJ02; a node in a different system is converted
        // before storing.
        CoordType cType = CoordType.GCJ02;
        if ("bd09ll".equals(type)) {
            cType = CoordType.BD09LL;
        }
        int result;
        if (cType == SDKInitializer.getCoordType()) {
            result = updateOrderEndPosition(orderId, node, lastestTime, 1);
        } else {
            LatLng gcj = null;
            if (cType == CoordType.BD09LL) {
                gcj = CoordTrans.baiduToGcj(new LatLng(node.getLatitude(), node.getLongitude()));
            } else {
                gcj = CoordTrans.gcjToBaidu(new LatLng(node.getLatitude(), node.getLongitude()));
            }
            BNRoutePlanNode realNode = new BNRoutePlanNode.Builder().id(node.getId()).latitude(gcj.latitude)
                    .longitude(gcj.longitude).name(node.getName()).build();
            node = realNode;
            result = updateOrderEndPosition(orderId, node, lastestTime, 1);
        }
        // Replanning is skipped only for 1001 (unknown order or empty id) and 1002 (stale time).
        if (result != 1001 && result != 1002) {
            this.endChangeTryAain(orderId, node);
        }
        UserOpStatistics.getInstance().addArg("49.0.49.35", String.valueOf(result + 10000));
        // Always returns 1; the real result is only recorded in statistics as result + 10000, for
        // example 1002 becomes 11002.
        return 1;
    }

    private int updateOrderEndPosition(String orderId, BNRoutePlanNode endNode, long lastestTime, int source) {
        // An empty order id gives 1001 before the timestamp is checked.
        if (StringUtils.isEmpty(orderId)) {
            return 1001;
        }
        // A time of -1 skips the ordering check. Any other time must exceed the last one and is
        // stored before the order id is matched, so a call for an unknown order still advances it.
        if (lastestTime != -1) {
            if (lastestTime <= mLastestTime) {
                LogUtil.e(TAG, "updateOrderEndPosition time illegal:" + orderId + "---" + endNode.toString());
                return 1002;
            }
            mLastestTime = lastestTime;
        }
        LogUtil.out(TAG, "updateOrderEndPosition:" + orderId + "---" + endNode.toString());
        // Action branch: the bridge and listener get the old and new end before the stored end
        // changes, then handlers and the state manager are updated.
        if (actionOrderInfo != null && orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
            if (bnCarNaviMessageControl != null) {
                bnCarNaviMessageControl.endPositionChangeStart(lastestTime, endNode, actionOrderInfo.endNode, source);
            }
            if (mChangePositionListener != null) {
                mChangePositionListener.changeEndPosition(actionOrderInfo.getOrderId(), endNode);
            }
            actionOrderInfo.endNode = endNode;
            notifyOrderUpdate();
            bnOrderStateManager.updateOrderEndNode(endNode);
            // Every stored "end" stop is moved to the new node, so ETA and route reports use it.
            for (int i = lastWayPoints.size() - 1; i >= 0; i--) {
                if (lastWayPoints.get(i).getType().equals("end")) {
                    lastWayPoints.get(i).setNode(endNode);
                }
            }
            return 1;
        }
        // Connection branch: only the stored end and the listener change; no broadcast and no
        // replan, and 101 is returned.
        if (connectionOrderInfo != null && orderIdContrast(connectionOrderInfo.connectionOrderInfo.getOrderId(), orderId)) {
            BNOrderInfo connectionOrder = connectionOrderInfo.connectionOrderInfo;
            connectionOrder.endNode = endNode;
            if (mChangePositionListener != null) {
                mChangePositionListener.changeEndPosition(connectionOrder.getOrderId(), endNode);
            }
            return 101;
        }
        return 1001;
    }

    public int updateOrderStartPosition(String orderId, BNRoutePlanNode node, long time, String type, int source) {
        // A null order id or a missing action order gives 1001.
        if (orderId != null && actionOrderInfo != null) {
            // Same ordering rule as for the end position, but checked against startModifyTime; -1
            // skips it.
            if (time != -1) {
                if (time <= startModifyTime) {
                    LogUtil.e(TAG, "updateOrderStartPosition time illegal:" + orderId + "---" + node.toString());
                    return 1002;
                } else {
                    startModifyTime = time;
                }
            }
            // Any type other than "bd09ll" is treated as GCJ02; a node in another system is
            // converted, keeping id and name.
            CoordType cType = CoordType.GCJ02;
            if ("bd09ll".equals(type)) {
                cType = CoordType.BD09LL;
            }

            if (cType != SDKInitializer.getCoordType()) {
                LatLng gcj = null;
                if (cType == CoordType.BD09LL) {
                    gcj = CoordTrans.baiduToGcj(new LatLng(node.getLatitude(), node.getLongitude()));

                } else {
                    gcj = CoordTrans.gcjToBaidu(new LatLng(node.getLatitude(), node.getLongitude()));
                }

                BNRoutePlanNode realNode = new BNRoutePlanNode.Builder().id(node.getId()).latitude(gcj.latitude)
                        .longitude(gcj.longitude).name(node.getName()).build();
                node = realNode;
            }

            LogUtil.out(TAG, "orderId:" + orderId);
            if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
                // Once the order is waiting at the pickup or later, its pickup cannot move; the
                // timestamp above has still been advanced.
                if (actionOrderInfo.orderState >= 3) {
                    // 订单已经在起点的情况下
                    return 1002;
                }

                // The bridge gets the new and old pickup before the stored pickup changes.
                if (bnCarNaviMessageControl != null) {
                    bnCarNaviMessageControl.startPositionChangeStart(node, actionOrderInfo.pickupNode, source);
                }

                actionOrderInfo.pickupNode = node;

                if (mChangePositionListener != null) {
                    mChangePositionListener.changeStartPosition(actionOrderInfo.getOrderId(), node);
                }
                notifyOrderUpdate();
                bnOrderStateManager.updateOrderStartNode(node);
                // In professional navigation the route's end point becomes the new pickup.
                if (RouteGuideModel.isProfessionalNavi()) {
                    LogUtil.out(TAG, "professional navi reset pick node");
                    BNWayPointInfo startnode = new BNWayPointInfo(actionOrderInfo.getOrderId(), "start", node);
                    BNOrderStateManager.INSTANCE.setEndPoint(startnode);
                }
                LogUtil.out(TAG, "light navi reset pick node");
                // Every accepted pickup change marks the route stale and replans.
                bnOrderStateManager.setRoutePlanOK(false);
                bnOrderStateManager.tryAgain();
                return 1;
            } else if (connectionOrderInfo != null && orderIdContrast(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), orderId)) {
                connectionOrderInfo.getConnectionOrderInfo().pickupNode = node;
                if (mChangePositionListener != null) {
                    mChangePositionListener.changeStartPosition(connectionOrderInfo.getConnectionOrderInfo().getOrderId(), node);
                }
                // Broadcasts the action order, not the connection order, as message 11.
                notifyOrderUpdate();
                // A connection order's pickup is the last entry of lastWayPoints carrying its id,
                // appended by addConnectionOrder, and is appended again if missing. It is moved
                // and replanned only while sending the passenger,
                // which is state above 3. Earlier changes are stored and return 1102.
                if (actionOrderInfo.orderState > 3) {
                    String connectionId = connectionOrderInfo.getConnectionOrderInfo().getOrderId();
                    BNWayPointInfo wayPointInfo = null;
                    for (int i = lastWayPoints.size() - 1; i >= 0; i--) {
                        if (connectionId.equals(lastWayPoints.get(i).getOrderId())) {
                            wayPointInfo = lastWayPoints.get(i);
                            break;
                        }
                    }
                    if (wayPointInfo == null) {
                        wayPointInfo = new BNWayPointInfo(connectionId, "start", node);
                        lastWayPoints.add(wayPointInfo);
                    }
                    wayPointInfo.setArrive(false);
                    wayPointInfo.setNode(node);
                    try {
                        bnOrderStateManager.setRoutePlanOK(false);
                        ((BNSendPassengerOrderState) bnOrderStateManager.getOrderState(4)).routePlan(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.out(TAG, "addConnectionOrder ---> SEND_PASSENGER routePlan fail");
                    }
                    return 101;
                } else {
                    return 1102;
                }
            } else {
                // The order id matches neither order.
                return 1001;
            }
        }
        return 1001;
    }

    /**
     * Inner class pairing the connection order clone with the node list given to
     * addConnectionOrder; the list may be null, and updateWayPoints replaces its contents.
     */
    public class ConnectionOrderInfo {
        public BNOrderInfo connectionOrderInfo;
        public List<BNRoutePlanNode> connectionWayPointInfo;

        public ConnectionOrderInfo(BNOrderInfo orderInfo, List<BNRoutePlanNode> wayPointInfo) {
            this.connectionOrderInfo = orderInfo;
            this.connectionWayPointInfo = wayPointInfo;
        }

        public BNOrderInfo getConnectionOrderInfo() {
            return connectionOrderInfo;
        }

        public List<BNRoutePlanNode> getConnectionWayPointInfo() {
            return connectionWayPointInfo;
        }
    }

    /**
     * 判断orderId是否相同
     *
     * @param md5
     * @param encode
     * @return
     */
    private boolean orderIdContrast(String md5, String encode) {
        // With no action order every comparison is false, because the salt comes from that order's
        // companyServerId.
        if (actionOrderInfo == null) {
            return false;
        }
        if (md5 == null || encode == null) {
            return false;
        }
        // Each id is hashed with the action order's companyServerId as salt.
        String md5Tmp = MD5Util.getMD5String(md5, actionOrderInfo.companyServerId);
        String encodeTmp = MD5Util.getMD5String(encode, actionOrderInfo.companyServerId);
        // Matches when the ids are equal, or when either one equals the salted MD5 of the other;
        // for example, "A" matches getMD5String("A", server) in either argument position.
        if (md5.equals(encode) || md5Tmp.equals(encode) || encodeTmp.equals(md5)) {
            return true;
        }
        return false;
    }

    private boolean orderInfoChange(BNOrderInfo orderInfo) {
        try {
            // Replaces the action order with a clone of the incoming one, without updating
            // orderInfoHashMap.
            actionOrderInfo = orderInfo.clone();
            actionOrderInfo.cuid = CarManagerUtil.getCuid();
            actionOrderInfo.preOrderId = null;
            // All stops are rebuilt from the order's own nodes, so any connection "start" stop is
            // dropped while connectionOrderInfo stays set.
            lastWayPoints.clear();
            if (actionOrderInfo.wayPointNodes != null) {
                for (int i = 0; i < actionOrderInfo.wayPointNodes.size(); i++) {
                    BNWayPointInfo wp = new BNWayPointInfo(actionOrderInfo.getOrderId(), "wp", actionOrderInfo.wayPointNodes.get(i));
                    wp.setArrive(false);
                    lastWayPoints.add(wp);
                }
            }
            // The end stop is always added, even when endNode is null.
            BNWayPointInfo end = new BNWayPointInfo(actionOrderInfo.getOrderId(), "end", actionOrderInfo.endNode);
            end.setArrive(false);
            lastWayPoints.add(end);
        } catch (Exception e) {
            LogUtil.out(TAG, "orderInfoChange ---> CloneNotSupportedException: " + e + ", orderInfo = " + orderInfo);
            return false;
        }
        return true;
    }

    /**
     * 插入消息到所有OrderHandler
     *
     * @param msgId
     * @param obj
     */
    private synchronized boolean sendMessage(int msgId, Object obj) {
        // Returns false and sends nothing when no share-location handler is registered.
        if (handlerList.size() == 0) {
            return false;
        }
        for (Handler handler : handlerList) {
            // A new Message for each handler, because one Message cannot be queued twice; all
            // share the same obj.
            Message msg = new Message();
            msg.what = msgId;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        return true;
    }

    private void notifyOrderRegister(final BNOrderInfo orderInfo) {
        try {
            // The statistic shows "err1" when no handler is registered to receive the
            // registration.
            if (orderInfo != null) {
                CarManagerUtil.addUserOP("w.1.6.1",
                        handlerList.isEmpty() ? "err1" : orderInfo.getOrderId(),
                        orderInfo.driverId, null);
            }

            if (orderInfo != null) {
                // Sends a one-element list holding a clone; a clone failure is caught and skips
                // the send.
                sendMessage(10, NavServerUtil.toProtocol(new ArrayList<BNOrderInfo>() {{
                    add(orderInfo.clone());
                }}));
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private void notifyOrderUpdate() {
        // The statistic records the order id and the current state.
        if (actionOrderInfo != null) {
            CarManagerUtil.addUserOP("w.1.6.2",
                    handlerList.isEmpty() ? "err1" : actionOrderInfo.getOrderId(),
                    actionOrderInfo.orderState + "", null);
        }

        // Sends the live action order, not a copy, as message 11; with no order the list holds
        // null.
        sendMessage(11, NavServerUtil.toProtocol(new ArrayList<BNOrderInfo>() {{
            add(actionOrderInfo);
        }}));
    }

    private void notifyRouteChanged(String sessionId, String md5) {
        // Cleared before the null check, so every route change resets the reached-via index.
        arriveingPoint = -1;
        if (actionOrderInfo == null) return;
        CarManagerUtil.addUserOP("w.1.6.3",
                handlerList.isEmpty() ? "err1" : actionOrderInfo.getOrderId(),
                sessionId, md5);
        // The connection order, if any, goes after the action order in orderInfos.
        BNShareRouteInfo routeInfo = new BNShareRouteInfo();
        routeInfo.orderInfos = new ArrayList<BNOrderInfo>() {{
            add(actionOrderInfo);
            if (connectionOrderInfo != null) {
                add(connectionOrderInfo.getConnectionOrderInfo());
            }
        }};
        routeInfo.sessionId = sessionId;
        routeInfo.curRouteMD5 = md5;

        // The end node is sent as GCJ02; under a BD09LL SDK it is converted, keeping the
        // descriptive fields.
        if (SDKInitializer.getCoordType().equals(CoordType.BD09LL)
                && actionOrderInfo.endNode != null) {
            BaseBundle bundle = JNITools.Bd09llToGcj02(actionOrderInfo.endNode.getLongitude(),
                    actionOrderInfo.endNode.getLatitude());
            BNRoutePlanNode realNode = new BNRoutePlanNode.Builder().longitude(bundle.getDouble("LLx"))
                    .latitude(bundle.getDouble("LLy")).name(actionOrderInfo.endNode.getName())
                    .description(actionOrderInfo.endNode.getDescription())
                    .districtID(actionOrderInfo.endNode.getDistrictID())
                    .gpsAngle(actionOrderInfo.endNode.getGPSAngle())
                    .gpsAccuracy(actionOrderInfo.endNode.getGPSAccuracy())
                    .gpsSpeed(actionOrderInfo.endNode.getGPSSpeed())
                    .altitude(actionOrderInfo.endNode.getAltitude()).build();
            routeInfo.endNodeInfo = realNode;
        } else {
            routeInfo.endNodeInfo = actionOrderInfo.endNode;
        }
        // Unreached stops, in state 4 only, followed by a clone of the state manager's end point
        // when one exists.
        List<BNWayPointInfo> wayPoints = getRoutePoints();
        if (bnOrderStateManager.getEndPoint() != null) {
            try {
                wayPoints.add(bnOrderStateManager.getEndPoint().clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "notifyRouteChanged 未获取到路线终点");
        }
        routeInfo.wayPointInfos = wayPoints;
        LogUtil.e(TAG, "notifyRouteChanged:" + routeInfo.toString());
        // Handlers receive the route as message 2.
        sendMessage(2, NavServerUtil.toProtocol(routeInfo));
    }

    private void endChangeTryAain(String orderId, BNRoutePlanNode endNode) {
        // Acts only for the action order; other ids and a missing order do nothing.
        if (actionOrderInfo == null) {
            return;
        } else if (orderIdContrast(actionOrderInfo.getOrderId(), orderId)) {
            // Below the replanning threshold (state 3 when routing while waiting, otherwise state
            // 4) the new end is stored but not routed.
            if (BNOrderStateManager.INSTANCE.isWaitingStateNeedRoute() ? actionOrderInfo.orderState < 3 : actionOrderInfo.orderState < 4) {
                return;
            }
            // In professional navigation without a connection order, the new end becomes the route
            // end point; with a connection order the end point is left unchanged.
            if (RouteGuideModel.isProfessionalNavi()) {
                if (connectionOrderInfo == null) {
                    BNWayPointInfo endnode = new BNWayPointInfo(actionOrderInfo.getOrderId(), "end", endNode);
                    BNOrderStateManager.INSTANCE.setEndPoint(endnode);
                    LogUtil.out(TAG, "professional navi reset end node");
                }
            }
            LogUtil.out(TAG, "reset end node tryAgain");
            // Marks the route stale and replans toward the updated end.
            bnOrderStateManager.setRoutePlanOK(false);
            bnOrderStateManager.tryAgain();
        }
    }
}
