package info.velnonor.functional

/**
 * Base class for the failures carried in [Either.Left]. Feature specific failures extend
 * [FeatureFailure].
 */
abstract class Failure {
    data object NetworkConnection : Failure()
    data object ServerError : Failure()
    data object UnknownError : Failure()
    data object InvalidParameter : Failure()
    data object MissingProperty : Failure()
    data object NotExecutableCommand : Failure()
    data object UnableToFindExternalDevice : Failure()
    data object UnableToFetchLogs : Failure()
    data object FileReadError : Failure()
    data object FileSaveError : Failure()
    data object InstallError : Failure()
    data class ApiFailure(val code: Int) : Failure()
    data class MissingPackage(val packageName: String) : Failure()
    data class BaseFailure(val message: String) : Failure()

    /** Extend this class for feature specific failures. */
    abstract class FeatureFailure : Failure()
}
