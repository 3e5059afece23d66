package com.braravel.driver.ipstack;

/**
 * A page of a task's stack. Pages of one class are told apart by their tag; a page opened without
 * a tag is the single page of its class.
 */
public interface Page {

    /**
     * Returns null for a page opened without a tag.
     */
    String getPageTag();
}
