// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth).
// Not the real library: a local, in-memory email-link sign-in with no network and no persistence.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Passwordless sign-in kept in memory. Sending a link logs it (tag "FirebaseAuth") instead of
 * emailing it. The link is the settings URL with a one-time random code in the "oobCode" query
 * parameter, and signing in with it works once, for the email it was sent to.
 */
public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final String CODE_PARAMETER = "oobCode";

    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    /** Unused codes, each mapped to the normalised email it was sent to. */
    private final Map<String, String> pendingCodes = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Null until a sign-in succeeds, and again after signOut().
     */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * "Sends" the link by logging it. Fails when the email has no '@', the settings are missing,
     * or the settings do not ask for the code to be handled in the app.
     */
    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new IllegalArgumentException("Invalid email: " + email));
        }
        if (settings == null || !settings.canHandleCodeInApp()) {
            return Tasks.forException(new IllegalArgumentException(
                    "Email link sign-in needs ActionCodeSettings with handleCodeInApp set to true"));
        }
        String code = newCode();
        pendingCodes.put(code, normalise(email));
        String link = Uri.parse(settings.getUrl()).buildUpon()
                .appendQueryParameter(CODE_PARAMETER, code)
                .build()
                .toString();
        Log.i(TAG, "Sign-in link for " + email + ": " + link);
        return Tasks.forResult(null);
    }

    /**
     * True when the link carries a sign-in code, whether or not that code is still valid.
     */
    public boolean isSignInWithEmailLink(String link) {
        return codeFrom(link) != null;
    }

    /**
     * Succeeds only with an unused code that was sent to this email. The code is then used up and
     * getCurrentUser() returns the user.
     */
    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        String code = codeFrom(link);
        if (code == null) {
            return Tasks.forException(new IllegalArgumentException("Not a sign-in link: " + link));
        }
        String sentTo = pendingCodes.get(code);
        if (sentTo == null) {
            return Tasks.forException(new IllegalStateException("Sign-in code is invalid or already used"));
        }
        if (email == null || !sentTo.equals(normalise(email))) {
            return Tasks.forException(new IllegalArgumentException("Sign-in link was not sent to " + email));
        }
        pendingCodes.remove(code);
        currentUser = new FirebaseUser(email.trim());
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private String newCode() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder code = new StringBuilder();
        for (byte b : bytes) {
            code.append(String.format(Locale.ROOT, "%02x", b));
        }
        return code.toString();
    }

    private static String codeFrom(String link) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        if (!uri.isHierarchical()) {
            return null;
        }
        String code = uri.getQueryParameter(CODE_PARAMETER);
        return code == null || code.isEmpty() ? null : code;
    }

    private static String normalise(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }
}
