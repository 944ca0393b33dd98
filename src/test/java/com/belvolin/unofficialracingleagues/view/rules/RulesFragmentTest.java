/*
 * Robolectric tests of the rules screen opened from the More menu: each rule title is followed by
 * its items, and a refused read shows a toast.
 */
package com.belvolin.unofficialracingleagues.view.rules;

import static org.junit.Assert.assertEquals;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.belvolin.unofficialracingleagues.view.Screens;

import org.junit.Test;

import java.util.Arrays;

public class RulesFragmentTest extends Screens {

    @Test
    public void showsOneSectionPerRuleWithItsItems() {
        MainActivity activity = startMain();
        openMore(activity, "Rules");
        assertEquals(Arrays.asList("Conduct", "Be fair", "No ramming", "Points", "25 for a win"),
                texts(activity.findViewById(R.id.rule_list)));
    }

    @Test
    public void aDatabaseErrorShowsTheNoRulesToast() {
        MainActivity activity = startMain();
        // Set after startMain but before Rules opens, which is when this test expects the rules
        // read to fail.
        deny("/leagues/clean-league/rules");
        openMore(activity, "Rules");
        assertEquals("Unable to load the rules", latestToast());
    }
}
