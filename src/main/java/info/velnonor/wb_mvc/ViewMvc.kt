package info.velnonor.wb_mvc

import android.view.View

/**
 * ViewMvc interface. The root view must be set to [rootView].
 */
interface ViewMvc {
    /**
     * Implementations must set this before the view is used.
     */
    val rootView: View
}
