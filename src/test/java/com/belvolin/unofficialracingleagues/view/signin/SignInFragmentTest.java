/*
 * Robolectric tests of the sign-in screen reached through More > Administration. Links are counted
 * through the log: the sign-in service writes each sent link under the tag "FirebaseAuth" instead
 * of mailing it, so linksSent() is the number of those entries. Session and saved-email state are
 * set through AuthenticationServiceTest.signIn and StorageService before openSignIn(), so the form
 * finds them when it opens.
 */
package com.belvolin.unofficialracingleagues.view.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.AuthenticationServiceTest;
import com.belvolin.unofficialracingleagues.data.StorageService;
import com.belvolin.unofficialracingleagues.view.AdministrationActivity;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SignInFragmentTest extends AppTest {

    /**
     * Set by openSignIn; the other instance helpers read it, so openSignIn must run first.
     */
    private MainActivity activity;

    /** More > Administration, as the user opens it. */
    private EditText openSignIn() {
        activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_more);
        idle();
        tap(activity, "Administration");
        // The email field is returned so tests can type into it.
        return activity.findViewById(R.id.emailEditText);
    }

    private String error() {
        return ((TextView) activity.findViewById(R.id.errorTextView)).getText().toString();
    }

    private static String dialogText() {
        // Text of the message view in the newest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The action button: its "Sign in" text is also the screen's title. */
    private void signInButton() {
        // Found by id rather than by text, since its label changes between states and "Sign in"
        // would also match the title.
        activity.findViewById(R.id.actionButton).performClick();
        idle();
    }

    private static void assertLinkSentTo(String email) {
        assertEquals(1, linksSent());
        // The link carries a random code, so only the prefix before it is compared.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").get(0).msg.startsWith("Sign-in link for " + email + ": "));
    }

    private static int linksSent() {
        return ShadowLog.getLogsForTag("FirebaseAuth").size();
    }

    @Test
    public void sendsALinkToAValidEmailAndAsksToCheckTheMail() {
        openSignIn().setText("dan@league.example");
        tap(activity, "Send sign-in link");

        assertLinkSentTo("dan@league.example");
        assertEquals(activity.getString(R.string.signInCheckEmail), dialogText());
    }

    @Test
    public void refusesAnEmptyThenAnInvalidEmailBeforeLookingAtTheSession() {
        // A live session exists here, yet the assertions show the email is validated before the
        // session is considered.
        AuthenticationServiceTest.signIn("dan@league.example");
        StorageService.INSTANCE.setSignedInBefore(false); // an editable form with an active session
        // Baseline count, so only links logged after this point are compared.
        int sent = linksSent();
        EditText email = openSignIn();
        tap(activity, "Send sign-in link");
        assertEquals(activity.getString(R.string.signInProvideEmail), error());

        email.setText("dan@league");
        tap(activity, "Send sign-in link");
        assertEquals(activity.getString(R.string.invalidEmail), error());
        // Neither rejected input starts an activity or logs a link.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(sent, linksSent());
    }

    @Test
    public void anActiveSessionOpensTheAdministrationWithoutSendingALink() {
        AuthenticationServiceTest.signIn("dan@league.example");
        int sent = linksSent();
        openSignIn();
        signInButton();

        // With a live session the button starts AdministrationActivity and finishes the main
        // activity, and the link count stays the same.
        assertEquals(AdministrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(sent, linksSent());
    }

    @Test
    public void aSavedEmailIsLockedUntilUseAnotherAccountAndGetsTheSessionExpiredText() {
        // A saved email together with signedInBefore puts the form in the returning state:
        // prefilled and disabled.
        StorageService.INSTANCE.setSignInEmail("dan@league.example");
        StorageService.INSTANCE.setSignedInBefore(true);
        EditText email = openSignIn();
        assertEquals("dan@league.example", email.getText().toString());
        assertFalse(email.isEnabled());

        signInButton();
        assertLinkSentTo("dan@league.example");
        // A returning user gets the session-expired version of the check-email message.
        assertEquals(activity.getString(R.string.signInCheckEmailSessionExpired), dialogText());

        tap(activity, "Use another account");
        assertEquals("", email.getText().toString());
        assertTrue(email.isEnabled());
        assertEquals("Send sign-in link", ((TextView) activity.findViewById(R.id.actionButton)).getText().toString());
        // Use another account clears and re-enables the field, restores the send label and forgets
        // the saved email.
        assertNull(StorageService.INSTANCE.getSignInEmail());
    }
}
