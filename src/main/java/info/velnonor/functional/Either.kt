package info.velnonor.functional

import kotlin.experimental.ExperimentalTypeInference

/**
 * Result of an operation: [Left] holds the failure, [Right] the successful value.
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val failure: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val isLeft: Boolean get() = this is Left

    val isRight: Boolean get() = this is Right

    val rightOrNull: R? get() = if (this is Right) value else null

    val leftOrNull: L? get() = if (this is Left) failure else null

    // Function forms of the properties above, for callers that use them as calls.
    @JvmName("isLeftFunction")
    fun isLeft(): Boolean = isLeft

    @JvmName("isRightFunction")
    fun isRight(): Boolean = isRight

    @JvmName("getRightOrNullFunction")
    fun getRightOrNull(): R? = rightOrNull

    /** Casts to [Left]; only call it after checking that this is a failure. */
    @Suppress("UNCHECKED_CAST")
    fun asLeft(): Left<L> = this as Left<L>

    fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T = when (this) {
        is Left -> fnL(failure)
        is Right -> fnR(value)
    }

    /** Same as [fold], inline so that the functions may suspend. */
    inline fun <T> foldAsync(fnL: (L) -> T, fnR: (R) -> T): T = when (this) {
        is Left -> fnL(failure)
        is Right -> fnR(value)
    }

    /** Runs [fn] with the failure when this is [Left]. */
    inline fun foldLeft(fn: (L) -> Unit) {
        if (this is Left) fn(failure)
    }

    /** Same as [foldLeft], for callers whose [fn] suspends. */
    @Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
    suspend inline fun foldLeftAsync(fn: (L) -> Unit) {
        if (this is Left) fn(failure)
    }
}

inline fun <R> Either<*, R>.getOrElse(fn: () -> R): R = if (this is Either.Right) value else fn()

inline fun <L, R, T> Either<L, R>.map(fn: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(fn(value))
}

/** Runs [fn] with the right value and returns its result; a left value is passed on untouched. */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
inline fun <L, R, T> Either<L, R>.carryOn(fn: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> fn(value)
}

/** Runs [fn] with the right value for its side effects and returns this unchanged. */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("carryOnUnit")
inline fun <L, R> Either<L, R>.carryOn(fn: (R) -> Unit): Either<L, R> {
    if (this is Either.Right) fn(value)
    return this
}

inline fun <L, R> Either<L, R>.onFailure(fn: (failure: L) -> Unit): Either<L, R> {
    if (this is Either.Left) fn(failure)
    return this
}

inline fun <L, R> Either<L, R>.onSuccess(fn: (success: R) -> Unit): Either<L, R> {
    if (this is Either.Right) fn(value)
    return this
}
