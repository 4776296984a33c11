/*
 * Reports whether root is usable: reading isRooted asks RootTools whether root is available and
 * access is granted, and any thrown error gives false.
 */
package info.velnonor.wb_tools.root

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.stericson.RootTools.RootTools

class RootTool {

    val isRooted: Boolean by RootPropertyDelegate()

    inner class RootPropertyDelegate(private var isRooted: Boolean = false) : ReadOnlyProperty<RootTool, Boolean> {

        // Nothing in the delegate sets the stored flag to true, so each read queries RootTools
        // again.
        override operator fun getValue(thisRef: RootTool, property: KProperty<*>): Boolean = this.isRooted.takeIf { it } ?: runCatching {
            RootTools.isRootAvailable() && RootTools.isAccessGiven() // runs only when isRooted is false
        }.getOrElse { false }

    }

}
