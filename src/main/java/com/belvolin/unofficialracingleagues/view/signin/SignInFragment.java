/*
 * Signs a user in by email link. updateUI picks one of two forms from the service's stored state.
 * With a saved, previously used email, the field is read-only and the button signs in. Otherwise
 * the field is blank and editable and the button sends a link. The action button checks the typed
 * text, then either opens the administration screen when a session is active or asks the service
 * to mail a link. The result comes back through the callbacks. A sent link brings up a dialog
 * offering to open a mail app. Errors show in the error text view.
 */
package com.belvolin.unofficialracingleagues.view.signin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belvolin.unofficialracingleagues.R;
import com.belvolin.unofficialracingleagues.business.AuthenticationService;
import com.belvolin.unofficialracingleagues.view.AdministrationActivity;
import com.belvolin.unofficialracingleagues.view.util.BaseFragment;

public class SignInFragment extends BaseFragment
                            implements AuthenticationService.SignInCallback,
                                       AuthenticationService.SendLinkCallback {

    private final static String TAG = SignInFragment.class.getSimpleName();

    private TextView descriptionTextView;
    private EditText emailEditText;
    private TextView errorTextView;
    private Button actionButton;
    private Button useAnotherAccountButton;
    private AuthenticationService service = new AuthenticationService();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_sign_in,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout navigationBar = view.findViewById(R.id.navigation_bar);
        ImageView backButton = navigationBar.findViewById(R.id.back);
        TextView title = navigationBar.findViewById(R.id.titleTextView);
        emailEditText = view.findViewById(R.id.emailEditText);
        descriptionTextView = view.findViewById(R.id.descriptionTextView);
        errorTextView = view.findViewById(R.id.errorTextView);
        actionButton = view.findViewById(R.id.actionButton);
        useAnotherAccountButton = view.findViewById(R.id.useAnotherAccountButton);
        title.setText(getString(R.string.signInTitle));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationController.onBackPressed();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(emailEditText.getText().toString());
            }
        });
        useAnotherAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAccount();
            }
        });

        // updateUI writes to the views found above, so it must run after them; it runs on every
        // view creation so the form matches the stored credentials.
        updateUI();
    }

    @Override
    public void onSuccessSignIn() {
        // Finishing the host activity after starting AdministrationActivity takes the sign-in
        // screen off the back stack.
        Activity activity = getActivity();
        Intent intent = new Intent(activity, AdministrationActivity.class);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public void onSuccessSentLink() {
        if(getActivity() != null) {
            // The message depends on whether this account has signed in before, which here means a
            // session that has expired, or is the first link sent.
            if (service.signedInBefore()) {
                showMailAlert(getString(R.string.signInCheckEmailSessionExpired));
            } else {
                showMailAlert(getString(R.string.signInCheckEmail));
            }
        }
    }

    @Override
    public void onErrorSignIn(String message) {
        // Service error messages are shown as given; a later success does not clear them.
        errorTextView.setText(message);
    }

    @Override
    public void onErrorSentLink(String message) {
        errorTextView.setText(message);
    }

    private void signIn(String email) {
        // Checks run in order: empty, then format, then session. For example, "abc" is not empty
        // but fails EMAIL_ADDRESS, so invalidEmail is shown and the service is never called. The
        // saved email in the disabled field goes through the same checks.
        if (TextUtils.isEmpty(email)) {
            errorTextView.setText(R.string.signInProvideEmail);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorTextView.setText(R.string.invalidEmail);
        } else if (service.isSessionActive()) {
            onSuccessSignIn();
        } else {
            service.sendLinkTo(email, this);
        }
    }

    private void changeAccount() {
        // After the credentials are deleted, updateUI reads the service's state again and shows
        // the blank form if no saved email is left.
        service.deleteCredentials();
        updateUI();
    }

    private void updateUI() {
        String email = service.savedEmail();
        // Both conditions are needed: a past sign-in without a saved email still gets the blank,
        // editable form.
        if (service.signedInBefore() && email != null) {
            descriptionTextView.setText(R.string.signInSavedEmailDescription);
            emailEditText.setEnabled(false);
            emailEditText.setText(email);
            actionButton.setText(R.string.signInButtonSignIn);
            useAnotherAccountButton.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setText(R.string.signInNoEmailDescription);
            emailEditText.setEnabled(true);
            // Clearing the field keeps an old saved email from being sent for a new account.
            emailEditText.setText("");
            actionButton.setText(R.string.signInButtonSendLink);
            // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift
            // between the two forms.
            useAnotherAccountButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showMailAlert(String text) {
        // The dialog builder needs the activity as its context, so nothing is shown once the
        // fragment has detached.
        if(getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            builder
                    .setMessage(text)
                    .setPositiveButton(R.string.openMailApp, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // ACTION_MAIN with CATEGORY_APP_EMAIL opens the device's email app. If
                            // there is none, the exception is only logged and the dialog still
                            // closes on the button press.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_APP_EMAIL);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.w(TAG, "Unable to open mail client.");
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            builder.show();
        }
    }
}
