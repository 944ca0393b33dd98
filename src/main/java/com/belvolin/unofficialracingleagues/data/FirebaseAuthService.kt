/*
 * Wraps Firebase passwordless email-link sign-in. sendLinkTo mails a sign-in link that points at
 * PathConstructor.passwordLessLink, and signInWith later completes sign-in with the same email and
 * the link the app received. Both methods report results asynchronously through their callback
 * interfaces, so callers must not assume an outcome when the call returns. Every instance shares
 * one FirebaseAuth held in the companion, so isSessionActive reflects sign-ins made through any
 * instance.
 */
package com.belvolin.unofficialracingleagues.data

import android.util.Log
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthService {

    companion object {
        private val TAG = FirebaseAuthService::class.simpleName
        /**
         * Created once when the companion first loads, then shared by every instance.
         */
        private val auth = FirebaseAuth.getInstance()
    }

    fun isSessionActive() = auth.currentUser != null

    interface SendLinkCallback {
        fun onErrorSendLink()
        fun onSuccessSendLink()
    }

    fun sendLinkTo(email: String, callback: SendLinkCallback) {
        val settings = ActionCodeSettings.newBuilder()
                .setUrl(PathConstructor.passwordLessLink)
                .setHandleCodeInApp(true)
                .setAndroidPackageName("com.belvolin.unofficialracingleagues", true, "23")
                .build()
        // The callback runs later, from the task's completion listener, and not before sendLinkTo
        // returns.
        auth.sendSignInLinkToEmail(email, settings)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "Successfully sent email link!")
                        callback.onSuccessSendLink()
                    } else {
                        Log.e(TAG, "Error sending email link with error: ${task.exception}")
                        callback.onErrorSendLink()
                    }
                }
    }

    interface SignInCallback {
        fun onErrorSignIn()
        fun onSuccessSignIn()
    }

    fun signInWith(email: String, link: String, callback: SignInCallback) {
        // A link that fails this format check never reaches the network, so onErrorSignIn is
        // called right away, before signInWith returns.
        if (auth.isSignInWithEmailLink(link)) {
            auth.signInWithEmailLink(email, link)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d(TAG, "Successfully signed in with email link!")
                            callback.onSuccessSignIn()
                        } else {
                            Log.e(TAG, "Error signing in with email link: $link", task.exception)
                            callback.onErrorSignIn()
                        }
                    }
        } else {
            Log.w(TAG, "Retrieved link is not valid for sign in: $link")
            callback.onErrorSignIn()
        }
    }

    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

}
