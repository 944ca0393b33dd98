/*
 * Holds one race record from Firebase, with lap record and pole stored as nested Time objects and
 * dates as Long numbers.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Defaults let Firebase build it without arguments, and extra stored keys are ignored.
 */
@IgnoreExtraProperties
class Race(val appealUrl: String? = null,
           val circuit: String? = null,
           val driverInviteDate: Long = 0,
           val flag: String? = null,
           val lapRecord: Time? = null,
           val name: String? = null,
           val pole: Time? = null,
           val qualifyingStartDate: Long = 0,
           val reserveInviteDate: Long = 0,
           val round: Int = 0,
           val startDate: Long = 0,
           val tyres: List<String>? = null,
           val winner: String? = null)
