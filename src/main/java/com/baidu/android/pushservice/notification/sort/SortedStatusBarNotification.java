/*
 * Pairs an active notification with the score and sort-info string that parseSortedNotification
 * extracted from it, and records whether it came from the id- or tag-encoded path. ScoreComparator
 * reads the score and the remote flag to order entries, and sortNotifications reports the sort
 * info after reposting.
 */
package com.baidu.android.pushservice.notification.sort;

import android.service.notification.StatusBarNotification;

public class SortedStatusBarNotification {

    private StatusBarNotification mStatusBarNotification;

    private int mScore;

    private String mSortedInfo;

    /**
     * When true, the comparator multiplies the score by 10 and the report uses the "sr" key
     * instead of "sl".
     */
    private boolean mIsRemoteMsg;

    public SortedStatusBarNotification(StatusBarNotification statusBarNotification) {
        this.mStatusBarNotification = statusBarNotification;
    }

    public StatusBarNotification getStatusBarNotification() {
        return mStatusBarNotification;
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    public void setSortedInfo(String sortedInfo) {
        this.mSortedInfo = sortedInfo;
    }

    public void setRemoteMsg(boolean isRemoteMsg) {
        this.mIsRemoteMsg = isRemoteMsg;
    }

    public int getScore() {
        return mScore;
    }

    public String getSortedInfo() {
        return mSortedInfo;
    }

    public boolean isRemoteMsg() {
        return mIsRemoteMsg;
    }

    @Override
    public String toString() {
        return "SortStatusBarNotification{" +
                "mStatusBarNotification=" + mStatusBarNotification +
                ", mScore=" + mScore +
                ", mSortedInfo='" + mSortedInfo + '\'' +
                ", mIsRemoteMsg=" + mIsRemoteMsg +
                '}';
    }
}
