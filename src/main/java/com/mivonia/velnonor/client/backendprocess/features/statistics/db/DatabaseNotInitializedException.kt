/*
 * Thrown when the statistics DAO is read before initializeDb has run.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import java.io.IOException

class DatabaseNotInitializedException : IOException()
