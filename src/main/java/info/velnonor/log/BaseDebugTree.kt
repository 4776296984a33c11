/*
 * Timber debug tree whose tags point to the source file and line of the logging call.
 */
package info.velnonor.log

import timber.log.Timber

internal open class BaseDebugTree(private val showMethodName: Boolean) : Timber.DebugTree() {

	public override fun createStackElementTag(element: StackTraceElement): String {
		return "(${element.fileName}:${element.lineNumber}) "
	}
}
