/*
 * Holds at most 100 audio segments waiting for upload and hands them out earliest start time
 * first. enqueue wraps BoundedTaskQueue.offer with a null check and logging, and take wraps its
 * timed poll with a 30-second limit. BoundedTaskQueue guards a PriorityQueue with one
 * ReentrantLock and wakes a waiting taker through the notEmpty condition whenever a segment is
 * added.
 */
package app.audio;

import com.braravel.driver.util.LogUtil2;

import java.util.Comparator;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UploadQueue {

    public final BoundedTaskQueue queue;

    public UploadQueue() {
        // Ordering is by start time only, so priority values set by callers do not affect order;
        // the smallest start time is always at the head.
        queue = new BoundedTaskQueue(100,
                Comparator.comparingLong(AudioSegment::getStartTime));
    }

    public void enqueue(AudioSegment segment) {
        if (segment == null) {
            LogUtil2.warn("UploadQueue", "Attempted to add null task");
            return;
        }
        
        try {
            boolean added = queue.offer(segment);
            if (added) {
                LogUtil2.debug("UploadQueue", "Task added to queue: " + segment.getPath());
            } else {
                LogUtil2.warn("UploadQueue", "Queue full, task discarded: " + segment.getPath());
            }
        } catch (Exception e) {
            LogUtil2.exception("UploadQueue", "Unexpected error adding task: " + segment.getPath(), e);
        }
    }

    public AudioSegment take() throws InterruptedException {
        // Returns null if nothing arrives within 30 seconds, so callers must handle a null result.
        AudioSegment task = queue.poll(30, TimeUnit.SECONDS);
        if (task != null) {
            LogUtil2.debug("UploadQueue", "Processing task: " + task.getPath());
        }
        return task;
    }

    public static class BoundedTaskQueue {
        public final PriorityQueue<AudioSegment> queue;
        public final int capacity;
        public final Lock lock = new ReentrantLock();
        public final Condition notEmpty = lock.newCondition();
        public final Condition notFull = lock.newCondition();

        public BoundedTaskQueue(int capacity, Comparator<AudioSegment> comparator) {
            this.capacity = capacity;
            this.queue = new PriorityQueue<>(comparator);
        }

        public boolean offer(AudioSegment task) {
            Objects.requireNonNull(task);
            lock.lock();
            try {
                // A full queue does not refuse the new segment; instead the head, the segment with
                // the earliest start time, is evicted until there is room. With 100 queued, the
                // earliest-starting entry is dropped even if the new segment starts earlier still;
                // the new one then becomes the head.
                while (queue.size() >= capacity) {
                    AudioSegment oldTask = queue.poll();
                    LogUtil2.warn("UploadQueue", "Queue full, discarding oldest task: " + 
                            (oldTask != null ? oldTask.getPath() : "null"));
                }
                boolean offered = queue.offer(task);
                if (offered) {
                    // Wakes one thread blocked in poll.
                    notEmpty.signal();
                }
                return offered;
            } finally {
                lock.unlock();
            }
        }

        public AudioSegment poll(long timeout, TimeUnit unit) throws InterruptedException {
            long nanos = unit.toNanos(timeout);
            // Interruptible, so an interrupted worker gets InterruptedException even while waiting
            // for the lock.
            lock.lockInterruptibly();
            try {
                while (queue.isEmpty()) {
                    if (nanos <= 0) {
                        return null;
                    }
                    // awaitNanos returns the time still left, so a wakeup that finds the queue
                    // still empty waits only for the remainder of the original timeout.
                    nanos = notEmpty.awaitNanos(nanos);
                }
                AudioSegment task = queue.poll();
                notFull.signal();
                return task;
            } finally {
                lock.unlock();
            }
        }
    }
}
