/*
 * Holds a named rule with its list of text items from Firebase.
 */
package com.belvolin.unofficialracingleagues.business.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class Rule(val name: String? = null,
           val items: List<String>? = null)
