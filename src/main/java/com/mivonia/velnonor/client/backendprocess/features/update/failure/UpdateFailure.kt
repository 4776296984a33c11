package com.mivonia.velnonor.client.backendprocess.features.update.failure

import info.velnonor.functional.Failure

/**
 * Class for Update failure types
 */
sealed class UpdateFailure(val message: String) : Failure.FeatureFailure()
