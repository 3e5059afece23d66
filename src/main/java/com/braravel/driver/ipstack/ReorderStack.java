package com.braravel.driver.ipstack;

import java.util.Stack;

/**
 * A stack whose elements can be moved back to the top, as an activity is reordered to the front.
 */
public class ReorderStack<E> extends Stack<E> {

    /** The top element, or null for an empty stack (peek would throw). */
    public synchronized E lastRecord() {
        // push appends at the end, so lastElement is the top of the stack.
        return isEmpty() ? null : lastElement();
    }

    /** Moves an element already in the stack to the top; returns false when it is not there. */
    public synchronized boolean moveToTop(E element) {
        // removeElement, not remove(Object): a subclass may treat remove as the element leaving.
        if (!removeElement(element)) {
            // An element that is not already there is never added, so the stack only reorders.
            return false;
        }
        // Both steps happen under the stack's own lock, so other synchronized calls never see the
        // element missing.
        push(element);
        return true;
    }
}
