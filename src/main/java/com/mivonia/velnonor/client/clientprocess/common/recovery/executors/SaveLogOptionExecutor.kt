package com.mivonia.velnonor.client.clientprocess.common.recovery.executors

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.NavController
import com.mivonia.utils.tools.enums.MimeType
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuResourceProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.FileInputStream

/**
 * [MenuOptionExecutor] implementation.
 *
 * Saves logs from the application when executed.
 *
 * - For rooted device, saves the logs through the save log use case.
 * - For un-rooted device, prompts the user to select a directory and copies the log zip into it.
 */
class SaveLogOptionExecutor(
    toolBox: ToolBox,
    private val clientUseCaseFactory: ClientUseCaseFactory,
    private val recoveryMenuResourceProvider: RecoveryMenuResourceProvider,
    private val deviceManager: DeviceManager,
) : MenuOptionExecutor {
    /** Used to launch coroutines. */
    private var coroutineScope: CoroutineScope? = null

    /** Used to navigate. */
    private var navController: NavController? = null

    /** Used for operations on files. */
    private val fileTool by lazy { toolBox.fileTool }

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** Store the current activity. */
    private var activity: ComponentActivity? = null

    /** Called when save log operation has failed. */
    private fun onSaveFail() {
        onSaveFinished("Log save error", "Unable to save log files to external device!")
    }

    /** Called when save log operation has failed/succeeded. */
    private fun onSaveFinished(title: String, message: String) {
        // Dismiss loading dialog.
        navController?.safeNavigate(
            R.id.loadingDialog,
            recoveryMenuResourceProvider.navDirectionProvider.backToSignageFragmentDirection
        )

        // Prompt user of the result.
        navController?.safeNavigate(
            R.id.signageFragment,
            recoveryMenuResourceProvider.navDirectionProvider.getPromptDialogDirection(
                title,
                message,
                null,
                String.empty
            )
        )
    }

    /** Called when save log operation has been successful. */
    private fun onSaveSuccess() {
        onSaveFinished("Log save success", "Successfully saved log files to external device!")
    }

    /** Save the log file when rooted file system is available. */
    private fun saveLogRooted() {
        // Without a coroutine scope, nothing happens and no dialog is shown.
        coroutineScope?.launch {
            showLoadingDialog()

            clientUseCaseFactory.saveLogUseCase.execute(UseCase.None(), this) { result ->
                if (result.isLeft || result.rightOrNull == false) {
                    onSaveFail()
                    return@execute
                }

                onSaveSuccess()
            }
        }
    }

    /** Save the log file when only un-rooted file system is available. */
    private fun saveLogUnRooted(result: ActivityResult) {
        coroutineScope?.launch {
            // The property is copied to a local so the null check and smart cast hold for the rest
            // of the coroutine.
            val activity = activity
            if (activity == null) {
                Timber.e("Unable to find activity.")
                onSaveFail()
                return@launch
            }

            // The activity check above runs before this, so a missing activity reports failure
            // without a loading dialog ever being shown.
            showLoadingDialog()

            val logFilePath = clientUseCaseFactory.getLogPathUseCase.execute()
            // An empty path means no log zip is available to copy.
            if (logFilePath.isEmpty()) {
                Timber.e("Unable to get logPath.")
                onSaveFail()
                return@launch
            }

            // The picked tree URI. It is null when the picker returned no data.
            val intentData = result.data?.data
            if (intentData == null) {
                Timber.e("Activity result is null.")
                onSaveFail()
                return@launch
            }

            val targetDirectory: DocumentFile? = DocumentFile.fromTreeUri(activity, intentData)
            if (targetDirectory == null) {
                Timber.e("Unable to find selected folder.")
                onSaveFail()
                return@launch
            }

            // Create a file for output.
            val targetFile =
                targetDirectory.createFile(MimeType.zip.name, "log.zip") // Create document file.
            if (targetFile == null) {
                Timber.e("Unable to create log zip.")
                onSaveFail()
                return@launch
            }

            val outputStream = activity.contentResolver.openOutputStream(targetFile.uri)
            if (outputStream == null) {
                Timber.e("Unable to create output stream for log file.")
                onSaveFail()
                return@launch
            }

            // Copy log zip to selected folder.
            val logInputStream = FileInputStream(logFilePath)

            // Any exception from the copy becomes a failure dialog. Because onSaveSuccess runs
            // inside the block, an exception from it is reported as a failure too.
            runCatching {
                fileTool.writeInputStreamToOutputStream(logInputStream, outputStream)
                onSaveSuccess()
            }
                .onFailure {
                    Timber.e("Unable to copy log zip to folder.")
                    onSaveFail()
                }
        }
    }

    /**
     * Shows a loading dialog.
     */
    private fun showLoadingDialog() {
        // Show loading spinner.
        navController?.safeNavigate(
            R.id.signageFragment,
            recoveryMenuResourceProvider.navDirectionProvider.getLoadingDialogDirection(
                recoveryMenuResourceProvider.stringResourceById(R.string.dialog_message_save_log_loading)
            )
        )
    }

    override fun execute() {
        // Rooted devices save through the use case and skip the directory picker.
        if (deviceManager.isRooted()) {
            saveLogRooted()
            return
        }

        // Read and write grants are added so a file can be created and written in the chosen tree.
        val takePersistableUriPermission = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION

        // Choose a directory using the system's file picker. Note result is async.
        val openDirectoryIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(takePersistableUriPermission)
        }
        // The save continues asynchronously in the result callback registered in setActivity.
        resultLauncher?.launch(openDirectoryIntent)
    }

    override fun setCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    override fun setActivity(activity: AppCompatActivity) {
        this.activity = activity

        // Until this registration runs, resultLauncher is null and execute does nothing on
        // un-rooted devices. AndroidX requires registering before the activity is started, so
        // setActivity must be called early.
        resultLauncher = activity
            .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A cancelled picker, or any other result code, ends the flow with no dialog
                    // at all.
                    saveLogUnRooted(result)
                }
            }
    }
}
