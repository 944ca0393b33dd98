/*
 * Pairs a driver with a time value for a Race's lap record or pole.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class Time(val driver: String? = null,
           val time: Double = 0.0)
