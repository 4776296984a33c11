/*
 * Thrown by Version.from whenever a version string cannot be parsed.
 */
package com.mivonia.utils.version

class VersionParseException(message: String): IllegalStateException(message)
