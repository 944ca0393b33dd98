/*
 * Holds a tyre record from Firebase; unlike the other properties, id is mutable, so it can be set
 * after construction.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class Tyre(var id: String? = null,
           val abbreviation: String? = null,
           val color: String? = null,
           val name: String? = null,
           val order: Int = 0,
           val type: String? = null)
