/*
 * Holds one driver record as read from the Firebase Realtime Database.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Defaults on every parameter give Firebase a no-argument constructor, and stored keys with no
 * matching property are ignored.
 */
@IgnoreExtraProperties
class Driver(val birthDate: Long = 0,
             val birthPlace: String? = null,
             val country: String? = null,
             val flag: String? = null,
             val incidents: Int = 0,
             val name: String? = null,
             val points: Int = 0,
             val psnId: String? = null,
             val team: String? = null,
             val warnings: Int = 0,
             val worldChampionships: Int = 0)
