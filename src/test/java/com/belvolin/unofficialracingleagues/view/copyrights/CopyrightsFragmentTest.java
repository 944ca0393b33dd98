package com.belvolin.unofficialracingleagues.view.copyrights;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;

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
    public void aDatabaseErrorShowsTheNoCopyrightsToast() {
        MainActivity activity = startMain();
        deny("/copyrights");
        openMore(activity, "Copyrights");
        assertEquals("Unable to load the copyrights", latestToast());
    }
}
