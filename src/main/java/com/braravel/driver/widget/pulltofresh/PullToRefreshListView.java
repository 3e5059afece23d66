/*
 * Wraps a plain ListView as the refreshable child of the pull-to-refresh base, building it as an
 * inner subclass that carries the standard list id. Footer add and remove are guarded by the
 * inherited footerAdded flag, so a footer is added only while none is recorded. Context-menu info
 * and the empty view go through the inner class, and the page-text and custom-label setters pass
 * straight to the base.
 */
package com.braravel.driver.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import app.pulltorefresh.ViewConsumer;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void removeFooterView(View footer) {
        try {
            // Removal errors are ignored, and footerAdded is cleared anyway, so the next
            // addFooterView call adds again.
            refreshableView.removeFooterView(footer);
        } catch (Exception e) {
            // 忽略移除失败
        }
        footerAdded = false;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new InternalListView(context, attrs);
        // The list gets android.R.id.list, so lookups of the standard list id find this view.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void addFooterView(View footer) {
        // A second add while a footer is recorded as added is skipped.
        if (!footerAdded) {
            refreshableView.addFooterView(footer);
            footerAdded = true;
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Reads the menu info from the inner list, whose override makes the protected view method
        // public so it can be called here.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public void setCurPageText(int page) {
        super.setCurPageText(page);
    }

    @Override
    public void setUseCustomLabel(boolean flag) {
        super.setUseCustomLabel(flag);
    }

    public class InternalListView extends ListView implements ViewConsumer {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void accept(View view) {
            // Implements ViewConsumer by installing the passed view as the list's empty view.
            super.setEmptyView(view);
        }

        @Override
        public void setEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }
    }

}
