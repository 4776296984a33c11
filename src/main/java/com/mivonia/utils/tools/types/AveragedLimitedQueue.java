package com.mivonia.utils.tools.types;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AveragedLimitedQueue<E> extends LimitedQueue<E> {
    public AveragedLimitedQueue(int i) {
        super(i);
    }

    /**
     * @return Average value of current queue.
     */
    public BigDecimal getAverage() {
        return getAverage(RoundingMode.CEILING);
    }

    /**
     * @return Average integer value of current queue.
     */
    public int getIntAverage() {
        return getAverage().intValue();
    }

    /**
     * @param roundingMode Rounding mode to use when averaging over the queue.
     * @return Average value of current queue.
     */
    public BigDecimal getAverage(RoundingMode roundingMode) {
        BigDecimal total = BigDecimal.ZERO;

        for(E number : this) {
            total = total.add(new BigDecimal(number.toString()));
        }

        return total.divide(new BigDecimal(size()), roundingMode);
    }

    /**
     * @param roundingMode Rounding mode to use when averaging over the queue.
     * @return Average integer value of current queue.
     */
    public int getIntAverage(RoundingMode roundingMode) {
        return getAverage(roundingMode).intValue();
    }
}
