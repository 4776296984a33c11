/*
 * Forwards log calls to Timber at six priorities, each in four shapes: throwable only, or
 * throwable plus a lazy message, either untagged or tagged with a Label (through its toString) or
 * a String. The lambda-message forms call Timber only when treeCount is above zero, so the message
 * string is never built while no tree is planted. The throwable-only forms call Timber with no
 * such check. @JvmStatic on every member lets Java callers write Logger.debug(...) without going
 * through INSTANCE.
 */
package info.velnonor.log

import timber.log.Timber

object Logger {
    /**
     * Needs no treeCount guard because nothing is computed before the call, and Timber dispatches
     * to no tree when none is planted.
     */
    @JvmStatic
    fun debug(t: Throwable?) {
        Timber.d(t)
    }

    @JvmStatic
    fun debug(t: Throwable? = null, message: () -> String) {
        // The guard keeps message() from running when logging is off, so an expensive lambda costs
        // nothing. Because t defaults to null, callers can write Logger.debug { "text" }.
        if (Timber.treeCount > 0) {
            Timber.d(t, message())
        }
    }

    /**
     * Timber.tag sets a one-shot tag for the next log call on the current thread, so the tag and
     * the d call must stay in one expression.
     */
    @JvmStatic
    fun debugWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).d(t)
    }

    /**
     * Here the tag is set inside the guard, so when no tree is planted neither Label.toString nor
     * message() runs.
     */
    @JvmStatic
    fun debugWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).d(t, message())
        }
    }

    @JvmStatic
    fun debugWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).d(t)
    }

    @JvmStatic
    fun debugWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).d(t, message())
        }
    }

    /**
     * The error, info, verbose, warn and wtf groups repeat the debug pattern exactly and differ
     * only in the Timber method they call. A change to the guard or the tagging in one group needs
     * the same change in the others.
     */
    @JvmStatic
    fun error(t: Throwable?) {
        Timber.e(t)
    }

    @JvmStatic
    fun error(t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.e(t, message())
        }
    }

    @JvmStatic
    fun errorWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).e(t)
    }

    @JvmStatic
    fun errorWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).e(t, message())
        }
    }

    @JvmStatic
    fun errorWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).e(t)
    }

    @JvmStatic
    fun errorWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).e(t, message())
        }
    }

    @JvmStatic
    fun info(t: Throwable?) {
        Timber.i(t)
    }

    @JvmStatic
    fun info(t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.i(t, message())
        }
    }

    @JvmStatic
    fun infoWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).i(t)
    }

    @JvmStatic
    fun infoWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).i(t, message())
        }
    }

    @JvmStatic
    fun infoWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).i(t)
    }

    @JvmStatic
    fun infoWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).i(t, message())
        }
    }

    @JvmStatic
    fun verbose(t: Throwable?) {
        Timber.v(t)
    }

    @JvmStatic
    fun verbose(t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.v(t, message())
        }
    }

    @JvmStatic
    fun verboseWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).v(t)
    }

    @JvmStatic
    fun verboseWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).v(t, message())
        }
    }

    @JvmStatic
    fun verboseWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).v(t)
    }

    @JvmStatic
    fun verboseWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).v(t, message())
        }
    }

    @JvmStatic
    fun warn(t: Throwable?) {
        Timber.w(t)
    }

    @JvmStatic
    fun warn(t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.w(t, message())
        }
    }

    @JvmStatic
    fun warnWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).w(t)
    }

    @JvmStatic
    fun warnWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).w(t, message())
        }
    }

    @JvmStatic
    fun warnWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).w(t)
    }

    @JvmStatic
    fun warnWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).w(t, message())
        }
    }

    /**
     * Timber.wtf logs at assert level, matching Priority.ASSERT.
     */
    @JvmStatic
    fun wtf(t: Throwable?) {
        Timber.wtf(t)
    }

    @JvmStatic
    fun wtf(t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.wtf(t, message())
        }
    }

    @JvmStatic
    fun wtfWithTag(tag: Label, t: Throwable?) {
        Timber.tag(tag.toString()).wtf(t)
    }

    @JvmStatic
    fun wtfWithTag(tag: Label, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag.toString()).wtf(t, message())
        }
    }

    @JvmStatic
    fun wtfWithTag(tag: String, t: Throwable?) {
        Timber.tag(tag).wtf(t)
    }

    @JvmStatic
    fun wtfWithTag(tag: String, t: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) {
            Timber.tag(tag).wtf(t, message())
        }
    }

    /**
     * Returns this object so callers can chain Logger.tag("X").debug(...). The tag applies only to
     * the next log call that reaches Timber on the same thread.
     */
    @JvmStatic
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }
}
