package com.mivonia.velnonor.client.clientprocess.common.permissions

import androidx.annotation.VisibleForTesting

@VisibleForTesting
data class PermissionsInfo(val permissions: Array<String>, var flags: IntArray) {
    override fun equals(other: Any?): Boolean { //toDo: remove?
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PermissionsInfo

        if (!permissions.contentEquals(other.permissions)) return false
        if (!flags.contentEquals(other.flags)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permissions.contentHashCode()
        result = 31 * result + flags.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionsInfo(permissions=${permissions.contentToString()}, flags=${flags.contentToString()})"
    }
}
