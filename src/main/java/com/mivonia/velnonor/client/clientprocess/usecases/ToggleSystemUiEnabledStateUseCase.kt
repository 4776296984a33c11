package com.mivonia.velnonor.client.clientprocess.usecases

import android.content.pm.PackageManager
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.CommandExecutionException
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import kotlinx.coroutines.coroutineScope

class ToggleSystemUiEnabledStateUseCase(
    toolBox: ToolBox,
    private val getSystemUiEnabledStateUseCase: GetSystemUiEnabledStateUseCase
) : UseCase<Boolean, ToggleSystemUiEnabledStateUseCase.ToggleSystemUiEnabledStateParams>() {

    private val shellCommandExecutor: ShellCommandExecutor = toolBox.shellCommandExecutor

    override suspend fun run(params: ToggleSystemUiEnabledStateParams): Either<Failure, Boolean> {
        var isSystemUiExists = false
        var isSystemUiEnabled = false

        // When forced, the state lookup is skipped and the app is simply enabled.
        if (!params.forceEnable) {
            // coroutineScope waits for the lookup launched in this scope, so the flags are set
            // before they are read.
            coroutineScope {
                getSystemUiEnabledStateUseCase.execute(params.packageManager, this) {
                    val state = it.rightOrNull
                    if (state != null) {
                        isSystemUiExists = true
                        isSystemUiEnabled = state
                    }
                }
            }

            // A failed lookup leaves isSystemUiExists false and is reported as a missing package.
            if (!isSystemUiExists) {
                return Either.Left(Failure.MissingPackage("com.android.systemui"))
            }
        }

        return try {
            // Enabled flips to disabled, otherwise enabled; with forceEnable the flag stays false,
            // so it always enables.
            return if (isSystemUiEnabled) {
                Either.Right(shellCommandExecutor.disableApp("com.android.systemui", true))
            } else {
                Either.Right(shellCommandExecutor.enableApp("com.android.systemui", true))
            }
        } catch (e: CommandExecutionException) {
            // Shell failures come back as Right(false), not Left.
            Either.Right(false)
        }
    }

    data class ToggleSystemUiEnabledStateParams(
        val packageManager: PackageManager,
        val forceEnable: Boolean
    )
}
