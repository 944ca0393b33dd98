/*
 * Keeps small user settings in a private SharedPreferences file: the subscribed league id, the
 * email used for link sign-in, and whether the user has signed in before. Each getter reads the
 * stored value on every access. Each setter writes through apply, which updates the in-memory
 * value at once and saves to disk asynchronously.
 */
package com.belvolin.unofficialracingleagues.data

import android.content.Context
import com.belvolin.unofficialracingleagues.view.MyApplication

object StorageService {

    private const val LEAGUE_KEY = "LEAGUE_KEY"
    private const val SIGNED_IN_BEFORE_KEY = "SIGNED_IN_BEFORE_KEY"
    private const val EMAIL_KEY = "EMAIL_KEY"
    private const val DEFAULT_LEAGUE = "clean-league"
    /**
     * Resolved when the object first loads, so the application context must already be available
     * by then.
     */
    private val sharedPreferences = MyApplication.getAppContext().
            getSharedPreferences("com.belvolin.unofficialracingleagues", Context.MODE_PRIVATE)

    /**
     * Returns clean-league when nothing is stored. Assigning null acts as removing the key, so the
     * next read returns the default again.
     */
    var subscribedLeagueId: String?
        get() = sharedPreferences.getString(LEAGUE_KEY, DEFAULT_LEAGUE)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(LEAGUE_KEY, value)
            editor.apply()
        }

    /**
     * Reads as null until an email has been stored.
     */
    var signInEmail: String?
        get() = sharedPreferences.getString(EMAIL_KEY, null)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(EMAIL_KEY, value)
            editor.apply()
        }

    var signedInBefore: Boolean
        get() = sharedPreferences.getBoolean(SIGNED_IN_BEFORE_KEY, false)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(SIGNED_IN_BEFORE_KEY, value)
            editor.apply()
        }

}
