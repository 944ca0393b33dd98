/*
 * Main screen activity: on creation it binds a shared NavigationController to itself and to an
 * optional screen name taken from the launching Intent. The controller then handles race, league
 * and More-menu selections and gets the first chance at Back. The activity also checks the
 * launching Intent for a Firebase Dynamic Link. When one is present, its full URL goes to
 * AuthenticationService.signInWith, and a successful sign-in replaces this activity with
 * AdministrationActivity, while a failure shows a toast. The progress bar is visible only while
 * that sign-in is pending.
 */
package com.belvolin.unofficialracingleagues.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.AuthenticationService;
import com.belvolin.unofficialracingleagues.view.changeleague.ChangeLeagueFragment;
import com.belvolin.unofficialracingleagues.view.changeleague.OnLeagueSelected;
import com.belvolin.unofficialracingleagues.view.controller.ControllerFactory;
import com.belvolin.unofficialracingleagues.view.controller.NavigationController;
import com.belvolin.unofficialracingleagues.view.copyrights.CopyrightsFragment;
import com.belvolin.unofficialracingleagues.view.more.OnMoreItemSelected;
import com.belvolin.unofficialracingleagues.view.races.OnRaceSelected;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.rules.RulesFragment;
import com.belvolin.unofficialracingleagues.view.signin.SignInFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivity extends AppCompatActivity implements OnRaceSelected, OnMoreItemSelected,
        OnLeagueSelected {
    /**
     * Intent extra key whose string value names the screen the navigation controller should show
     * first.
     */
    public static final String SCREEN_NAME_KEY = "screenName";
    private static final String TAG = MainActivity.class.getSimpleName();
    private NavigationController navigationController;   //View Controller Pattern
    private AuthenticationService service;
    private ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        // The controller comes from a factory singleton and must be bound to this activity before
        // any callback below calls it.
        navigationController = ControllerFactory.getInstance().getNavigationController();
        navigationController.bind( this, extractScreenNameFromIntent() );

        service = new AuthenticationService();

        progressBar = findViewById( R.id.progress_bar );
        // Hidden until a deep-link sign-in starts; INVISIBLE keeps its layout space, so the screen
        // does not shift when it appears.
        progressBar.setVisibility( View.INVISIBLE );

        // Runs last, so progressBar and service are already set when the asynchronous listeners
        // use them.
        handleDeepLink();
    }

    @Override
    public void onBackPressed() {
        // The activity's default Back runs only when the controller reports that it did not handle
        // the press.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext( Context newBase ) {
        // Wrapping the base context lets ViewPump intercept view inflation; this has to happen
        // here, before onCreate inflates any layout.
        super.attachBaseContext( ViewPumpContextWrapper.wrap( newBase ) );
    }

    @Override
    public void onRaceSelected( RaceViewModel raceViewModel ) {
        navigationController.openFullScreenRaceDetailsFragment( raceViewModel );
    }

    @Override
    public void onLeagueSelected( String league ) {
        // The current screen is popped through the controller's Back handling before home is
        // opened.
        navigationController.onBackPressed();
        navigationController.openHomeScreen();
    }

    @Override
    public void onMoreItemSelected( MoreItem selectedItem ) {
        // FEEDBACK leaves the app through an email chooser; every other option opens a fragment
        // full screen through the controller.
        switch (selectedItem) {
            case RULES:
                RulesFragment rulesFragment = new RulesFragment();
                navigationController.openFullScreenFragment( rulesFragment );
                break;
            case ADMINISTRATION:
                SignInFragment signInFragment = new SignInFragment();
                navigationController.openFullScreenFragment( signInFragment );
                break;
            case CHANGE_LEAGUE:
                ChangeLeagueFragment changeLeagueFragment = new ChangeLeagueFragment();
                navigationController.openFullScreenFragment( changeLeagueFragment );
                break;
            case FEEDBACK:
                sendFeedbackEmail();
                break;
            case COPYRIGHTS:
                CopyrightsFragment copyrightsFragment = new CopyrightsFragment();
                navigationController.openFullScreenFragment( copyrightsFragment );
        }

    }

    /**
     * Returns null when the Intent has no extras or lacks the key, and the controller is then
     * bound with a null screen name.
     */
    private String extractScreenNameFromIntent() {
        String screenName = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey( SCREEN_NAME_KEY )) {
            screenName = extras.getString( SCREEN_NAME_KEY );
        }
        return screenName;
    }

    private void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the recipient is passed
        // in EXTRA_EMAIL as a one-element array.
        Intent intent = new Intent( Intent.ACTION_SENDTO );
        intent.setType( "text/plain" );
        intent.setData( Uri.parse( "mailto:" ) );
        intent.putExtra( Intent.EXTRA_EMAIL, new String[]{"feedback" +
                "@league-app" +
                ".example"} );
        // The result looks like "<emailSubject> - <maker> <model> - Android <release>", so each
        // report carries the sender's device details.
        String feedbackSubject = getString( R.string.emailSubject ) + " - " + Build
                .MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE;
        intent.putExtra( Intent.EXTRA_SUBJECT, feedbackSubject );
        // A chooser lets the user pick the email app instead of relying on a default handler.
        startActivity( Intent.createChooser( intent, "" ) );
    }

    private void handleDeepLink() {
        // getDynamicLink resolves asynchronously; the listeners are registered with this activity
        // so that Play services removes them when the activity stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink( getIntent() )
                .addOnSuccessListener( this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess( PendingDynamicLinkData data ) {
                        // data is null when the app was opened without a dynamic link, so a normal
                        // launch never starts a sign-in.
                        if (data != null) {
                            Uri deepLink = data.getLink();

                            progressBar.setVisibility( View.VISIBLE );
                            // The whole link URL, not just part of it, is passed to the sign-in
                            // service.
                            service.signInWith( deepLink.toString(), new AuthenticationService
                                    .SignInCallback() {
                                @Override
                                public void onSuccessSignIn() {
                                    progressBar.setVisibility( View.INVISIBLE );
                                    // Go to the administration screen:
                                    Intent intent = new Intent( MainActivity.this, AdministrationActivity.class );
                                    startActivity( intent );
                                    // Finishing drops the main screen, so Back from administration
                                    // does not return to it.
                                    finish();
                                }

                                @Override
                                public void onErrorSignIn( String message ) {
                                    // The user sees a fixed localized string rather than the
                                    // message passed in by the service.
                                    Toast.makeText( MainActivity.this,
                                            getString( R.string.signInUnableToSignIn ),
                                            Toast.LENGTH_LONG )
                                            .show();
                                    progressBar.setVisibility( View.INVISIBLE );
                                }
                            } );
                        }
                    }
                } )
                .addOnFailureListener( this, new OnFailureListener() {
                    @Override
                    public void onFailure( Exception e ) {
                        // A failure to resolve the link is only logged; the screen already bound
                        // by the controller stays as it is.
                        Log.w( TAG, "getDynamicLink:onFailure", e );
                    }
                } );
    }
}
