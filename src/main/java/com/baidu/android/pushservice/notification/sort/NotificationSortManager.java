/*
 * Reorders the app's own active notifications by score so that the highest-scored ones are
 * reposted last and become newest. sortNotifications throttles itself with a stored timestamp and
 * picks a rule from the per-package config or the global settings. It parses the rule into a
 * MsgSortRule, turns each active notification into a scored SortedStatusBarNotification through
 * parseSortedNotification, and sorts them with ScoreComparator. It then cancels and reposts the
 * top entries, starting with the lowest ranked. The score comes from an "sl" JSON extra, from bits
 * of the notification id, or from a JSON tag, depending on the "mt" extra and the Utility device
 * checks.
 */
package com.baidu.android.pushservice.notification.sort;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.baidu.android.pushservice.database.PushConfig;
import com.baidu.android.pushservice.database.PushDatabase;
import com.baidu.android.pushservice.manageach.LwNotificationManager;
import com.baidu.android.pushservice.notification.lw.LwNotificationInfo;
import com.baidu.android.pushservice.pull.ClientEventInfo;
import com.baidu.android.pushservice.pull.PullSettings;
import com.baidu.android.pushservice.pull.reportdata.EventData;
import com.baidu.android.pushservice.pull.reportdata.EventReporter;
import com.baidu.android.pushservice.util.LocationUploadManager;
import com.baidu.android.pushservice.util.PreferenceUtils;
import com.baidu.android.pushservice.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationSortManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NotificationSortManager instance;

    private Context context;

    private NotificationManager notificationManager;

    private NotificationSortManager(Context context) {
        this.context = context;
        this.notificationManager =
    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the context passed on the first call is kept; later callers' contexts are ignored.
     */
    public static NotificationSortManager getInstance(Context context) {
        if (null == instance) {
            synchronized (NotificationSortManager.class) {
                if (null == instance) {
                    instance = new NotificationSortManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Expects a JSON array of objects with "k" and "v". For example,
     * [{"k":"s","v":"10"},{"k":"l","v":"3"}] gives a minimum score of 10 and a limit of 3.
     * Elements without "k" and unknown keys are skipped, and a later duplicate key overwrites an
     * earlier one. An empty string still yields a rule that carries only remoteMsgRule. Any parse
     * failure, such as a non-numeric "v" or a non-object element, returns null and
     * sortNotifications stops.
     */
    private MsgSortRule parseSortRule(String sortRuleStr, int remoteMsgRule) {
        try {
            MsgSortRule sortRule = new MsgSortRule();
            sortRule.setRemoteMsgRule(remoteMsgRule);

            if (TextUtils.isEmpty(sortRuleStr)) {
                return sortRule;
            }

            JSONArray jsonArray = new JSONArray(sortRuleStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subRuleJsonObject = jsonArray.optJSONObject(i);

                if (!subRuleJsonObject.has("k")) {
                    continue;
                }

                String key = subRuleJsonObject.getString("k");

                if (TextUtils.equals("s", key)) {
                    int minScore = Integer.parseInt(subRuleJsonObject.getString("v"));
                    sortRule.setMinSortScore(minScore);
                } else if (TextUtils.equals("c", key)) {
                    String sortConditions = subRuleJsonObject.getString("v");
                    sortRule.setSortConditions(sortConditions);
                } else if (TextUtils.equals("o", key)) {
                    int sortOrder = Integer.parseInt(subRuleJsonObject.getString("v"));
                    sortRule.setSortOrder(sortOrder);
                } else if (TextUtils.equals("l", key)) {
                    int limitCount = Integer.parseInt(subRuleJsonObject.getString("v"));
                    sortRule.setLimitCount(limitCount);
                }
            }
            return sortRule;

        } catch (Exception e) {
            Log.e("NotificationSortManager", "parseMsgSortRule error: ", e);
        }

        return null;
    }

    /**
     * Returns null whenever a notification should stay out of the sort, so the caller keeps only
     * scored entries. Notifications whose "mt" extra is 1 take the first branch and are scored
     * from the "sl" extra. All others are considered only when the rule has a remote setting; they
     * are scored from their id or tag and flagged as remote, which the comparator weights.
     */
    private SortedStatusBarNotification parseSortedNotification(
            StatusBarNotification statusBarNotification, MsgSortRule msgSortRule) {
        if (statusBarNotification == null) {
            return null;
        }

        Notification notification = statusBarNotification.getNotification();

        if (notification == null) {
            return null;
        }

        try {
            if (!isLocalNotification(statusBarNotification)) {
                // This path stays off unless a minimum score is configured.
                if (!msgSortRule.hasMinSortScore()) {
                    return null;
                }

                int nid = statusBarNotification.getId();
                Bundle extras = notification.extras;
                String title = extras.getString("android.title", "");
                String text = extras.getString("android.text", "");

                // Notifications with neither a title nor a text are never moved.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                    return null;
                }

                String sortInfo = extras.getString("sl");

                if (TextUtils.isEmpty(sortInfo)) {
                    return null;
                }

                JSONObject sortInfoJson = new JSONObject(sortInfo);
                // A missing "s" gives an empty string; parsing it throws into the catch, which
                // returns null.
                int score = Integer.parseInt(sortInfoJson.optString("s"));

                if (score < msgSortRule.getMinSortScore()) {
                    return null;
                }

                String conditionStr = sortInfoJson.optString("c");
                String[] sortConditionArray = msgSortRule.getSortConditionArray();

                if (!matchesConditions(conditionStr, sortConditionArray)) {
                    return null;
                }

                // Zero passes the minimum check only when the minimum is negative, and it is still
                // excluded here.
                if (score == 0)
                    return null;

                SortedStatusBarNotification sortedStatusBarNotification =
                        new SortedStatusBarNotification(statusBarNotification);
                sortedStatusBarNotification.setScore(score);
                // The raw "sl" string is kept so that sortNotifications can report it under the
                // "sl" key.
                sortedStatusBarNotification.setSortedInfo(sortInfo);

                return sortedStatusBarNotification;
            } else {
                if (!msgSortRule.hasRemoteMsgRule()) {
                    return null;
                }

                // When any of these four device checks holds, the score is read from the
                // notification id rather than from extras.
                if (Utility.isIdEncodedRom(context) || Utility.isIdEncodedSystem(context)
                        || Utility.isIdEncodedOs(context) || Utility.isIdEncodedPlatform(
                        context)) {
                    int nid = statusBarNotification.getId();
                    String idBinary = Integer.toBinaryString(nid);
                    // More than 15 binary digits are needed for the 4 flag bits plus the 11 score
                    // bits, so non-negative ids below 32768 are skipped. A negative id always has
                    // 32 digits.
                    if (TextUtils.isEmpty(idBinary) || idBinary.length() <= 15) {
                        return null;
                    }

                    Bundle extras = notification.extras;
                    String title = extras.getString("android.title", "");
                    String text = extras.getString("android.text", "");

                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                        return null;
                    }

                    // The lowest 4 bits of the id hold the reserved flag, the next 11 bits the score.
                    int reserved = Integer.parseInt(
                            idBinary.substring(idBinary.length() - 4), 2);

                    if (reserved == 0) {
                        return null;
                    }

                    // A flag of 1 is dropped only when isRemoteMsgOnly holds (rule value 2); any
                    // other non-zero flag passes.
                    if (reserved == 1) {
                        if (msgSortRule.isRemoteMsgOnly()) {
                            return null;
                        }
                    }

                    // For example, id 32851 is 1000000001010011 in binary: the last four digits,
                    // 0011, give flag 3, and the eleven before them, 00000000101, give score 5.
                    int score = Integer.parseInt(
                            idBinary.substring(idBinary.length()
                                    - 15, idBinary.length() - 4), 2);
                    if (score == 0) {
                        return null;
                    }

                    SortedStatusBarNotification sortedStatusBarNotification =
                            new SortedStatusBarNotification(statusBarNotification);
                    sortedStatusBarNotification.setScore(score);

                    // No extras carry sort info on this path, so a JSON object with the id, score
                    // and flag is built for the report.
                    JSONObject sortInfoJson = new JSONObject();
                    sortInfoJson.put("nid", nid);
                    sortInfoJson.put("s", score);
                    sortInfoJson.put("r", reserved);
                    sortedStatusBarNotification.setSortedInfo(sortInfoJson.toString());
                    sortedStatusBarNotification.setRemoteMsg(true);
                    return sortedStatusBarNotification;
                }

                // Otherwise, on devices that match this check, the tag itself must be a JSON
                // object with "c" and "s".
                if (Utility.isTagEncodedRom(context)) {
                    String tag = statusBarNotification.getTag();
                    if (TextUtils.isEmpty(tag)) {
                        return null;
                    }

                    int nid = statusBarNotification.getId();
                    Bundle extras = notification.extras;
                    String title = extras.getString("android.title", "");
                    String text = extras.getString("android.text", "");

                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                        return null;
                    }

                    // A tag that is not JSON throws, and the catch skips the notification.
                    JSONObject sortInfoJson = new JSONObject(tag);
                    String conditionStr = sortInfoJson.optString("c");
                    String[] sortConditionArray = msgSortRule.getSortConditionArray();

                    if (!matchesConditions(conditionStr, sortConditionArray)) {
                        return null;
                    }

                    int score = Integer.parseInt(sortInfoJson.optString("s"));
                    if (score == 0) {
                        return null;
                    }

                    SortedStatusBarNotification sortedStatusBarNotification =
                            new SortedStatusBarNotification(statusBarNotification);
                    sortedStatusBarNotification.setScore(score);
                    sortedStatusBarNotification.setSortedInfo(tag);
                    sortedStatusBarNotification.setRemoteMsg(true);
                    return sortedStatusBarNotification;
                }
                // Neither encoding applies, so the notification is not sorted.
                return null;
            }
        } catch (Exception e) {
            Log.e("NotificationSortManager", "parseSortActiveNotification error: ", e);
        }

        return null;
    }

    /**
     * Notifications with action buttons are left in place and return false, which stops the loop
     * in sortNotifications. The tag-aware cancel is used when a tag exists, because a notification
     * posted with a tag is removed only by that tag and id.
     */
    private boolean cancelNotification(StatusBarNotification statusBarNotification) {
        if (notificationManager == null) {
            return false;
        }

        if (statusBarNotification == null) {
            return false;
        }

        Notification notification = statusBarNotification.getNotification();

        if (notification.actions != null && notification.actions.length > 0) {
            return false;
        }

        int nid = statusBarNotification.getId();

        try {
            String tag = statusBarNotification.getTag();

            if (!TextUtils.isEmpty(tag)) {
                notificationManager.cancel(tag, nid);
            } else {
                notificationManager.cancel(nid);
            }
            return true;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Every condition in the rule must appear among the notification's comma-separated conditions;
     * their order and any extra entries do not matter. Rule {"a","b"} matches "b,c,a" but not "a".
     * A null rule array matches everything. A missing notification condition becomes the single
     * entry "" and so fails a rule like {"a"}.
     */
    private boolean matchesConditions(String conditionStr, String[] sortConditionArray) {
        if (sortConditionArray == null) {
            return true;
        }
        String[] targetArray = conditionStr.contains(",")
                ? conditionStr.split(",")
                : new String[] {
                        conditionStr
                };
        Set<String> conditionSet = new HashSet<>(Arrays.asList(targetArray));

        for (String condition : sortConditionArray) {
            if (!conditionSet.contains(condition)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null if the system call throws; the caller treats null and empty alike and stops.
     */
    private StatusBarNotification[] getActiveNotifications() {
        StatusBarNotification[] statusBarNotifications = null;
        try {
            statusBarNotifications = notificationManager.getActiveNotifications();
        } catch (Exception e) {
        }
        return statusBarNotifications;
    }

    /**
     * Posts a rebuilt copy under the same id and tag so that it replaces the notification just
     * canceled. The copy has its when time reset to now and a group key built from the current
     * time in milliseconds. Like cancelNotification, it refuses notifications that have actions.
     */
    private boolean repostNotification(StatusBarNotification statusBarNotification) {
        if (notificationManager == null) {
            return false;
        }

        if (statusBarNotification == null) {
            return false;
        }

        int nid = statusBarNotification.getId();

        try {
            Notification notification = statusBarNotification.getNotification();
            if (notification.actions != null && notification.actions.length > 0) {
                return false;
            }

            Bundle bundle = notification.extras;
            // The "re" = 1 mark goes into the extras before the builder copies the notification,
            // so the rebuilt one carries it.
            bundle.putInt("re", 1);
            notification.extras = bundle;
            Notification newNotification =
                    new NotificationCompat.Builder(context, notification)
                            .setWhen(System.currentTimeMillis())
                            .setGroup(String.valueOf(System.currentTimeMillis()))
                            .build();

            String tag = statusBarNotification.getTag();

            if (!TextUtils.isEmpty(tag)) {
                LocationUploadManager.showNotification(context, tag, nid, newNotification, "");
            } else {
                LocationUploadManager.showNotification(context, null, nid, newNotification, "");
            }

            Bundle newBundle = newNotification.extras;
            // When LwNotificationManager recognizes the rebuilt notification's "lw" value, the
            // notification is registered there again with the same id, tag and "le" log extra.
            int lvw = newBundle.getInt("lw", 0);
            if (LwNotificationManager.getInstance().isLwNotification(context, lvw)) {
                LwNotificationInfo lwNotificationInfo = new LwNotificationInfo();
                lwNotificationInfo.setNotification(newNotification);
                lwNotificationInfo.setNotifyId(nid);
                lwNotificationInfo.setTag(tag);
                lwNotificationInfo.setLogExt(newBundle.getString("le"));

                LwNotificationManager.getInstance().addNotification(context, lwNotificationInfo);
            }

            return true;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Returns true unless "mt" is exactly 1, so a missing key also counts as local. If reading the
     * extras throws, it returns false and the notification takes the "sl" path.
     */
    private boolean isLocalNotification(StatusBarNotification statusBarNotification) {
        boolean isLocalNotification = false;

        try {
            Notification notification = statusBarNotification.getNotification();
            if (notification.extras.getInt("mt", 0) != 1) {
                isLocalNotification = true;
            }
        } catch (Exception e) {

        }

        return isLocalNotification;
    }

    /**
     * The event's action is used as the package name for the config lookup. Nothing happens if the
     * configured interval has not passed since the last complete sort, if neither a minimum score
     * nor a remote rule is set, or if no active notification qualifies. Any exception is
     * swallowed.
     */
    public void sortNotifications(ClientEventInfo clientEventInfo) {
        try {
            String packageName = clientEventInfo.getAction();

            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            // For example, an interval of 300 seconds blocks any run within 300000 ms of the time
            // stored under "push_sdk_sl_tm". A first run compares against 0 and proceeds.
            long sortInterval = PullSettings.getSortIntervalSeconds(context) * 1000L;
            long lastSortMillis = PreferenceUtils.getLong(context, "push_sdk_sl_tm", 0L);
            if (System.currentTimeMillis() - lastSortMillis < sortInterval) {
                return;
            }

            PushConfig pushConfig = PushDatabase.getPushConfig(context, packageName);

            String sortRuleStr;
            int remoteMsgRule;

            // The package's own config is used only when the database returned one for that
            // package; otherwise the global rule and remote setting apply.
            if (TextUtils.equals(packageName, pushConfig.getPackageName())) {
                sortRuleStr = pushConfig.getSortRule();
                remoteMsgRule = pushConfig.getRemoteMsgRule();
            } else {
                sortRuleStr = PullSettings.getSortRule(context);
                remoteMsgRule = PullSettings.getRemoteMsgRule(context);
            }

            MsgSortRule msgSortRule = parseSortRule(sortRuleStr, remoteMsgRule);
            if (msgSortRule == null) {
                return;
            }

            if (!msgSortRule.hasMinSortScore()
                    && !msgSortRule.hasRemoteMsgRule()) {
                return;
            }

            StatusBarNotification[] statusBarNotifications = getActiveNotifications();

            if (statusBarNotifications == null) {
                return;
            }

            if (statusBarNotifications.length == 0) {
                return;
            }

            List<SortedStatusBarNotification> sortedStatusBarNotifications =
                    new ArrayList<SortedStatusBarNotification>();

            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                SortedStatusBarNotification sortedStatusBarNotification =
                        parseSortedNotification(statusBarNotification, msgSortRule);

                if (sortedStatusBarNotification != null) {
                    sortedStatusBarNotifications.add(sortedStatusBarNotification);
                }
            }

            if (sortedStatusBarNotifications.size() == 0) {
                return;
            }

            Collections.sort(sortedStatusBarNotifications,
                    new ScoreComparator(msgSortRule));

            JSONArray repostMsgArray = new JSONArray();
            int size = sortedStatusBarNotifications.size();
            int limitCount = msgSortRule.getLimitCount();
            // Caps the repost count at limitCount: with 5 candidates and a limit of 3, indices 2,
            // 1 and 0 are reposted. A limit of 0 or less gives a negative start, so nothing is
            // reposted and the timestamp is not stored.
            int startIndex = size < limitCount ? size - 1 : limitCount - 1;
            boolean sortSuccess = false;

            // Repost from the lowest ranked up so the highest ranked ends up newest.
            for (int i = startIndex; i >= 0; i--) {
                SortedStatusBarNotification sortedStatusBarNotification =
                        sortedStatusBarNotifications.get(i);

                StatusBarNotification statusBarNotification =
                        sortedStatusBarNotification.getStatusBarNotification();

                // Each entry is canceled before it is reposted. A failure in either step breaks
                // the loop with sortSuccess false, so no event is sent and the throttle timestamp
                // is not updated.
                if (!cancelNotification(statusBarNotification)) {
                    sortSuccess = false;
                } else {
                    sortSuccess = repostNotification(statusBarNotification);
                }

                if (!sortSuccess) {
                    break;
                }

                JSONObject sortInfo = new JSONObject();

                sortInfo.put("action", packageName);

                // Remote entries are reported under "sr" and the others under "sl", each next to
                // the package name.
                String infoProtocol = sortedStatusBarNotification.isRemoteMsg() ? "sr" : "sl";
                sortInfo.put(infoProtocol, sortedStatusBarNotification.getSortedInfo());
                repostMsgArray.put(sortInfo);
            }

            // This holds only if every iteration succeeded, because any failure breaks out with it
            // set to false.
            if (sortSuccess) {
                if (EventReporter.isEventEnabled(context, "bar_change_sorted")) {
                    EventData eventData;
                    String logExt = repostMsgArray.toString();
                    // The JSON array is sent Base64-encoded, without line breaks, as the event's
                    // log extension.
                    logExt = Base64.encodeToString(logExt.getBytes(), Base64.NO_WRAP);
                    eventData = new EventData("bar_change_sorted", logExt);
                    EventReporter.report(context, eventData);
                }
                PreferenceUtils.putLong(context, "push_sdk_sl_tm", System.currentTimeMillis());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Orders entries by descending score, after multiplying remote entries' scores by 10. A remote
     * score of 5 (weighted 50) therefore ranks above a score of 40 from the "sl" path. Equal
     * weighted scores fall back to the notification's when time: oldest first if the sort order is
     * 1, newest first otherwise. Any exception makes the pair compare as equal.
     */
    public class ScoreComparator implements Comparator {

        private MsgSortRule sortRule;

        public ScoreComparator(MsgSortRule msgSortRule) {
            this.sortRule = msgSortRule;
        }

        public int compareScore(SortedStatusBarNotification o1, SortedStatusBarNotification o2) {
            try {

                int score1;
                int score2;

                if (o1.isRemoteMsg()) {
                    score1 = o1.getScore() * 10;
                } else {
                    score1 = o1.getScore();
                }

                if (o2.isRemoteMsg()) {
                    score2 = o2.getScore() * 10;
                } else {
                    score2 = o2.getScore();
                }

                if (score1 == score2) {
                    StatusBarNotification statusBarNotification1 =
                            o1.getStatusBarNotification();
                    StatusBarNotification statusBarNotification2 =
                            o2.getStatusBarNotification();

                    Notification notification1 = statusBarNotification1.getNotification();
                    Notification notification2 = statusBarNotification2.getNotification();

                    long postTime1 = notification1.when;
                    long postTime2 = notification2.when;

                    if (sortRule.getSortOrder() == 1) {
                        return Long.compare(postTime1, postTime2);
                    } else {
                        return Long.compare(postTime2, postTime1);
                    }
                } else {
                    // Positive when o2 scores higher, which puts higher scores first.
                    return score2 - score1;
                }

            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareScore((SortedStatusBarNotification) o1,
                    (SortedStatusBarNotification) o2);
        }
    }
}
