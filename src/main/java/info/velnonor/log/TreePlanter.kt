/*
 * Builds the Timber trees that Logging plants. Each call or property access returns a new tree
 * instance. Each LogProviderTree gets the LogObservable passed to this planter's constructor.
 */
package info.velnonor.log

import androidx.annotation.VisibleForTesting
import info.velnonor.log.tree.FileTree
import info.velnonor.log.tree.HyperLinkLogcatTree
import info.velnonor.log.tree.LogProviderTree
import info.velnonor.log.tree.LogcatTree

@VisibleForTesting
internal class TreePlanter(
    private val logObservable: LogObservable,
) {
    fun getHyperLinkLogcatTree(showMethodName: Boolean = true) = HyperLinkLogcatTree(showMethodName)

    fun getLogcatTree() = LogcatTree()

    val fileTree
        get() = FileTree()

    val logProviderTree
        get() = LogProviderTree(logObservable)
}
