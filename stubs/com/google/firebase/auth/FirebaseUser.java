// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth).
// Not the real library: a small replacement holding only what this project uses.
package com.google.firebase.auth;

/**
 * The signed-in user, known only by email address.
 */
public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
