/*
 * Exercises AuthenticationService against the data and sign-in state set up by AppTest: sending a
 * link, signing in with it and clearing credentials. Result records whichever callback fired last.
 * run hands a Result to one call, idles so the callback arrives, and returns what it recorded, or
 * null if nothing fired. sendLink and signIn are public static so other tests can sign a user in
 * the way the app does.
 */
package com.belvolin.unofficialracingleagues.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.data.StorageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.Consumer;

public class AuthenticationServiceTest extends AppTest {

    /** Records what the service reports: "sent", "signed in" or the error message. */
    private static class Result implements AuthenticationService.SendLinkCallback,
            AuthenticationService.SignInCallback {
        String value;

        @Override public void onSuccessSentLink() { value = "sent"; }
        @Override public void onErrorSentLink(String message) { value = message; }
        @Override public void onSuccessSignIn() { value = "signed in"; }
        @Override public void onErrorSignIn(String message) { value = message; }
    }

    /** Sends a sign-in link to the email and returns the link the auth stand-in logged. */
    public static String sendLink(String email) {
        new AuthenticationService().sendLinkTo(email, new Result());
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        // The link is whatever follows the first ": " in the last FirebaseAuth log entry; for
        // "link: abc" the result is "abc".
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.indexOf(": ") + 2);
    }

    /** Signs in by an emailed link, as the user does. */
    public static void signIn(String email) {
        new AuthenticationService().signInWith(sendLink(email), new Result());
        idle();
    }

    private static String run(Consumer<Result> call) {
        Result result = new Result();
        call.accept(result);
        idle();
        return result.value;
    }

    @Test
    public void storesTheEmailAndTheSignInOnlyOnSuccessAndDeleteCredentialsClearsThem() {
        AuthenticationService service = new AuthenticationService();
        String link = sendLink("dan@league.example");
        assertEquals("dan@league.example", service.savedEmail());

        // A failed send must leave the previously saved email in place.
        assertEquals("Unable to send the sign-in link", run(r -> service.sendLinkTo("nobody", r)));
        assertEquals("dan@league.example", service.savedEmail());

        // Appending a character gives a link other than the one sent, so sign-in fails and no
        // sign-in state is set.
        assertEquals("Unable to sign in", run(r -> service.signInWith(link + "0", r)));
        assertFalse(service.signedInBefore());
        assertFalse(service.isSessionActive());

        // The link from the first send still works after the failed send in between.
        assertEquals("signed in", run(r -> service.signInWith(link, r)));
        assertTrue(service.signedInBefore());
        assertTrue(service.isSessionActive());

        service.deleteCredentials();
        assertNull(StorageService.INSTANCE.getSignInEmail());
        assertFalse(service.signedInBefore());
        assertFalse(service.isSessionActive());
    }
}
