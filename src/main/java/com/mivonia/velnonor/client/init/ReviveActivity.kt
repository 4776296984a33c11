package com.mivonia.velnonor.client.init

import android.content.Intent
import android.os.Bundle
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseActivity

/**
 * Started by the backend when the user is idle in another app. It brings the signage
 * (BootActivity's task) back to the front and finishes at once, without a layout of its own.
 * An existing BootActivity is reordered to the front rather than created again.
 */
class ReviveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector.inject(this)

        startActivity(
            Intent(this, BootActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
        )
        finish()
    }
}
