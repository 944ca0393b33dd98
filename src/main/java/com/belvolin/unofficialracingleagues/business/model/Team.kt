/*
 * Holds a team record from Firebase, which TeamMapper turns into a TeamViewModel; abbreviation and
 * colorHex must be present for that mapping to succeed.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class Team(val abbreviation: String? = null,
           val basedIn: String? = null,
           val colorHex: String? = null,
           val drivers: List<String>? = null,
           val flag: String? = null,
           val image: String? = null,
           val name: String? = null,
           val points: Int = 0,
           val powerUnit: String? = null)
