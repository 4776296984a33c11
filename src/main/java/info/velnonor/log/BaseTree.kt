/*
 * Internal base type for Timber trees that adds nothing to Timber.Tree.
 */
package info.velnonor.log

import timber.log.Timber

internal abstract class BaseTree : Timber.Tree()
