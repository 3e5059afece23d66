/*
 * Holds the sorting rule that NotificationSortManager parses from a JSON rule string and consults
 * while it filters and orders active notifications. A zero minimum score or remote rule switches
 * that feature off. Conditions are kept as one comma-separated string and split when asked for.
 * The limit defaults to one notification.
 */
package com.baidu.android.pushservice.notification.sort;

import android.text.TextUtils;

public class MsgSortRule {

    private int mRemoteMsgRule = 0;

    private int mMinSortScore = 0;

    private String mSortConditions = null;

    private int mSortOrder = 0;

    private int mLimitCount = 1;

    public void setRemoteMsgRule(int remoteMsgRule) {
        this.mRemoteMsgRule = remoteMsgRule;
    }

    public void setSortConditions(String sortConditions) {
        this.mSortConditions = sortConditions;
    }

    public void setMinSortScore(int minSortScore) {
        this.mMinSortScore = minSortScore;
    }

    public void setSortOrder(int sortOrder) {
        this.mSortOrder = sortOrder;
    }

    public void setLimitCount(int limitCount) {
        this.mLimitCount = limitCount;
    }

    /**
     * A minimum of 0 counts as unset, so parseSortedNotification skips every notification on its
     * "sl" extras path.
     */
    public boolean hasMinSortScore() {
        return mMinSortScore != 0;
    }

    public boolean hasRemoteMsgRule() {
        return mRemoteMsgRule != 0;
    }

    /**
     * Returns null when no conditions are set, and matchesConditions treats null as matching
     * everything. "a,b" yields {"a","b"}, and a string without a comma becomes a one-element
     * array.
     */
    public String[] getSortConditionArray() {
        if (TextUtils.isEmpty(mSortConditions)) {
            return null;
        }

        String[] sortArray = mSortConditions.contains(",")
                ? mSortConditions.split(",")
                : new String[] {
                        mSortConditions
                };

        return sortArray;
    }

    public int getMinSortScore() {
        return mMinSortScore;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public int getLimitCount() {
        return mLimitCount;
    }

    /**
     * Value 2 makes parseSortedNotification drop id-encoded notifications whose 4-bit flag is 1.
     */
    public boolean isRemoteMsgOnly() {
        return mRemoteMsgRule == 2;
    }

    @Override
    public String toString() {
        return "MsgSortRule{" +
                "mRemoteMsgRule=" + mRemoteMsgRule +
                ", mMinSortScore=" + mMinSortScore +
                ", mSortConditions='" + mSortConditions + '\'' +
                ", mSortOrder=" + mSortOrder +
                ", mLimitCount=" + mLimitCount +
                '}';
    }
}
