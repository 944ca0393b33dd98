/*
 * Wraps the email-link sign-in flow and keeps its state in StorageService between steps.
 * sendLinkTo stores the email only once the link has been sent, and signInWith reads that stored
 * email back to finish sign-in with the link, so a link must have been sent first. A successful
 * sign-in sets the signedInBefore flag. Failures from FirebaseAuthService are turned into
 * localized messages. deleteCredentials clears both stored values and signs out.
 */
package com.belvolin.unofficialracingleagues.business

import android.content.Context
import com.belvolin.unofficialracingleagues.R
import com.belvolin.unofficialracingleagues.data.FirebaseAuthService
import com.belvolin.unofficialracingleagues.data.StorageService
import com.belvolin.unofficialracingleagues.view.MyApplication

class AuthenticationService {

    private val firebaseAuthService: FirebaseAuthService = FirebaseAuthService()
    /**
     * The application context is used only to resolve error strings, so no Activity is needed.
     */
    private val context: Context = MyApplication.getAppContext()

    interface SendLinkCallback {
        fun onSuccessSentLink()
        fun onErrorSentLink(errorMessage: String)
    }

    interface SignInCallback {
        fun onSuccessSignIn()
        fun onErrorSignIn(errorMessage: String)
    }

    fun isSessionActive(): Boolean {
        return firebaseAuthService.isSessionActive()
    }

    fun signedInBefore(): Boolean {
        return StorageService.signedInBefore
    }

    fun savedEmail(): String? {
        return StorageService.signInEmail
    }

    fun sendLinkTo(email: String, sendLinkCallback: SendLinkCallback) {
        firebaseAuthService.sendLinkTo(email, object : FirebaseAuthService.SendLinkCallback {
            override fun onSuccessSendLink() {
                // The email is saved only after the link goes out, because signInWith takes the
                // email from storage and not from its caller.
                StorageService.signInEmail = email
                sendLinkCallback.onSuccessSentLink()
            }

            override fun onErrorSendLink() {
                sendLinkCallback.onErrorSentLink(context.getString(R.string.signInUnableToSendLink))
            }
        })
    }

    fun signInWith(link: String, callback: SignInCallback) {
        // This is null when no email was stored or after deleteCredentials, and then the sign-in
        // error is reported without calling Firebase.
        var email = StorageService.signInEmail
        if (email == null) {
            callback.onErrorSignIn(context.getString(R.string.signInUnableToSignIn))
        } else {
            firebaseAuthService.signInWith(email, link, object : FirebaseAuthService.SignInCallback {
                override fun onSuccessSignIn() {
                    // The flag is set only after Firebase accepts the link, and signedInBefore
                    // returns it.
                    StorageService.signedInBefore = true
                    callback.onSuccessSignIn()
                }

                override fun onErrorSignIn() {
                    callback.onErrorSignIn(context.getString(R.string.signInUnableToSignIn))
                }
            })
        }
    }

    /**
     * The stored email is cleared, so any later signInWith fails until a new link is sent.
     */
    fun deleteCredentials() {
        StorageService.signInEmail = null
        StorageService.signedInBefore = false
        firebaseAuthService.signOut()
    }

}
