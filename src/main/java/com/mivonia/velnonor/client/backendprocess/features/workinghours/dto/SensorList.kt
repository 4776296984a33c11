package com.mivonia.velnonor.client.backendprocess.features.workinghours.dto

import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkDay

/**
 * The "days" list of the legacy working hours command: one WorkDay per stay-on day, matched by
 * its key ("MON" … "SUN").
 */
class SensorList : ArrayList<WorkDay>()
