// Stand-in for the app's backend server (see Backend): the in-memory state and the rules of each
// endpoint — sessions, drivers going online and offline, passenger orders and their dispatch,
// each status step of an order, fees and bills, order lists, chat, settings and reports.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Order status: 1 waiting for a driver, 2 driver on the way to pick up, 3 arrived at the pickup,
 * 4 in trip, 5 bill to confirm, 6 unpaid, 7 cancelled, 8 paid. Money is in cents.
 */
final class Store {

    /** Newest app version; an app that reports an older app_version is offered the update. */
    static final String SETTING_UPDATE_VERSION = "update_version";
    /** "1" optional, "2" forced. */
    static final String SETTING_UPDATE_TYPE = "update_type";
    static final String SETTING_UPDATE_CONTENT = "update_content";
    static final String SETTING_UPDATE_URL = "update_url";
    /** Phone number of the support line shown for orders. */
    static final String SETTING_SERVICE_PHONE = "service_phone";
    /** "1": going online needs a face check done within the last 24 hours. */
    static final String SETTING_FACE_VERIFY = "face_verify_required";
    /** Background check status new drivers get: 1 pending, 2 passed, 3 failed. */
    static final String SETTING_BACKGROUND_CHECK = "background_check";
    /** Platform commission in percent of the fare. */
    static final String SETTING_COMMISSION = "commission_percent";

    private static final int FARE_BASE = 1000;        // 起步价
    private static final int FARE_PER_KM = 250;       // 里程费 / 公里
    private static final int FARE_PER_MINUTE = 50;    // 时长费 / 分钟
    private static final int TOLL_CHECK_LIMIT = 20000;   // 高速费超过 200 元需再次确认
    private static final int EXTRA_CHECK_LIMIT = 5000;   // 停车费超过 50 元需再次确认
    private static final int PICKUP_MAX_DISTANCE = 1000; // 接驾到达判定的最远距离（米）
    private static final int TRIP_MIN_SECONDS = 60;      // 行程最短时长（秒）
    private static final int ARRIVE_RADIUS = 100;        // 到达判定半径（米）
    private static final int FREE_WAIT_SECONDS = 300;    // 免费等待时长（秒）
    private static final int RISKY_CANCELS_PER_DAY = 3;  // 当日取消达到此数给出风控提示
    private static final double NEARBY_KM = 5.0;         // 听单检测"附近订单"的范围

    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Map<String, Object>> popups = new ArrayList<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();
    private final List<Map<String, Object>> audioUploads = new ArrayList<>();
    private long nextDriver = 1;
    private long nextOrder = 1;
    private long nextMessage = 1;

    Store() {
        settings.put(SETTING_UPDATE_TYPE, "1");
        settings.put(SETTING_UPDATE_CONTENT, "");
        settings.put(SETTING_UPDATE_VERSION, "");
        settings.put(SETTING_UPDATE_URL, "");
        settings.put(SETTING_SERVICE_PHONE, "");
        settings.put(SETTING_FACE_VERIFY, "0");
        settings.put(SETTING_BACKGROUND_CHECK, "2");
        settings.put(SETTING_COMMISSION, "10");
    }

    synchronized void setSetting(String key, String value) {
        settings.put(key, value == null ? "" : value);
    }

    // ───────────── state ─────────────

    private static final class Driver {
        final String id;
        final String phone;
        final String name;
        final String carNo;
        final String carType;
        int listenStatus = 1;          // DriverListenStatus: 1 resting, 2 listening
        boolean endAfterOrder;
        Map<String, Object> modeSettings;
        double lat;
        double lng;
        long onlineSince;              // ms, 0 while resting
        long onlineMsToday;
        LocalDate onlineDay = LocalDate.now();
        int backgroundCheck;
        long faceVerifiedAt;
        int cancelsToday;
        LocalDate cancelDay = LocalDate.now();
        long locationPoints;
        boolean deactivated;

        Driver(String id, String phone, String name, String carNo, String carType) {
            this.id = id;
            this.phone = phone;
            this.name = name;
            this.carNo = carNo;
            this.carType = carType;
        }
    }

    private static final class Session {
        final String driverId;
        boolean ended;
        boolean replaced;

        Session(String driverId) {
            this.driverId = driverId;
        }
    }

    private static final class Order {
        final long id;
        final String no;
        final long created;
        final String passengerName;
        final String passengerPhone;
        final String startName, startAddress, endName, endAddress;
        final double startLat, startLng, endLat, endLng;
        final List<double[]> waypoints = new ArrayList<>();
        final Set<Integer> passedWaypoints = new HashSet<>();
        double passengerLat, passengerLng;
        int status = 1;
        int reportedStatus;
        String driverId;
        long acceptedAt, arrivedAt, tripStartAt, tripEndAt;
        double distanceKm;
        int minutes;
        int baseFee, distanceFee, timeFee, fare;
        int tollFee, extraFee, total;
        String cancelledBy = "";
        final List<Message> messages = new ArrayList<>();

        Order(long id, String no, Req r) {
            this.id = id;
            this.no = no;
            this.created = System.currentTimeMillis();
            this.passengerName = r.get("passenger_name");
            this.passengerPhone = r.get("passenger_phone");
            this.startName = r.get("start_name");
            this.startAddress = r.get("start_address").isEmpty() ? startName : r.get("start_address");
            this.endName = r.get("end_name");
            this.endAddress = r.get("end_address").isEmpty() ? endName : r.get("end_address");
            this.startLat = num(r.get("start_lat"));
            this.startLng = num(r.get("start_lng"));
            this.endLat = num(r.get("end_lat"));
            this.endLng = num(r.get("end_lng"));
            this.passengerLat = startLat;
            this.passengerLng = startLng;
        }
    }

    private static final class Message {
        final long id;
        final boolean fromPassenger;
        final int type;                // 1 text, 2 read receipt
        final String content;
        final long statusMid;
        final String sendId;
        final long time = System.currentTimeMillis();
        int status = 1;                // 1 sent, 2 read

        Message(long id, boolean fromPassenger, int type, String content, long statusMid, String sendId) {
            this.id = id;
            this.fromPassenger = fromPassenger;
            this.type = type;
            this.content = content;
            this.statusMid = statusMid;
            this.sendId = sendId;
        }
    }

    private static final class Activity {
        final String title;
        final String imageUrl;
        final String jumpUrl;
        final LocalDate start;
        final LocalDate end;

        Activity(String title, String imageUrl, String jumpUrl, LocalDate start, LocalDate end) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.jumpUrl = jumpUrl;
            this.start = start;
            this.end = end;
        }

        boolean ongoing(LocalDate day) {
            return !day.isBefore(start) && !day.isAfter(end);
        }
    }

    // ───────────── routing ─────────────

    private interface DriverEndpoint {
        Map<String, Object> handle(Driver driver, Req req);
    }

    synchronized Reply route(Req req) {
        String p = req.path;
        switch (p) {
            // open endpoints
            case "/driver/oauth": return Reply.json(oauth(req));
            case "/app/update": return Reply.json(update(req));
            case "/driver/log/upload": return Reply.json(logUpload(req));
            case "/dev/replace_url": return Reply.json(replaceUrl(req));
            case "/dev/push": return Reply.json(push(req));
            // login stand-in pages
            case "/h5/login": return login(req);
            case "/h5/register": return register(req);
            case "/h5/background_check": return backgroundCheckPage(req);
            case "/h5/activity": return activityPage(req);
            // the passenger's part
            case "/passenger/order/create": return Reply.json(createOrder(req));
            case "/passenger/order/info": return Reply.json(orderInfo(req));
            case "/passenger/order/cancel": return Reply.json(passengerCancel(req));
            case "/passenger/order/pay": return Reply.json(pay(req));
            case "/passenger/location": return Reply.json(passengerLocation(req));
            case "/passenger/im/send": return Reply.json(passengerSend(req));
            case "/passenger/im/pull": return Reply.json(passengerPull(req));
            // the operator's part
            case "/ops/settings": return Reply.json(opsSettings(req));
            case "/ops/banner": return Reply.json(opsBanner(req));
            case "/ops/popup": return Reply.json(opsPopup(req));
            case "/ops/driver": return Reply.json(opsDriver(req));
            // driver endpoints (session token)
            case "/driver/info": return driver(req, this::driverInfo);
            case "/driver/state/toggle": return driver(req, this::toggle);
            case "/driver/mode/info": return driver(req, this::modeInfo);
            case "/driver/mode/save": return driver(req, this::modeSave);
            case "/driver/order/listen": return driver(req, this::listen);
            case "/driver/order/detail": return driver(req, this::orderDetail);
            case "/driver/order/cancel": return driver(req, this::driverCancel);
            case "/driver/order/status": return driver(req, this::statusFlow);
            case "/driver/order/cancel_tips": return driver(req, this::cancelTips);
            case "/driver/order/more_action": return driver(req, this::moreAction);
            case "/driver/order/end_after": return driver(req, this::endAfter);
            case "/driver/order/list": return driver(req, this::orderList);
            case "/driver/bill/detail": return driver(req, this::billDetail);
            case "/driver/bill/confirm": return driver(req, this::confirmBill);
            case "/driver/location/report": return driver(req, this::locationReport);
            case "/driver/background_check": return driver(req, this::backgroundCheck);
            case "/driver/banner/list": return driver(req, this::banners);
            case "/driver/popup/list": return driver(req, this::popupList);
            case "/driver/audio/upload": return driver(req, this::audioUpload);
            case "/driver/heatmap": return driver(req, this::heatMap);
            case "/driver/heatmap/direct": return driver(req, this::heatMapDirect);
            case "/driver/im/base_info": return driver(req, this::imBaseInfo);
            case "/driver/im/pull": return driver(req, this::imPull);
            case "/driver/im/push": return driver(req, this::imPush);
            case "/driver/face/verify": return driver(req, this::faceVerify);
            case "/driver/account/logout": return driver(req, this::deactivate);
            case "/driver/order/waypoint": return driver(req, this::passWaypoint);
            case "/driver/listen_check": return driver(req, this::listenCheck);
            default:
                if (p.startsWith("/static/") && p.endsWith(".png")) {
                    return Reply.bytes("image/png", PNG);
                }
                if (p.startsWith("/static/") && p.endsWith(".apk")) {
                    return Reply.bytes("application/vnd.android.package-archive", APK);
                }
                return Reply.notFound(p);
        }
    }

    private Reply driver(Req req, DriverEndpoint endpoint) {
        String token = req.get("token");
        if (token.isEmpty()) return Reply.json(envelope(1001, "请先登录", null));
        Session session = sessions.get(token);
        if (session == null || session.ended) return Reply.json(envelope(1005, "登录已失效，请重新登录", null));
        if (session.replaced) return Reply.json(envelope(1007, "账号已在其他设备登录", null));
        Driver driver = drivers.get(session.driverId);
        return Reply.json(endpoint.handle(driver, req));
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message == null ? "" : message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(0, "", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ───────────── login ─────────────

    private Map<String, Object> oauth(Req req) {
        updateLocation(null, req.get("location"));
        return ok(map("type", 1,
                "auth_url", req.base() + "/h5/login",
                "register_url", req.base() + "/h5/register"));
    }

    /**
     * GET shows the phone form. POST with a known phone starts a session: the token goes into the
     * KYUSS cookie and the page reports res=1 to the app's bridge; an unknown phone is sent to the
     * register page (res=3).
     */
    private Reply login(Req req) {
        if (!"POST".equals(req.method)) return Reply.html(Pages.login("", ""));
        String phone = req.get("phone");
        if (!validPhone(phone)) return Reply.html(Pages.login(phone, "请输入 11 位手机号"));
        Driver driver = driverByPhone(phone);
        if (driver == null) {
            return Reply.html(Pages.oauthResult(3, req.base() + "/h5/register?phone=" + phone));
        }
        return loggedIn(driver);
    }

    /**
     * GET shows the register form; POST creates the driver and starts a session as login does.
     */
    private Reply register(Req req) {
        String phone = req.get("phone");
        if (!"POST".equals(req.method)) return Reply.html(Pages.register(phone, ""));
        String name = req.get("name");
        String carNo = req.get("car_no");
        if (!validPhone(phone)) return Reply.html(Pages.register(phone, "请输入 11 位手机号"));
        if (name.isEmpty() || carNo.isEmpty()) return Reply.html(Pages.register(phone, "请填写姓名和车牌号"));
        if (driverByPhone(phone) != null) return Reply.html(Pages.register(phone, "该手机号已注册，请直接登录"));
        String carType = req.get("car_type").isEmpty() ? "经济型" : req.get("car_type");
        Driver driver = new Driver("D" + (1000 + nextDriver++), phone, name, carNo, carType);
        driver.backgroundCheck = intOf(settings.get(SETTING_BACKGROUND_CHECK), 2);
        drivers.put(driver.id, driver);
        return loggedIn(driver);
    }

    private Reply loggedIn(Driver driver) {
        // A new login replaces the driver's earlier sessions.
        for (Session s : sessions.values()) {
            if (s.driverId.equals(driver.id) && !s.ended) s.replaced = true;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        sessions.put(token.toString(), new Session(driver.id));
        return Reply.html(Pages.oauthResult(1, null))
                .header("Set-Cookie", "KYUSS=" + token + "; Path=/");
    }

    private Driver driverByPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone) && !d.deactivated) return d;
        }
        return null;
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private Map<String, Object> deactivate(Driver driver, Req req) {
        if (activeOrder(driver) != null) return fail(2050, "有进行中的订单，暂不能注销");
        goResting(driver);
        driver.deactivated = true;
        for (Session s : sessions.values()) {
            if (s.driverId.equals(driver.id)) s.ended = true;
        }
        return ok(null);
    }

    // ───────────── driver state ─────────────

    private Map<String, Object> toggle(Driver driver, Req req) {
        updateLocation(driver, req.get("location"));
        String action = req.get("action");
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(action)) {
            if ("1".equals(req.get("mock_gps_switch"))) {
                data.put("mock_gps", map("title", "检测到模拟定位",
                        "message", "请关闭模拟定位软件后再出车", "button_text", "我知道了"));
                return ok(data);
            }
            if (driver.backgroundCheck != 2) {
                data.put("background_check", map("status", driver.backgroundCheck,
                        "url", req.base() + "/h5/background_check?driver_id=" + driver.id));
                return ok(data);
            }
            if ("1".equals(settings.get(SETTING_FACE_VERIFY))
                    && System.currentTimeMillis() - driver.faceVerifiedAt > 24 * 3600_000L) {
                return fail(2073, "出车前请先完成人脸校验");
            }
            if (driver.listenStatus != 2) {
                rollOnlineDay(driver);
                driver.listenStatus = 2;
                driver.onlineSince = System.currentTimeMillis();
            }
            return ok(data);
        }
        if ("2".equals(action)) {
            goResting(driver);
            return ok(data);
        }
        return fail(1, "未知操作");
    }

    private void goResting(Driver driver) {
        if (driver.listenStatus == 2) {
            rollOnlineDay(driver);
            driver.onlineMsToday += System.currentTimeMillis() - driver.onlineSince;
        }
        driver.listenStatus = 1;
        driver.onlineSince = 0;
    }

    private static void rollOnlineDay(Driver driver) {
        LocalDate today = LocalDate.now();
        if (!today.equals(driver.onlineDay)) {
            driver.onlineDay = today;
            driver.onlineMsToday = 0;
            if (driver.onlineSince > 0) driver.onlineSince = System.currentTimeMillis();
        }
    }

    private Map<String, Object> driverInfo(Driver driver, Req req) {
        rollOnlineDay(driver);
        long online = driver.onlineMsToday + (driver.listenStatus == 2 ? System.currentTimeMillis() - driver.onlineSince : 0);
        int finished = 0;
        int income = 0;
        LocalDate today = LocalDate.now();
        for (Order o : orders.values()) {
            if (driver.id.equals(o.driverId) && (o.status == 6 || o.status == 8) && day(o.tripEndAt).equals(today)) {
                finished++;
                income += income(o);
            }
        }
        List<Object> grid = new ArrayList<>();
        grid.add(map("key", "online_duration", "name", "在线时长(小时)", "value", String.format(Locale.US, "%.1f", online / 3_600_000.0), "type", 1));
        grid.add(map("key", "order_count", "name", "今日完单", "value", String.valueOf(finished), "type", 1));
        grid.add(map("key", "income", "name", "今日收入(元)", "value", yuan(income), "type", 1));
        return ok(map("attendance_list", grid));
    }

    /** The review page the check's url opens: submitting it passes the driver's review. */
    private Reply backgroundCheckPage(Req req) {
        Driver driver = drivers.get(req.get("driver_id"));
        if (driver == null) return Reply.html(Pages.message("背景审核", "司机不存在"));
        if ("POST".equals(req.method) && driver.backgroundCheck == 1) driver.backgroundCheck = 2;
        return Reply.html(Pages.backgroundCheck(driver.id, driver.backgroundCheck));
    }

    private Reply activityPage(Req req) {
        int index = (int) num(req.get("id")) - 1;
        if (index < 0 || index >= activities.size()) return Reply.html(Pages.message("活动", "活动不存在"));
        Activity a = activities.get(index);
        return Reply.html(Pages.message(a.title, "活动时间：" + a.start + " 至 " + a.end));
    }

    private Map<String, Object> backgroundCheck(Driver driver, Req req) {
        return ok(map("status", driver.backgroundCheck));
    }

    private Map<String, Object> faceVerify(Driver driver, Req req) {
        if (req.get("face_data").isEmpty()) return fail(2074, "未采集到人脸，请重试");
        driver.faceVerifiedAt = System.currentTimeMillis();
        return ok(null);
    }

    private Map<String, Object> locationReport(Driver driver, Req req) {
        List<Object> points = Json.parseArray(req.get("locations"));
        if (points == null) return fail(1, "locations 格式错误");
        for (Object p : points) {
            if (!(p instanceof Map)) continue;
            Map<?, ?> point = (Map<?, ?>) p;
            double lat = num(point.get("lat"));
            double lng = num(point.get("lng"));
            if (lat > 0 && lng > 0) {
                driver.lat = lat;
                driver.lng = lng;
                driver.locationPoints++;
            }
        }
        return ok(null);
    }

    /** location is {"lat":..,"lng":..}; a zero fix is ignored. */
    private static void updateLocation(Driver driver, String location) {
        Map<String, Object> loc = Json.parseObject(location);
        if (driver == null || loc == null) return;
        double lat = num(loc.get("lat"));
        double lng = num(loc.get("lng"));
        if (lat > 0 && lng > 0) {
            driver.lat = lat;
            driver.lng = lng;
        }
    }

    // ───────────── mode settings ─────────────

    private Map<String, Object> modeInfo(Driver driver, Req req) {
        if (driver.modeSettings != null) return ok(driver.modeSettings);
        List<Object> categories = new ArrayList<>();
        categories.add(map("flag", 0, "type_desc", "经济型", "subtitle", "实时单", "label", "默认", "select_state", "SELECT",
                "select_tts", "已开启经济型订单", "unselect_tts", "已关闭经济型订单"));
        categories.add(map("flag", 0, "type_desc", "舒适型", "subtitle", "实时单", "label", "", "select_state",
                "经济型".equals(driver.carType) ? "DISABLED" : "UNSELECT",
                "disabled_tip", "当前车型不可接舒适型订单",
                "select_tts", "已开启舒适型订单", "unselect_tts", "已关闭舒适型订单"));
        return ok(map(
                "title", "模式设置",
                "recommend", map("enabled_flag", 0, "title", "接受推荐单", "selected", 1,
                        "guide_info", map("first_text", "开启后系统会为你推荐", "second_text", "顺路订单"),
                        "on_tts", "已开启推荐单", "off_tts", "已关闭推荐单"),
                "real_time_order", map("title", "实时单", "switch_state", 1),
                "hitch_config", map("enabled_flag", 0, "title", "顺路单", "sub_title", "设置目的地，优先派送顺路订单",
                        "switch_state", 0, "on_tts", "已开启顺路单", "off_tts", "已关闭顺路单",
                        "end_info", map("title", "目的地", "sub_title", "选择你要去的方向",
                                "labels", List.of(map("title", "回家", "sub_title", "顺路回家", "selected", 1),
                                        map("title", "去公司", "sub_title", "顺路上班", "selected", 0)))),
                "switch_configs", categories));
    }

    /** settings is the whole mode-settings object the app shows; it is kept as sent. */
    private Map<String, Object> modeSave(Driver driver, Req req) {
        Map<String, Object> saved = Json.parseObject(req.get("settings"));
        if (saved == null) return fail(1, "设置格式错误");
        driver.modeSettings = saved;
        return ok(null);
    }

    /** Real-time orders are dispatched unless the saved settings switched them off. */
    private static boolean takesRealTimeOrders(Driver driver) {
        if (driver.modeSettings == null) return true;
        Object realTime = driver.modeSettings.get("real_time_order");
        if (!(realTime instanceof Map)) return true;
        return num(((Map<?, ?>) realTime).get("switch_state")) != 0;
    }

    // ───────────── orders: passenger side ─────────────

    private Map<String, Object> createOrder(Req req) {
        if (req.get("start_name").isEmpty() || req.get("end_name").isEmpty()) return fail(1, "请填写起点和终点");
        if (!validPhone(req.get("passenger_phone"))) return fail(1, "请填写乘客手机号");
        long id = nextOrder++;
        Order order = new Order(id, "O" + LocalDate.now().format(ORDER_DAY) + String.format("%04d", id), req);
        if (!(order.startLat > 0 && order.startLng > 0 && order.endLat > 0 && order.endLng > 0)) {
            nextOrder--;
            return fail(1, "起终点坐标无效");
        }
        // waypoints: "lat,lng;lat,lng"
        for (String point : req.get("waypoints").split(";")) {
            String[] ll = point.split(",");
            if (ll.length == 2 && num(ll[0]) > 0 && num(ll[1]) > 0) order.waypoints.add(new double[]{num(ll[0]), num(ll[1])});
        }
        orders.put(order.no, order);
        return ok(map("order_no", order.no, "estimated_price", estimate(order)));
    }

    private Map<String, Object> orderInfo(Req req) {
        Order order = orders.get(req.get("order_no"));
        if (order == null) return fail(2001, "订单不存在");
        Driver driver = order.driverId == null ? null : drivers.get(order.driverId);
        return ok(map("order_no", order.no, "status", order.status,
                "driver_name", driver == null ? null : driver.name,
                "car_num", driver == null ? null : driver.carNo,
                "fare", order.fare, "toll_fee", order.tollFee, "extra_fee", order.extraFee, "total", order.total));
    }

    private Map<String, Object> passengerCancel(Req req) {
        Order order = orders.get(req.get("order_no"));
        if (order == null) return fail(2001, "订单不存在");
        if (order.status < 1 || order.status > 3) return fail(2037, "当前状态不可取消");
        order.cancelledBy = "passenger";
        order.status = 7;
        afterOrderDone(order);
        return ok(null);
    }

    private Map<String, Object> pay(Req req) {
        Order order = orders.get(req.get("order_no"));
        if (order == null) return fail(2001, "订单不存在");
        if (order.status != 6) return fail(2037, "订单不是待支付状态");
        order.status = 8;
        return ok(map("total", order.total));
    }

    private Map<String, Object> passengerLocation(Req req) {
        Order order = orders.get(req.get("order_no"));
        if (order == null) return fail(2001, "订单不存在");
        double lat = num(req.get("lat"));
        double lng = num(req.get("lng"));
        if (!(lat > 0 && lng > 0)) return fail(1, "坐标无效");
        order.passengerLat = lat;
        order.passengerLng = lng;
        return ok(null);
    }

    // ───────────── orders: dispatch and status steps ─────────────

    /** The driver's order in service (status 2..5), if any. */
    private Order activeOrder(Driver driver) {
        for (Order o : orders.values()) {
            if (driver.id.equals(o.driverId) && o.status >= 2 && o.status <= 5) return o;
        }
        return null;
    }

    /**
     * The listen poll. A listening driver without an order in service gets the waiting order
     * nearest to his last position (the oldest when his position is unknown). The answer carries
     * the order in service, or once the final status (6, 7, 8) of the order the app asks about.
     */
    private Map<String, Object> listen(Driver driver, Req req) {
        Order current = activeOrder(driver);
        if (current == null && driver.listenStatus == 2 && takesRealTimeOrders(driver)) {
            Order best = null;
            double bestKm = Double.MAX_VALUE;
            for (Order o : orders.values()) {
                if (o.status != 1) continue;
                double km = driver.lat > 0 ? km(driver.lat, driver.lng, o.startLat, o.startLng) : 0;
                if (best == null || km < bestKm) {
                    best = o;
                    bestKm = km;
                }
            }
            if (best != null) {
                best.driverId = driver.id;
                best.status = 2;
                best.acceptedAt = System.currentTimeMillis();
                current = best;
            }
        }
        if (current == null) {
            Order asked = orders.get(req.get("order_no"));
            if (asked != null && driver.id.equals(asked.driverId) && asked.status >= 6 && asked.reportedStatus != asked.status) {
                asked.reportedStatus = asked.status;
                current = asked;
            }
        }
        return ok(map("status", current == null ? 0 : current.status,
                "order_no", current == null ? null : current.no,
                "dispatch_status", driver.listenStatus,
                "driver_state", driver.endAfterOrder ? "本单结束后收车" : null));
    }

    private Order ownOrder(Driver driver, Req req) {
        String no = req.get("order_no");
        Order order = no.isEmpty() ? activeOrder(driver) : orders.get(no);
        return order != null && driver.id.equals(order.driverId) ? order : null;
    }

    /**
     * action is the status the driver leaves: 2 arrived at the pickup, 3 passenger aboard,
     * 4 trip ended (the fare is worked out from the distance and the time taken).
     */
    private Map<String, Object> statusFlow(Driver driver, Req req) {
        updateLocation(driver, req.get("location"));
        Order order = ownOrder(driver, req);
        if (order == null) return fail(2001, "订单不存在");
        int action = (int) num(req.get("action"));
        if (action != order.status) return fail(2036, "订单状态已变更，请刷新");
        long now = System.currentTimeMillis();
        switch (action) {
            case 2:
                order.status = 3;
                order.arrivedAt = now;
                break;
            case 3:
                order.status = 4;
                order.tripStartAt = now;
                break;
            case 4:
                order.status = 5;
                order.tripEndAt = now;
                order.distanceKm = km(order.startLat, order.startLng, order.endLat, order.endLng);
                order.minutes = (int) Math.max(1, (now - order.tripStartAt + 59_999) / 60_000);
                order.baseFee = FARE_BASE;
                order.distanceFee = (int) Math.round(order.distanceKm * FARE_PER_KM);
                order.timeFee = order.minutes * FARE_PER_MINUTE;
                order.fare = order.baseFee + order.distanceFee + order.timeFee;
                order.total = order.fare;
                break;
            default:
                return fail(2037, "当前状态不可操作");
        }
        return ok(null);
    }

    private Map<String, Object> passWaypoint(Driver driver, Req req) {
        Order order = ownOrder(driver, req);
        if (order == null) return fail(2001, "订单不存在");
        int index = (int) num(req.get("waypoint_index"));
        if (index < 0 || index >= order.waypoints.size()) return fail(1, "途经点不存在");
        order.passedWaypoints.add(index);
        return ok(null);
    }

    private Map<String, Object> cancelTips(Driver driver, Req req) {
        Order order = ownOrder(driver, req);
        if (order == null) return fail(2001, "订单不存在");
        List<String> tips = new ArrayList<>();
        int cancelType = 2;
        if (order.status == 2) {
            cancelType = 1;
            tips.add("接驾途中取消将计入你的取消率");
        } else if (order.status == 3) {
            cancelType = 1;
            long waited = (System.currentTimeMillis() - order.arrivedAt) / 1000;
            tips.add(waited >= FREE_WAIT_SECONDS
                    ? "乘客已超过 " + FREE_WAIT_SECONDS / 60 + " 分钟未上车，本次取消不计入取消率"
                    : "乘客还在免费等待时间内，请再等待 " + Math.max(1, (FREE_WAIT_SECONDS - waited + 59) / 60) + " 分钟");
        } else {
            tips.add("行程已开始，如需取消请联系客服");
        }
        resetCancelDay(driver);
        tips.add("今日已取消 " + driver.cancelsToday + " 单");
        return ok(map("tips_list", tips, "cancel_type", cancelType));
    }

    private Map<String, Object> driverCancel(Driver driver, Req req) {
        Order order = ownOrder(driver, req);
        if (order == null) return fail(2001, "订单不存在");
        if (order.status != 2 && order.status != 3) return fail(2037, "当前状态不可取消");
        boolean free = order.status == 3 && (System.currentTimeMillis() - order.arrivedAt) / 1000 >= FREE_WAIT_SECONDS;
        order.cancelledBy = free ? "driver_free" : "driver";
        order.status = 7;
        resetCancelDay(driver);
        if (!free) driver.cancelsToday++;
        afterOrderDone(order);
        String riskTip = driver.cancelsToday >= RISKY_CANCELS_PER_DAY
                ? "今日已取消 " + driver.cancelsToday + " 单，频繁取消将影响派单" : null;
        return ok(map("order_no", order.no, "risk_tip", riskTip));
    }

    private static void resetCancelDay(Driver driver) {
        if (!LocalDate.now().equals(driver.cancelDay)) {
            driver.cancelDay = LocalDate.now();
            driver.cancelsToday = 0;
        }
    }

    /** An order left service (bill confirmed or cancelled): "end after this order" sends the driver resting. */
    private void afterOrderDone(Order order) {
        Driver driver = order.driverId == null ? null : drivers.get(order.driverId);
        if (driver != null && driver.endAfterOrder) {
            driver.endAfterOrder = false;
            goResting(driver);
        }
    }

    private Map<String, Object> moreAction(Driver driver, Req req) {
        return ok(map("status", driver.endAfterOrder ? 2 : 1));
    }

    private Map<String, Object> endAfter(Driver driver, Req req) {
        String flag = req.get("end_after_flag");
        if (!"0".equals(flag) && !"1".equals(flag)) return fail(1, "参数错误");
        driver.endAfterOrder = "1".equals(flag);
        return ok(null);
    }

    // ───────────── order detail and list ─────────────

    private Map<String, Object> orderDetail(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_no", o.no);
        d.put("status", o.status);
        d.put("title_text", titleOf(o.status));
        d.put("status_tip", tipOf(o));
        d.put("top_tips", o.status == 6 ? "等待乘客支付 " + yuan(o.total) + " 元" : null);
        d.put("start_name", o.startName);
        d.put("start_address", o.startAddress);
        d.put("start_lat", o.startLat);
        d.put("start_lng", o.startLng);
        d.put("end_name", o.endName);
        d.put("end_address", o.endAddress);
        d.put("end_lat", o.endLat);
        d.put("end_lng", o.endLng);
        d.put("passenger_name", o.passengerName);
        d.put("passenger_phone", o.passengerPhone);
        d.put("passenger_info", o.passengerName + " 尾号" + o.passengerPhone.substring(Math.max(0, o.passengerPhone.length() - 4)));
        d.put("passenger_location", map("latitude", o.passengerLat, "longitude", o.passengerLng));
        d.put("itinerary_id", o.no);
        d.put("driver_name", driver.name);
        d.put("car_num", driver.carNo);
        d.put("car_type", driver.carType);
        d.put("service_phone", settings.get(SETTING_SERVICE_PHONE));
        d.put("fee_visible_flag", o.status == 5 ? 1 : 0);
        d.put("charge_detail", map("amount", o.status >= 5 ? o.total : estimate(o)));
        d.put("client_setting", map("max_distance", PICKUP_MAX_DISTANCE, "min_duration", TRIP_MIN_SECONDS,
                "start_time", o.tripStartAt / 1000, "arrive_radius", ARRIVE_RADIUS,
                "server_time", System.currentTimeMillis() / 1000, "wait_seconds", FREE_WAIT_SECONDS));
        List<Object> points = new ArrayList<>();
        for (int i = 0; i < o.waypoints.size(); i++) {
            double[] w = o.waypoints.get(i);
            points.add(map("index", i, "type", o.passedWaypoints.contains(i) ? 1 : 0,
                    "latitude", w[0], "longitude", w[1], "geo", w[0] + "," + w[1]));
        }
        d.put("route_info", map("route_id", o.no, "route_type", 0, "way_points", points));
        double pickupKm = driver.lat > 0 ? km(driver.lat, driver.lng, o.startLat, o.startLng) : 0;
        d.put("card_info", map("status_label", "实时单",
                "estimated_price", yuan(estimate(o)),
                "distance", String.format(Locale.US, "%.1f", pickupKm),
                "total_distance", String.format(Locale.US, "%.1f", km(o.startLat, o.startLng, o.endLat, o.endLng))));
        if (o.status == 7) {
            boolean byPassenger = "passenger".equals(o.cancelledBy);
            d.put("cancel_detail", map(
                    "statement", byPassenger ? "乘客取消了订单" : "你取消了订单",
                    "impact", byPassenger || "driver_free".equals(o.cancelledBy) ? "本次取消不计入你的取消率" : "本次取消计入你的取消率",
                    "impact_tips", "今日已取消 " + driver.cancelsToday + " 单"));
            d.put("voice_tips", byPassenger ? List.of("乘客已取消订单") : null);
        }
        return ok(d);
    }

    private static String titleOf(int status) {
        switch (status) {
            case 2: return "去接乘客";
            case 3: return "等待乘客上车";
            case 4: return "行程中";
            case 5: return "行程结束，请确认账单";
            case 6: return "行程结束｜待支付";
            case 7: return "订单已取消";
            case 8: return "行程结束｜已支付";
            default: return "";
        }
    }

    private static String tipOf(Order o) {
        switch (o.status) {
            case 2: return "请前往 " + o.startName + " 接乘客";
            case 3: return "已到达上车点，请等待乘客上车";
            case 4: return "送乘客前往 " + o.endName;
            case 5: return "如有高速费、停车费请在账单中填写";
            default: return "";
        }
    }

    private static String statusText(int status) {
        switch (status) {
            case 2: return "接驾中";
            case 3: return "等待上车";
            case 4: return "行程中";
            case 5: return "待确认账单";
            case 6: return "待支付";
            case 7: return "已取消";
            case 8: return "已完成";
            default: return "";
        }
    }

    /**
     * status filter: "0" or empty all, "1" finished (8), "2" unsettled (5, 6), "3" cancelled (7);
     * year/month filter by the day the order was placed; id is the cursor (orders with a smaller
     * id, newest first), "0" for the first page.
     */
    private Map<String, Object> orderList(Driver driver, Req req) {
        String status = req.get("status");
        int year = (int) num(req.get("year"));
        int month = (int) num(req.get("month"));
        long cursor = (long) num(req.get("id"));
        int size = (int) num(req.get("size"));
        if (size <= 0) size = 20;
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!driver.id.equals(o.driverId)) continue;
            if ("1".equals(status) && o.status != 8) continue;
            if ("2".equals(status) && o.status != 5 && o.status != 6) continue;
            if ("3".equals(status) && o.status != 7) continue;
            LocalDate placed = day(o.created);
            if (year > 0 && placed.getYear() != year) continue;
            if (month > 0 && placed.getMonthValue() != month) continue;
            if (cursor > 0 && o.id >= cursor) continue;
            mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : mine.subList(0, Math.min(size, mine.size()))) {
            list.add(map("id", String.valueOf(o.id), "order_no", o.no, "type_name", "实时单",
                    "status", o.status, "status_text", statusText(o.status),
                    "time", LocalDateTime.ofInstant(Instant.ofEpochMilli(o.created), ZoneId.systemDefault()).format(LIST_TIME),
                    "start_name", o.startName, "end_name", o.endName,
                    "price", o.status >= 5 ? o.total : estimate(o)));
        }
        return ok(map("page_index", mine.size() > size ? 1 : 0, "list", list));
    }

    // ───────────── bills ─────────────

    /**
     * submit_type 1 with a toll above 200 yuan or an extra fee above 50 yuan asks for a second
     * confirmation (code 2016); otherwise the fees are added to the fare and the order waits for
     * payment.
     */
    private Map<String, Object> confirmBill(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        if (o.status != 5) return fail(2037, "订单不是待确认账单状态");
        Integer toll = cents(req.get("toll_fee"));
        Integer extra = cents(req.get("extra_fee"));
        if (toll == null || extra == null) return fail(1, "费用格式不正确");
        if (!"2".equals(req.get("submit_type"))) {
            List<Object> checks = new ArrayList<>();
            if (toll > TOLL_CHECK_LIMIT) {
                checks.add(map("label", "高速路桥费", "tip", "高于常规金额，请与乘客确认",
                        "actual_input_amount", toll, "estimate_amount", TOLL_CHECK_LIMIT));
            }
            if (extra > EXTRA_CHECK_LIMIT) {
                checks.add(map("label", "停车费", "tip", "高于常规金额，请与乘客确认",
                        "actual_input_amount", extra, "estimate_amount", EXTRA_CHECK_LIMIT));
            }
            if (!checks.isEmpty()) {
                return envelope(2016, "费用超出常规范围，请核对", map("submit_text", "确认无误，继续提交", "fee_check_list", checks));
            }
        }
        o.tollFee = toll;
        o.extraFee = extra;
        o.total = o.fare + toll + extra;
        o.status = 6;
        afterOrderDone(o);
        return ok(map());
    }

    private Map<String, Object> billDetail(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        if (o.status < 5 || o.status == 7) return fail(2037, "账单尚未生成");
        int percent = intOf(settings.get(SETTING_COMMISSION), 10);
        int commission = commission(o);
        List<Object> charges = new ArrayList<>();
        charges.add(map("name", "车费", "amount", yuan(o.fare) + "元", "sub_items", List.of(
                map("name", "起步价", "amount", yuan(o.baseFee) + "元"),
                map("name", String.format(Locale.US, "里程费（%.1f公里）", o.distanceKm), "amount", yuan(o.distanceFee) + "元"),
                map("name", "时长费（" + o.minutes + "分钟）", "amount", yuan(o.timeFee) + "元"))));
        if (o.tollFee + o.extraFee > 0) {
            charges.add(map("name", "附加费", "amount", yuan(o.tollFee + o.extraFee) + "元", "sub_items", List.of(
                    map("name", "高速路桥费", "amount", yuan(o.tollFee) + "元"),
                    map("name", "停车费", "amount", yuan(o.extraFee) + "元"))));
        }
        List<Object> payments = new ArrayList<>();
        payments.add(map("name", "乘客实付", "amount", yuan(o.total) + "元"));
        payments.add(map("name", "平台抽成", "amount", "-" + yuan(commission) + "元"));
        payments.add(map("name", "司机收入", "amount", yuan(income(o)) + "元", "sub_items", List.of(
                map("name", "车费收入", "amount", yuan(o.fare - commission) + "元"),
                map("name", "附加费（全额归司机）", "amount", yuan(o.tollFee + o.extraFee) + "元"))));
        return ok(map("order_type_desc", "实时单 · " + statusText(o.status),
                "total_income", income(o),
                "charge_details", charges,
                "payment_details", payments,
                "commission_ratio", percent + "%",
                "instruction_flag", o.tollFee + o.extraFee > 0 ? 1 : 0));
    }

    private int commission(Order o) {
        return o.fare * intOf(settings.get(SETTING_COMMISSION), 10) / 100;
    }

    /** The driver keeps the fare less the commission, and all extra fees. */
    private int income(Order o) {
        return o.fare - commission(o) + o.tollFee + o.extraFee;
    }

    private static int estimate(Order o) {
        double km = km(o.startLat, o.startLng, o.endLat, o.endLng);
        int minutes = (int) Math.max(1, Math.round(km / 30.0 * 60));   // 30 km/h
        return FARE_BASE + (int) Math.round(km * FARE_PER_KM) + minutes * FARE_PER_MINUTE;
    }

    // ───────────── chat ─────────────

    private Map<String, Object> imBaseInfo(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        boolean open = o.status >= 2 && o.status <= 4;
        return ok(map("im_status", open ? 2 : 1,
                "status", open ? 0 : 1,
                "driver_info", map("driver_id", driver.id),
                "passenger_info", map("name", o.passengerName, "phone", o.passengerPhone),
                "phrases", List.of(
                        map("title", "我已到达上车点", "content", "我已到达上车点，请尽快上车"),
                        map("title", "马上到", "content", "我马上就到，请稍等"),
                        map("title", "路上堵车", "content", "路上有点堵，可能会晚几分钟"))));
    }

    /** is_past 1: up to 20 messages older than last_mid; otherwise every message newer than it. */
    private Map<String, Object> imPull(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        long lastMid = (long) num(req.get("last_mid"));
        boolean past = "1".equals(req.get("is_past"));
        List<Object> list = new ArrayList<>();
        List<Message> picked = new ArrayList<>();
        for (Message m : o.messages) {
            // The driver's own read receipts are for the passenger.
            if (m.type == 2 && !m.fromPassenger) continue;
            if (past ? (lastMid == 0 || m.id < lastMid) : m.id > lastMid) picked.add(m);
        }
        if (past && picked.size() > 20) picked = picked.subList(picked.size() - 20, picked.size());
        for (Message m : picked) list.add(messageJson(m, !m.fromPassenger));
        int total = 0;
        for (Message m : o.messages) if (m.type == 1) total++;
        return ok(map("is_end", o.status >= 5, "is_refresh", lastMid == 0,
                "total_count", total, "list", list));
    }

    /**
     * msg_type 1: a text message (a repeated send_id is not stored twice). msg_type 2: read
     * receipts; msg holds the ids of the passenger's messages read.
     */
    private Map<String, Object> imPush(Driver driver, Req req) {
        Order o = ownOrder(driver, req);
        if (o == null) return fail(2001, "订单不存在");
        if (o.status < 2 || o.status > 4) return fail(2040, "会话已结束");
        String type = req.get("msg_type");
        String msg = req.get("msg");
        if ("1".equals(type)) {
            if (msg.isEmpty()) return fail(1, "消息为空");
            String sendId = req.get("send_id");
            for (Message m : o.messages) {
                if (!sendId.isEmpty() && sendId.equals(m.sendId)) return ok(null);
            }
            o.messages.add(new Message(nextMessage++, false, 1, msg, 0, sendId));
            return ok(null);
        }
        if ("2".equals(type)) {
            List<Message> receipts = new ArrayList<>();
            for (long mid : ids(msg)) {
                for (Message m : o.messages) {
                    if (m.id == mid && m.fromPassenger && m.status != 2) {
                        m.status = 2;
                        receipts.add(new Message(nextMessage++, false, 2, "", mid, ""));
                    }
                }
            }
            o.messages.addAll(receipts);
            return ok(null);
        }
        return fail(1, "未知消息类型");
    }

    /** order_no, or with none given the newest order (the passenger's one in a run). */
    private Map<String, Object> passengerSend(Req req) {
        Order o = req.get("order_no").isEmpty() && !orders.isEmpty()
                ? new ArrayList<>(orders.values()).get(orders.size() - 1) : orders.get(req.get("order_no"));
        if (o == null) return fail(2001, "订单不存在");
        if (o.status < 2 || o.status > 4) return fail(2040, "会话已结束");
        if (req.get("msg").isEmpty()) return fail(1, "消息为空");
        Message m = new Message(nextMessage++, true, 1, req.get("msg"), 0, "");
        o.messages.add(m);
        return ok(map("message_id", m.id));
    }

    /** The passenger reads the conversation: the driver's messages become read, with a receipt. */
    private Map<String, Object> passengerPull(Req req) {
        Order o = orders.get(req.get("order_no"));
        if (o == null) return fail(2001, "订单不存在");
        List<Object> list = new ArrayList<>();
        List<Message> receipts = new ArrayList<>();
        for (Message m : o.messages) {
            if (m.type != 1) continue;
            list.add(messageJson(m, m.fromPassenger));
            if (!m.fromPassenger && m.status != 2) {
                m.status = 2;
                receipts.add(new Message(nextMessage++, true, 2, "", m.id, ""));
            }
        }
        o.messages.addAll(receipts);
        return ok(map("list", list));
    }

    private static Map<String, Object> messageJson(Message m, boolean mine) {
        return map("message_id", m.id, "type", m.type, "content", m.content, "status", m.status,
                "status_mid", m.statusMid, "send_flag", mine ? 0 : 1, "send_id", m.sendId, "time", m.time);
    }

    /** Every run of digits in the text is an id. */
    private static List<Long> ids(String text) {
        List<Long> out = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            try {
                out.add(Long.parseLong(m.group()));
            } catch (NumberFormatException ignored) {
                // longer than a long: not an id
            }
        }
        return out;
    }

    // ───────────── checks, banners, popups, heat map ─────────────

    private Map<String, Object> listenCheck(Driver driver, Req req) {
        double lat = num(req.get("lat"));
        double lng = num(req.get("lng"));
        List<Object> account = new ArrayList<>();
        int bg = driver.backgroundCheck;
        account.add(map("type", "CHECK_ACTION_TYPE_BACKGROUND", "result", map(
                "status", bg == 2 ? 0 : bg == 1 ? 1 : 2,
                "title", bg == 2 ? "背景审核已通过" : bg == 1 ? "背景审核未完成" : "背景审核未通过",
                "desc", bg == 2 ? "" : bg == 1 ? "完成背景审核后才能接单" : "请联系客服了解详情"),
                "action", bg == 1 ? map("type", 0, "text", "去审核", "target", req.base() + "/h5/background_check?driver_id=" + driver.id) : null));
        account.add(map("type", "CHECK_ACTION_TYPE_ONLINE", "result", map(
                "status", driver.listenStatus == 2 ? 0 : 1,
                "title", driver.listenStatus == 2 ? "已出车" : "未出车",
                "desc", driver.listenStatus == 2 ? "" : "出车后才能收到订单")));
        List<Object> location = new ArrayList<>();
        boolean fix = lat > 0 && lng > 0;
        location.add(map("type", "CHECK_ACTION_TYPE_LOCATION", "result", map(
                "status", fix ? 0 : 2,
                "title", fix ? "定位正常" : "未获取到定位",
                "desc", fix ? "" : "请到空旷处或检查定位设置")));
        if (fix) {
            int nearby = 0;
            for (Order o : orders.values()) {
                if (o.status == 1 && km(lat, lng, o.startLat, o.startLng) <= NEARBY_KM) nearby++;
            }
            location.add(map("type", "driver_heat_map", "result", map(
                    "status", nearby > 0 ? 0 : 1,
                    "title", nearby > 0 ? "附近有 " + nearby + " 个待派订单" : "附近暂无订单",
                    "desc", nearby > 0 ? "" : "可查看热力图前往订单较多的区域"),
                    "action", nearby > 0 ? null : map("type", 2, "text", "查看热力图")));
        }
        return ok(map("groups", List.of(
                map("key", "account", "title", "账号状态", "items", account, "is_passed", allPassed(account)),
                map("key", "location", "title", "定位与订单", "items", location, "is_passed", allPassed(location)))));
    }

    private static boolean allPassed(List<Object> items) {
        for (Object item : items) {
            Object result = ((Map<?, ?>) item).get("result");
            if (num(((Map<?, ?>) result).get("status")) != 0) return false;
        }
        return true;
    }

    /**
     * page 1 ongoing activities, 2 ended ones; without page (the home page) the rewards entry and
     * the ongoing activities. No activity at all: 2002, the rewards center is hidden.
     */
    private Map<String, Object> banners(Driver driver, Req req) {
        if (activities.isEmpty()) return fail(2002, "奖励中心暂未开放");
        LocalDate today = LocalDate.now();
        boolean ended = "2".equals(req.get("page"));
        List<Object> list = new ArrayList<>();
        for (Activity a : activities) {
            boolean match = ended ? a.end.isBefore(today) : a.ongoing(today);
            if (match) {
                list.add(map("pic_info", map("url", a.imageUrl), "jump_info", map("url", a.jumpUrl)));
            }
        }
        Map<String, Object> data = map("banners", list);
        if (req.get("page").isEmpty()) {
            data.put("title", "奖励中心 · " + countOngoing(today) + " 个活动进行中");
            data.put("pic_info", map("icon_url", req.base() + "/static/rewards_icon.png",
                    "background_url", req.base() + "/static/rewards_bg.png"));
        }
        return ok(data);
    }

    private int countOngoing(LocalDate today) {
        int n = 0;
        for (Activity a : activities) if (a.ongoing(today)) n++;
        return n;
    }

    private Map<String, Object> popupList(Driver driver, Req req) {
        int pageType = (int) num(req.get("page_type"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : popups) {
            if (num(p.get("page_type")) == pageType) list.add(map("type", p.get("type"), "image_url", p.get("image_url"), "jump_url", p.get("jump_url")));
        }
        return ok(map("list", list));
    }

    /** center_geo "lat,lng": waiting orders within 10 km, counted per 0.01° cell. */
    private Map<String, Object> heatMap(Driver driver, Req req) {
        double[] center = geo(req.get("center_geo"));
        if (center == null) return fail(1, "center_geo 无效");
        Map<String, int[]> cells = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.status != 1 || km(center[0], center[1], o.startLat, o.startLng) > 10) continue;
            String key = Math.round(o.startLat * 100) + ":" + Math.round(o.startLng * 100);
            cells.computeIfAbsent(key, k -> new int[1])[0]++;
        }
        List<Object> points = new ArrayList<>();
        for (Map.Entry<String, int[]> e : cells.entrySet()) {
            String[] ll = e.getKey().split(":");
            points.add(map("lat", Long.parseLong(ll[0]) / 100.0, "lng", Long.parseLong(ll[1]) / 100.0, "count", e.getValue()[0]));
        }
        return ok(map("points", points));
    }

    /** Waiting orders starting within 3 km of start_geo and ending within 3 km of end_geo. */
    private Map<String, Object> heatMapDirect(Driver driver, Req req) {
        double[] start = geo(req.get("start_geo"));
        double[] end = geo(req.get("end_geo"));
        int count = 0;
        for (Order o : orders.values()) {
            if (o.status != 1) continue;
            if (start != null && km(start[0], start[1], o.startLat, o.startLng) > 3) continue;
            if (end != null && km(end[0], end[1], o.endLat, o.endLng) > 3) continue;
            count++;
        }
        return ok(map("count", count));
    }

    // ───────────── uploads, logs, update, dev ─────────────

    private Map<String, Object> audioUpload(Driver driver, Req req) {
        Long received = req.files.get("file");
        if (received == null) return fail(1, "缺少录音文件");
        long declared = (long) num(req.get("file_size"));
        if (declared > 0 && declared != received) return fail(1, "文件不完整");
        audioUploads.add(map("driver_id", driver.id, "order_no", req.get("order_no"), "size", received, "type", req.get("type")));
        return ok(null);
    }

    private Map<String, Object> logUpload(Req req) {
        if (req.get("trace_key").isEmpty()) return fail(1, "trace_key 为空");
        Session session = sessions.get(req.get("token"));
        logs.add(map("driver_id", session == null ? null : session.driverId, "key", req.get("trace_key"),
                "content", req.get("trace_content"), "time", System.currentTimeMillis()));
        return ok(null);
    }

    /** Offered when the setting names a newer version than the app_version the app sent. */
    private Map<String, Object> update(Req req) {
        String latest = settings.get(SETTING_UPDATE_VERSION);
        if (latest.isEmpty() || compareVersions(latest, req.get("app_version")) <= 0) {
            return ok(map("update_type", ""));
        }
        boolean force = "2".equals(settings.get(SETTING_UPDATE_TYPE));
        List<Object> buttons = new ArrayList<>();
        if (!force) buttons.add(map("type", "2", "text", "稍后再说", "link", ""));
        String url = settings.get(SETTING_UPDATE_URL);
        // a path is a package this server serves (/static/NAME.apk), under the address the app used
        buttons.add(map("type", "1", "text", "立即更新", "link", url.startsWith("/") ? req.base() + url : url));
        String content = settings.get(SETTING_UPDATE_CONTENT);
        return ok(map("update_type", force ? "2" : "1",
                "content", content.isEmpty() ? "发现新版本 " + latest : content,
                "buttons", buttons));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? intOf(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? intOf(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The test address list: this server itself, under the address the app used. */
    private Map<String, Object> replaceUrl(Req req) {
        Map<String, Object> list = map("urllist", List.of(map("url", req.host, "urlname", "本机替身服务")));
        Map<String, Object> m = envelope(0, "", null);
        m.put("qilin_data", list);
        m.put("qilin_fe_data", list);
        return m;
    }

    private Map<String, Object> push(Req req) {
        if (req.get("title").isEmpty()) return fail(1, "标题为空");
        Map<String, Object> ext = Json.parseObject(req.get("ext"));
        pushes.add(map("title", req.get("title"), "description", req.get("description"),
                "push_mode", req.get("push_mode"), "ext", ext, "time", System.currentTimeMillis()));
        return ok(null);
    }

    // ───────────── the operator's part ─────────────

    private Map<String, Object> opsSettings(Req req) {
        for (Map.Entry<String, String> e : req.params.entrySet()) settings.put(e.getKey(), e.getValue().trim());
        return ok(new LinkedHashMap<String, Object>(settings));
    }

    /** start_day / end_day: days from today (negative for the past). */
    private Map<String, Object> opsBanner(Req req) {
        if (req.get("title").isEmpty()) return fail(1, "标题为空");
        LocalDate today = LocalDate.now();
        LocalDate start = today.plusDays((long) num(req.get("start_day")));
        LocalDate end = today.plusDays(req.get("end_day").isEmpty() ? 30 : (long) num(req.get("end_day")));
        if (end.isBefore(start)) return fail(1, "结束日期早于开始日期");
        String image = req.get("image_url").isEmpty() ? req.base() + "/static/banner" + (activities.size() + 1) + ".png" : req.get("image_url");
        String jump = req.get("jump_url").isEmpty() ? req.base() + "/h5/activity?id=" + (activities.size() + 1) : req.get("jump_url");
        activities.add(new Activity(req.get("title"), image, jump, start, end));
        return ok(map("count", activities.size()));
    }

    private Map<String, Object> opsPopup(Req req) {
        if (req.get("image_url").isEmpty()) return fail(1, "图片为空");
        popups.add(map("page_type", (long) num(req.get("page_type").isEmpty() ? "1" : req.get("page_type")),
                "type", (long) num(req.get("type")), "image_url", req.get("image_url"), "jump_url", req.get("jump_url")));
        return ok(map("count", popups.size()));
    }

    /** Sets a driver's background check status (1 pending, 2 passed, 3 failed). */
    private Map<String, Object> opsDriver(Req req) {
        Driver driver = driverByPhone(req.get("phone"));
        if (driver == null) return fail(2001, "司机不存在");
        if (!req.get("background_check").isEmpty()) driver.backgroundCheck = (int) num(req.get("background_check"));
        return ok(map("driver_id", driver.id, "background_check", driver.backgroundCheck,
                "listen_status", driver.listenStatus, "location_points", driver.locationPoints,
                "log_keys", logs.stream().filter(l -> driver.id.equals(l.get("driver_id"))).map(l -> l.get("key")).collect(Collectors.toList())));
    }

    // ───────────── helpers ─────────────

    private static double num(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A fee in cents: empty is 0, anything else must be a non-negative whole number. */
    private static Integer cents(String text) {
        if (text.isEmpty()) return 0;
        try {
            int v = Integer.parseInt(text);
            return v < 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] geo(String text) {
        String[] ll = text.split(",");
        if (ll.length != 2) return null;
        double lat = num(ll[0]);
        double lng = num(ll[1]);
        return lat > 0 && lng > 0 ? new double[]{lat, lng} : null;
    }

    private static String yuan(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** An empty package (a zip with no entries) served as the update download. */
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** A 1x1 PNG served for the activity images. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
