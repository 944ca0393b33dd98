/*
 * Starts the administration activity through AdminTest, checks its three options, opens each one
 * and backs out, then taps the floating button. Each option's screen starts with its own title,
 * back leaves an empty screen, and the button starts MainActivity while finishing the admin
 * activity.
 */
package com.belvolin.unofficialracingleagues.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvolin.unofficialracingleagues.AdminTest;
import com.belvolin.unofficialracingleagues.R;

import org.junit.Test;

import java.util.Arrays;

public class AdministrationActivityTest extends AdminTest {

    @Test
    public void optionsOpenTheirScreensBackReturnsToTheListAndTheFabToMain() {
        startAdmin();
        assertEquals(Arrays.asList("Races", "Driver standings", "Constructor standings"),
                texts(admin.findViewById(R.id.administrationOptions)));

        for (String option : Arrays.asList("Races", "Driver standings", "Constructor standings")) {
            open(option);
            assertEquals(option, screen().get(0));
            admin.onBackPressed();
            idle();
            // An empty list shows that back removed the option's screen rather than leaving it
            // behind.
            assertEquals(Arrays.asList(), screen());
        }

        admin.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(admin).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(admin.isFinishing());
    }
}
