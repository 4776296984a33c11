package com.mivonia.utils.version

/**
 * Version value holder parsed from a semver-style string ("1.0.0-beta1-release").
 */
data class Version(
        val mainVersion: Int,
        val subVersion: Int,
        val buildVersion: Int,
        val suffixes: List<String>?
) : Comparable<Version> {
    /**
     * Orders by main, then sub, then build; suffixes are ignored, so 1.10.0 > 1.9.5 and
     * 1.2.3-debug compares as 0 against 1.2.3.
     */
    override fun compareTo(other: Version): Int {
        if (mainVersion < other.mainVersion) return -1
        else if (mainVersion > other.mainVersion) return 1
        if (subVersion < other.subVersion) return -1
        else if (subVersion > other.subVersion) return 1
        if (buildVersion < other.buildVersion) return -1
        else if (buildVersion > other.buildVersion) return 1
        return 0
    }

    /** Gets a value indicating whether this instance is debug. */
    private val isDebug: Boolean get() = suffixes?.contains("debug") ?: false

    /** Gets a value indicating whether this instance is development. */
    private val isDevelopment: Boolean get() = suffixes?.contains("development") ?: false

    /** Gets a value indicating whether this instance is release. */
    private val isRelease: Boolean get() = !isDebug && !isDevelopment

    /** Is this the invalid {@link #empty()} Version? */
    val isInvalid get() = mainVersion == -1


    /** Hash Function based on main/sub/build versions and the development flag */
    override fun hashCode(): Int {
        var result = mainVersion
        result = 31 * result + subVersion
        result = 31 * result + buildVersion
        result = 31 * result + isDevelopment.hashCode()
        return result
    }

    /** Are two Versions of the same type? */
    fun isValidCompare(other: Version) =
            !isDevelopment && (isDebug == other.isDebug || isRelease == other.isRelease)

    /** Equals Function based on main/sub/build versions */
    override fun equals(other: Any?): Boolean =
            when (other) {
                is Version -> isDevelopment == other.isDevelopment &&
                        (isDebug == other.isDebug || isRelease == other.isRelease) && 0 == compareTo(other)
                else -> false
            }
    override fun toString(): String {
        val medianSuffix = suffixes?.joinToString(separator = "-")
        // Suffixes are joined back with dashes, so the parsed example prints as
        // "1.0.0-beta1-release"; null suffixes print as just "1.0.0".
        return "$mainVersion.$subVersion.$buildVersion${medianSuffix?.let { "-$medianSuffix" } ?: ""}"
    }

    companion object {
        /**
         * Parse a version string into a Version object
         */
        fun from(versionString: String): Version {
            return try {
                val medianVals = versionString.split("-")
                if (medianVals.isEmpty()) {
                    throw VersionParseException("Cannot parse version: $versionString")
                }

                // Every dash-separated piece after the first is a suffix, in order:
                // "1.0.0-beta1-release" gives ["beta1", "release"]. With no dash, suffixes is null
                // rather than an empty list.
                val suffixes = if (medianVals.size >= 2) //NOLINT(MagicNumber)
                    medianVals.subList(1, medianVals.size)
                else null

                val basicParts = medianVals[0].split(".")

                if (basicParts.size != 3) {
                    throw VersionParseException("Cannot parse version: $versionString")
                }

                val main = basicParts[0].toInt()
                val sub = basicParts[1].toInt()
                val build = basicParts[2].toInt()

                Version(main, sub, build, suffixes)
            }
            catch (e: RuntimeException) {
                throw VersionParseException("Cannot parse version: $versionString")
            }
        }

        /**
         * A empty version object with fields set to -1
         */
        val empty: Version = Version(-1, -1, -1, null)

        /** A version object that should NOT be updated */
        val neverUpdate: Version = Version(1000, 1000, 1000, null) // NOLINT(MagicNumber)
    }
}
