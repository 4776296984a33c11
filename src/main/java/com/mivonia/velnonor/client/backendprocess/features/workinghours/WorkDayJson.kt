/*
 * Named list type of WorkDay entries that Gson can deserialize into directly.
 */
package com.mivonia.velnonor.client.backendprocess.features.workinghours

class WorkDayJson : ArrayList<WorkDay>()
