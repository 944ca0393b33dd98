package com.belvolin.unofficialracingleagues.view.copyrights;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

import java.util.Arrays;

public class CopyrightsFragmentTest extends Screens {

    @Test
    public void showsTheCopyrightsText() {
        MainActivity activity = startMain();
        openMore(activity, "Copyrights");
        assertEquals(Arrays.asList("Copyrights", "Test copyrights text"), texts(fullScreen(activity)));
    }

    @Test
    public void missingCopyrightsShowTheNoCopyrightsToast() {
        MainActivity activity = startMain();
        FirebaseDatabase.getInstance().load("{}");
        openMore(activity, "Copyrights");
        assertEquals("Unable to load the copyrights", latestToast());
    }

    @Test
    public void aDatabaseErrorShowsTheNoCopyrightsToast() {
        MainActivity activity = startMain();
        deny("/copyrights");
        openMore(activity, "Copyrights");
        assertEquals("Unable to load the copyrights", latestToast());
    }
}
