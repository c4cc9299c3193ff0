/*
 * Passes each forced-update notice to the listeners registered when the call is made.
 */
package com.elrevex.onlineresults.manager

/** Delivers forced-update notices to the screens registered for them. */
object UpdateManager {
    interface UpdateListener {
        fun onForceUpdate(title: String, message: String, url: String)
    }

    private val listeners = mutableSetOf<UpdateListener>()

    fun register(listener: UpdateListener) {
        listeners.add(listener)
    }

    fun unregister(listener: UpdateListener) {
        listeners.remove(listener)
    }

    fun forceUpdate(title: String, message: String, url: String) {
        // Iterating a copy lets a listener unregister itself from within onForceUpdate.
        listeners.toList().forEach { it.onForceUpdate(title, message, url) }
    }
}
