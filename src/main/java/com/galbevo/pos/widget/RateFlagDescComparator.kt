/*
 * Casts both arguments to RateInfo and passes them to compareValues swapped, so larger rateFlag
 * values sort first.
 */
package com.galbevo.pos.widget

import com.galbevo.pos.entity.RateInfo

import java.util.Comparator

// Orders rates by rateFlag, highest first.
class RateFlagDescComparator<T> : Comparator<T> {
    override fun compare(first: T?, second: T?): Int {
        return compareValues((second as RateInfo).rateFlag, (first as RateInfo).rateFlag)
    }
}
