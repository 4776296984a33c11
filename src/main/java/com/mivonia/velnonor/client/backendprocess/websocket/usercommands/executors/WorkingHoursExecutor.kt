package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.WorkingHoursUserCommand

class WorkingHoursExecutor(
    private val backendUseCaseFactory: BackendUseCaseFactory
) : UserCommandExecutor {

    override suspend fun execute(userCommand: UserCommand) {
        val command = userCommand as WorkingHoursUserCommand

        // All three values must be present. If any one is null, working hours are cleared rather
        // than partly applied.
        if (command.switchOnTime != null && command.switchOffTime != null && command.stayOnDays !== null) {

            backendUseCaseFactory.setWorkingHoursLegacyUseCase.execute(command.switchOnTime, command.switchOffTime, command.stayOnDays)

        } else {
            backendUseCaseFactory.clearWorkingHoursUseCase.execute()
        }
    }
}
