// Stand-in for the app's backend server (see Backend): the H5 pages it serves — the login page the
// app opens at the authUrl, the register page, the background-check page and activity pages.
package backend;

/**
 * Plain HTML pages. The login result goes to the app the way its H5 pages do: the session token is
 * in the KYUSS cookie (set by the response) and the page calls the "AndroidBridge" JS interface with
 * {"method":"oAuthCallback","params":{"res":1}} (res 3 with register_url for an unknown phone).
 */
final class Pages {

    private Pages() {
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body>"
                + "<h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String error(String error) {
        return error.isEmpty() ? "" : "<p style=\"color:#E25159\">" + escape(error) + "</p>";
    }

    static String login(String phone, String error) {
        return page("司机登录", error(error)
                + "<form method=\"post\" action=\"/h5/login\">"
                + "<p><input name=\"phone\" type=\"tel\" placeholder=\"手机号\" value=\"" + escape(phone) + "\"></p>"
                + "<p><button type=\"submit\">登录</button></p></form>"
                + "<p><a href=\"/h5/register\">注册成为司机</a></p>");
    }

    static String register(String phone, String error) {
        return page("司机注册", error(error)
                + "<form method=\"post\" action=\"/h5/register\">"
                + "<p><input name=\"phone\" type=\"tel\" placeholder=\"手机号\" value=\"" + escape(phone) + "\"></p>"
                + "<p><input name=\"name\" placeholder=\"姓名\"></p>"
                + "<p><input name=\"car_no\" placeholder=\"车牌号\"></p>"
                + "<p><select name=\"car_type\"><option>经济型</option><option>舒适型</option></select></p>"
                + "<p><button type=\"submit\">注册并登录</button></p></form>");
    }

    /** Reports the login result to the app's bridge. */
    static String oauthResult(int res, String registerUrl) {
        String params = "{\"res\":" + res + (registerUrl == null ? "" : ",\"register_url\":\"" + registerUrl + "\"") + "}";
        String message = "{\"method\":\"oAuthCallback\",\"params\":" + params + "}";
        return page(res == 1 ? "登录成功" : "请先注册",
                "<p>" + (res == 1 ? "正在返回司机端…" : "该手机号尚未注册") + "</p>"
                        + "<script>if (window.AndroidBridge) { window.AndroidBridge.handleMessage('" + message + "'); }</script>");
    }

    static String backgroundCheck(String driverId, int status) {
        String state = status == 2 ? "已通过" : status == 1 ? "未完成" : "未通过";
        String form = status == 1
                ? "<form method=\"post\" action=\"/h5/background_check?driver_id=" + escape(driverId) + "\">"
                + "<button type=\"submit\">提交审核</button></form>"
                : "";
        return page("背景审核", "<p>审核状态：" + state + "</p>" + form);
    }

    static String message(String title, String text) {
        return page(title, "<p>" + escape(text) + "</p>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
