/*
 * Maps each priority to an integer level, using Android Log constants from VERBOSE up, and prints
 * its constant name in uppercase.
 */
package info.velnonor.log

import android.util.Log
import java.util.Locale

enum class Priority(val priority: Int) {
    Z(0),
    F(1),
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
    ;

    override fun toString() = name.uppercase(Locale.ROOT)
}
