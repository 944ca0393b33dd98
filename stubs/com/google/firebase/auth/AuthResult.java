// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth).
// Not the real library: the project only uses it as the result type of a sign-in Task.
package com.google.firebase.auth;

/**
 * Result of a successful sign-in. The signed-in user is read from FirebaseAuth.getCurrentUser().
 */
public class AuthResult {

    AuthResult() {
    }
}
