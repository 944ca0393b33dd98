/*
 * Holds a league record from Firebase; history nests further League entries keyed by string.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class League(val name: String? = null,
             val image: String? = null,
             val season: Int = 0,
             val history: Map<String, League>? = null)
