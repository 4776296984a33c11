/*
 * Base for MVC views: subclasses must assign rootView before calling any helper, because each
 * helper reads it; findViewById throws when the id is absent.
 */
package info.velnonor.wb_mvc

import android.content.Context
import android.view.View

abstract class BaseViewMvc: ViewMvc {

    override lateinit var rootView: View

    fun <T : View> findViewById(id: Int): T = rootView.findViewById<T>(id)!!

    fun getContext(): Context = rootView.context

    fun getString(id: Int): String = getContext().getString(id)

    fun getVisibleOrGone(predicate: Boolean): Int = if (predicate) View.VISIBLE else View.GONE


}
