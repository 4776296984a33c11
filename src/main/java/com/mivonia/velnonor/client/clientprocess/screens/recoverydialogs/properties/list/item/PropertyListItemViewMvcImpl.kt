/*
 * Renders one Property as a label with a switch, and swaps the switch for a progress indicator
 * once the row is clicked. Each bind resets that indicator, applies the enabled and checked state,
 * and installs click listeners. Clicks on the switch are routed to the root view, whose listener
 * notifies every registered listener with the bound Property.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.properties.list.Property

import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class PropertyListItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<PropertyListItemViewMvc.Listener>(), PropertyListItemViewMvc {

    private val label: AppCompatTextView
    private val switchView: SwitchCompat
    private val indicator: ProgressBar
    private var property: Property? = null

    init {
        rootView = inflater.inflate(R.layout.dialog_properties_list_item, parent, false)

        label = findViewById(R.id.tv_property)
        switchView = findViewById(R.id.sw_progress_switch)
        indicator = findViewById(R.id.pb_progress_switch)
    }

    override fun bind(property: Property) = property.run {
        // Clearing the progress state first lets a rebind after a click restore the switch in
        // place of the indicator.
        setInProgressStateEnabled(false)

        this@PropertyListItemViewMvcImpl.label.apply {
            isDuplicateParentStateEnabled = this@run.isEnabled
            isEnabled = this@run.isEnabled
            this.text = label
        }

        switchView.apply {
            isChecked = this@run.isChecked
            isEnabled = this@run.isEnabled
            // Clicks on the switch are forwarded to the item's root view
            setOnClickListener(
                View.OnClickListener { this@PropertyListItemViewMvcImpl.rootView.callOnClick() }
                    .takeIf { this@run.isEnabled }
            )
        }

        rootView.apply {
            isFocusable = this@run.isEnabled
            isEnabled = this@run.isEnabled
            // Disabled rows get a null listener, so clicking them does nothing.
            setOnClickListener(getRootViewOnClickListener(property))
        }

        this@PropertyListItemViewMvcImpl.property = property
    }

    /**
     * The switch and the indicator always receive opposite flags, so they are never set to the
     * same visibility.
     */
    private fun setInProgressStateEnabled(enable: Boolean) {
        switchView.visibility = getVisibleOrGone(!enable)
        indicator.visibility = getVisibleOrGone(enable)
    }

    /**
     * The indicator stays up until the row is bound again; nothing in this listener hides it.
     */
    private fun getRootViewOnClickListener(property: Property) = View.OnClickListener {
        setInProgressStateEnabled(true)

        listeners.forEach { listener -> listener.onPropertyChange(property) }
    }.takeIf { property.isEnabled }
}
