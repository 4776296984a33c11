/*
 * Keeps a process-wide count of user interactions, which a reader drains by fetching it.
 */
package com.mivonia.utils.hardware.statistics

class UserInteractionStatReader {

    companion object {

        private var userInteractionCount: Int = 0

        // Reading the count resets it to zero.
        @JvmStatic
        fun getUserInteractionCount(): Int {
            val count = userInteractionCount
            userInteractionCount = 0
            return count
        }

        @JvmStatic
        fun setUserInteractionCount(userInteractionCount: Int) {
            // Qualifying the assignment with the class name separates the field from the parameter
            // of the same name.
            UserInteractionStatReader.userInteractionCount = userInteractionCount
        }

        @JvmStatic
        fun increaseUserInteractionCount(){
            // The inner read resets the count to 0, then old plus one is written back, so 4
            // becomes 5.
            setUserInteractionCount(getUserInteractionCount()+1)
        }
    }
}
