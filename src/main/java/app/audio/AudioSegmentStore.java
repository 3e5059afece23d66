/*
 * Persists audio segments as one JSON array string in private SharedPreferences, so they survive a
 * process restart. Each public method loads the whole list, changes it and writes all of it back
 * while holding the singleton's lock, so the calls do not interleave. Records are matched by path,
 * and after updateSegment a path appears only once.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 录音片段的持久化记录（SharedPreferences 中的 JSON 数组），进程重启后用于补传。
 */
public class AudioSegmentStore {

    private static final String PREFS_NAME = "kylin_audio_segments";
    private static final String KEY_SEGMENTS = "segments";

    private static AudioSegmentStore instance;

    private final SharedPreferences prefs;

    private AudioSegmentStore(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AudioSegmentStore getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSegmentStore(context);
        }
        return instance;
    }

    /** 所有片段，按开始时间排序 */
    public synchronized List<AudioSegment> getSortedSegments() {
        List<AudioSegment> list = load();
        // Each call sorts a fresh load. List.sort is stable, so segments with equal start times
        // keep their stored order.
        list.sort(Comparator.comparingLong(AudioSegment::getStartTime));
        return list;
    }

    public synchronized void removeSegment(String path) {
        List<AudioSegment> list = load();
        // Removes every record with this path. An unknown path leaves the list unchanged, but the
        // list is still written back.
        list.removeIf(s -> s.getPath().equals(path));
        save(list);
    }

    /** 按路径替换已有记录，没有则新增 */
    public synchronized void updateSegment(AudioSegment segment) {
        List<AudioSegment> list = load();
        list.removeIf(s -> s.getPath().equals(segment.getPath()));
        list.add(segment);
        save(list);
    }

    private List<AudioSegment> load() {
        List<AudioSegment> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_SEGMENTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // getString throws when a record has no path. The catch sits outside the loop, so
                // that record and every later one are left out, while earlier records are kept.
                AudioSegment segment = new AudioSegment(o.getString("path"), o.optString("owner"), o.optLong("startTime"));
                if (o.optBoolean("finished")) {
                    segment.finish(o.optLong("duration"));
                }
                segment.setPriority(o.optInt("priority"));
                // The segment only offers an increment, so the stored count is replayed one step
                // at a time. A missing or negative value gives 0.
                for (int n = o.optInt("attempts"); n > 0; n--) {
                    segment.incrementAttempts();
                }
                list.add(segment);
            }
        } catch (JSONException ignored) {
            // A damaged record is dropped; the next save writes a clean list.
        }
        return list;
    }

    private void save(List<AudioSegment> list) {
        JSONArray array = new JSONArray();
        try {
            for (AudioSegment s : list) {
                JSONObject o = new JSONObject();
                o.put("path", s.getPath());
                o.put("owner", s.getOwner());
                o.put("startTime", s.getStartTime());
                o.put("duration", s.getDuration());
                o.put("finished", s.isFinished());
                o.put("priority", s.getPriority());
                o.put("attempts", s.getAttempts());
                array.put(o);
            }
        } catch (JSONException ignored) {
            // JSONObject.put only throws for non-finite numbers, which these fields never are.
        }
        // apply writes to disk in the background. A load right after still sees the new string
        // from the in-memory copy.
        prefs.edit().putString(KEY_SEGMENTS, array.toString()).apply();
    }
}
