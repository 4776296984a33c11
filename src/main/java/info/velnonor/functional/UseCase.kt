/*
 * Abstract asynchronous operation: subclasses supply run, and execute drives one call from a
 * coroutine scope and passes the result to a callback.
 */
package info.velnonor.functional

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<out Type, in Params> where Type: Any {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    fun execute(params: Params, scope: CoroutineScope = GlobalScope,
                onResult: suspend (Either<Failure, Type>) -> Unit = {}) {
        scope.launch(Dispatchers.Main) {
            // run executes on the IO dispatcher, and awaiting it suspends the Main coroutine
            // without blocking it, so onResult is invoked on Main.
            val deferred = async(Dispatchers.IO) {
                run(params)
            }
            onResult(deferred.await())
        }
    }

    class None
}
