/*
 * Shared base for the Robolectric tests. Before each test, setUpData reloads the league data from
 * league.json into FirebaseDatabase, subscribes to clean-league and signs out, so no test sees
 * another's changes. Helpers drive the UI: idle runs the main looper forward, texts collects
 * visible text, tap clicks by text, and deny makes the database refuse one path. idle is what
 * delivers posted callbacks and listener results, so tests call it after each action, as tap does
 * itself.
 */
package com.belvolin.unofficialracingleagues;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvolin.unofficialracingleagues.business.AuthenticationService;
import com.belvolin.unofficialracingleagues.data.StorageService;
import com.belvolin.unofficialracingleagues.view.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's tests: the database stand-in holds the tests' league data (league.json), the
 * default league is selected and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public abstract class AppTest {

    @Before
    public void setUpData() throws Exception {
        // A deny from an earlier test would otherwise still block its path, since system
        // properties outlive a single test.
        System.clearProperty("firebase.database.denied");
        try (InputStream in = AppTest.class.getResourceAsStream("/league.json")) {
            FirebaseDatabase.getInstance().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        StorageService.INSTANCE.setSubscribedLeagueId("clean-league");
        new AuthenticationService().deleteCredentials();
    }

    /** Makes the database refuse every request touching the path, as a security rule would. */
    protected static void deny(String path) {
        // One property holds one path, so a second deny replaces the first rather than adding to
        // it.
        System.setProperty("firebase.database.denied", path);
    }

    /** Runs the posted work and the frames that are due. */
    protected static void idle() {
        // Moves the main looper's clock 500 ms forward and runs every task due by then, including
        // tasks delayed within that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // screens add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out; texts come in depth-first order, each parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the shown view with that text, or the nearest of its parents that listens for taps. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No view shows \"" + text + "\" in " + texts(root));
        }
        // Walks up from the matched text to the first view with a click listener; for example,
        // tapping a label inside a clickable row clicks the row. If no view has a listener, the
        // climb stops at the top view of the hierarchy, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text exactly, case included, so "Race" does not match
        // "Races".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                // The first match in depth-first order wins, so when two visible views show the
                // same text, the one earlier in the layout is tapped.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
