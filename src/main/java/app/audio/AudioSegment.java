/*
 * Describes one recorded audio file: its path, owner, start time and, once recording ends, its
 * length, plus an upload priority and a retry count. AudioSegmentStore writes these values out and
 * rebuilds segments from them. File name and size are read from disk on each call.
 */
package app.audio;

import java.io.File;

/**
 * 一段行程录音文件：所属订单、开始时间、时长、上传优先级与重试次数。
 */
public class AudioSegment {

    /** 短于此时长（毫秒）的录音视为无效 */
    public static final long MIN_DURATION_MS = 1000L;

    private final String path;
    private final String owner;
    private final long startTime;
    private long duration;
    private boolean finished;
    private int priority;
    private int attempts;

    public AudioSegment(String path, String owner, long startTime) {
        this.path = path;
        this.owner = owner;
        this.startTime = startTime;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return new File(path).getName();
    }

    /**
     * File.length gives 0 when the file is missing.
     */
    public long getFileSize() {
        return new File(path).length();
    }

    /** 所属订单号 */
    public String getOwner() {
        return owner;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFinished() {
        return finished;
    }

    /** 录音结束，记下真实时长 */
    public void finish(long duration) {
        this.duration = duration;
        this.finished = true;
    }

    /**
     * duration is 0 until finish sets it, so an unfinished segment fails this check. For example,
     * 999 ms fails and 1000 ms passes.
     */
    public boolean isLongEnough() {
        return duration >= MIN_DURATION_MS;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAttempts() {
        return attempts;
    }

    public void incrementAttempts() {
        attempts++;
    }
}
