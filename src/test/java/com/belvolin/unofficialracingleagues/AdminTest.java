package com.belvolin.unofficialracingleagues;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvolin.unofficialracingleagues.view.AdministrationActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Base of the admins' tests: starts the administration and reads the database stand-in. */
public abstract class AdminTest extends AppTest {

    protected static final String LEAGUE = "/leagues/clean-league";

    protected AdministrationActivity admin;
    private ActivityController<AdministrationActivity> adminController;

    protected void startAdmin() {
        adminController = Robolectric.buildActivity(AdministrationActivity.class).setup();
        admin = adminController.get();
        idle();
    }

    /** Rebuilds the administration as the system does after a rotation, from its saved state. */
    protected void rebuildAdmin() {
        admin = adminController.recreate().get();
        idle();
    }

    /** Opens an option of the list, e.g. "Races". */
    protected void open(String option) {
        tap(admin.findViewById(R.id.administrationOptions), option);
    }

    /** The texts of the screen shown over the options list. */
    protected List<String> screen() {
        return texts(admin.findViewById(R.id.administrationScreen));
    }

    protected void tapOnScreen(String text) {
        tap(admin.findViewById(R.id.administrationScreen), text);
    }

    /** The dialog of the picker shown under the tag. */
    protected AlertDialog picker(String tag) {
        return (AlertDialog) ((DialogFragment) admin.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types into the picker's text field and presses Set. */
    protected void type(String tag, int field, String text) {
        AlertDialog dialog = picker(tag);
        ((EditText) dialog.findViewById(field)).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    protected static void press(android.app.Dialog dialog, int button) {
        View view = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        idle();
    }

    /** The value stored at the path, read through the database stand-in. */
    protected static <T> T read(String path, Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return type.cast(value[0]);
    }
}
