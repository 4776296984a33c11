/*
 * A bounded deque that never refuses an insert: when full, it drops elements from the opposite
 * end. For example, with capacity 3 holding a,b,c, offer(d) leaves b,c,d.
 */
package com.mivonia.utils.tools.types;

import java.util.concurrent.LinkedBlockingDeque;

public class LimitedQueue<E> extends LinkedBlockingDeque<E> {
    public LimitedQueue(int i) {
        super(i);
    }

    public boolean offer(E e) {
        return this.offerLast(e);
    }

    public boolean offerFirst(E e) {
        while (!super.offerFirst(e)) {
            this.pollLast();
        }

        return true;
    }

    public boolean offerLast(E e) {
        while (!super.offerLast(e)) {
            this.pollFirst();
        }

        return true;
    }
}
