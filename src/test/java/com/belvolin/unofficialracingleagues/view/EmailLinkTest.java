/*
 * Opens MainActivity with a view intent that carries a sign-in link from
 * AuthenticationServiceTest.sendLink. A link whose code was sent, together with the saved email,
 * starts AdministrationActivity and finishes MainActivity. A changed code or a missing saved email
 * shows the sign-in toast and leaves the activity where it is.
 */
package com.belvolin.unofficialracingleagues.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belvolin.unofficialracingleagues.AppTest;
import com.belvolin.unofficialracingleagues.business.AuthenticationServiceTest;
import com.belvolin.unofficialracingleagues.data.StorageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EmailLinkTest extends AppTest {

    private static MainActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs queued main-looper work so the sign-in result has arrived before the caller
        // asserts.
        idle();
        return activity;
    }

    @Test
    public void theEmailedLinkSignsInAndOpensTheAdministration() {
        MainActivity activity = open(AuthenticationServiceTest.sendLink("dan@league.example"));

        assertEquals(AdministrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkThatWasNotSentOrNoSavedEmailCannotSignIn() {
        String link = AuthenticationServiceTest.sendLink("dan@league.example");
        // Putting a 0 in front of the code gives a code that was never sent.
        assertRefused(open(link.replace("oobCode=", "oobCode=0")), 1);

        StorageService.INSTANCE.setSignInEmail(null);
        assertRefused(open(link), 2);
    }

    private static void assertRefused(MainActivity activity, int toasts) {
        // The toast count adds up over the whole test, so the second refusal expects 2.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("Unable to sign in", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
