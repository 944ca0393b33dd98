/*
 * Hosts the administration area: an options list whose adapter reports choices back to this
 * activity, which puts the matching list fragment into the administrationScreen container. The
 * same activity receives picks from those lists (a race with its drivers, or a single driver) and
 * replaces the container again with a detail fragment. Every swap is added to the back stack, so
 * Back steps from detail to list to the options screen. The floating button leaves for the main
 * activity and finishes this one.
 */
package com.belvolin.unofficialracingleagues.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.AuthenticationService;
import com.belvolin.unofficialracingleagues.view.administration.OnAdministrationOptionSelected;
import com.belvolin.unofficialracingleagues.view.administration.adapter.AdministrationOptionsViewAdapter;
import com.belvolin.unofficialracingleagues.view.driverDetails.AdminDriverDetailsFragment;
import com.belvolin.unofficialracingleagues.view.driverDetails.OnAdminDriverSelected;
import com.belvolin.unofficialracingleagues.view.racedetails.AdminRaceDetailsFragment;
import com.belvolin.unofficialracingleagues.view.races.AdminRaceListFragment;
import com.belvolin.unofficialracingleagues.view.races.OnAdminRaceSelected;
import com.belvolin.unofficialracingleagues.view.races.OnRaceSelected;
import com.belvolin.unofficialracingleagues.view.races.viewmodel.RaceViewModel;
import com.belvolin.unofficialracingleagues.view.standings.AdminDriverStandingsFragment;
import com.belvolin.unofficialracingleagues.view.standings.AdminTeamStandingsFragment;
import com.belvolin.unofficialracingleagues.view.standings.viewmodel.DriverViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class AdministrationActivity extends AppCompatActivity
        implements OnAdministrationOptionSelected, OnRaceSelected, OnAdminRaceSelected, OnAdminDriverSelected {

    private AuthenticationService service;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_administration );

        service = new AuthenticationService();

        RecyclerView optionsList = findViewById( R.id.administrationOptions );
        optionsList.setLayoutManager( new LinearLayoutManager( this ) );
        // The activity itself is handed to the adapter twice, so the adapter can use it both as a
        // context and as the option listener it implements.
        optionsList.setAdapter( new AdministrationOptionsViewAdapter( this, this ) );

        FloatingActionButton fab = findViewById( R.id.fab );
        fab.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                Intent intent = new Intent( AdministrationActivity.this, MainActivity.class );
                startActivity( intent );
                // finish() removes this activity from the task, so pressing Back on the main
                // screen does not return to administration.
                finish();
            }
        } );
    }

    @Override
    public void onAdministrationOptionItemSelected( AdministrationOptionItem selectedItem ) {
        // Each option replaces whatever currently fills administrationScreen and labels its
        // back-stack entry; a value with no case here leaves the screen unchanged.
        switch (selectedItem) {
            case RACES:
                AdminRaceListFragment adminFragment = new AdminRaceListFragment();
                getSupportFragmentManager().beginTransaction().replace( R.id.administrationScreen,
                        adminFragment )
                        .addToBackStack( "raceList" )
                        .commit();
                break;
            case DRIVERS:
                AdminDriverStandingsFragment adminDriverStandingsFragment =
                        new AdminDriverStandingsFragment();
                getSupportFragmentManager().beginTransaction().replace( R.id.administrationScreen,
                        adminDriverStandingsFragment )
                        .addToBackStack( "driversList" )
                        .commit();
                break;
            case CONSTRUCTORS:
                AdminTeamStandingsFragment adminTeamStandingsFragment =
                        new AdminTeamStandingsFragment();
                getSupportFragmentManager().beginTransaction().replace( R.id.administrationScreen,
                        adminTeamStandingsFragment )
                        .addToBackStack( "teamsList" )
                        .commit();
                break;
        }
    }

    @Override
    public void onRaceSelected( RaceViewModel raceViewModel ) {
    }

    /**
     * The race and its driver list both go into the detail fragment, so that screen gets the
     * drivers with the race.
     */
    @Override
    public void onAdminRaceSelected( RaceViewModel race, List<DriverViewModel> drivers ) {

        AdminRaceDetailsFragment detailsFragment = AdminRaceDetailsFragment.newInstance( race,
                drivers );
        // The race id labels the back-stack entry; the label is only a name, and Back still pops
        // one transaction at a time.
        getSupportFragmentManager().beginTransaction().replace( R.id.administrationScreen,
                detailsFragment )
                .addToBackStack( race.id )
                .commit();
    }

    @Override
    public void onAdminDriverSelected( DriverViewModel driver ) {
        AdminDriverDetailsFragment adminDriverDetailsFragment =
                AdminDriverDetailsFragment.newInstance( driver );
        // The driver's PSN id labels the back-stack entry, matching how race details use the race
        // id.
        getSupportFragmentManager().beginTransaction().replace( R.id.administrationScreen,
                adminDriverDetailsFragment )
                .addToBackStack( driver.getPsnId() )
                .commit();
    }
}
