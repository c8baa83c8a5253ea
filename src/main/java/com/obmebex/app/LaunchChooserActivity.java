/*
 * Decides at launch between the main screen and the sign-in form, and runs sign-in, sign-up and
 * password reset on BackgroundExecutor. Each request follows the same order: showLoadingDialog on
 * the UI thread, the repository call on a worker, then runOnUiThread to close the dialog and
 * either show a toast or move on. A successful sign-in or sign-up goes through continueToMain,
 * which opens MainActivity_ or loads positions for a dialog whose choice is saved and then checked
 * again. progressDialog is the state these steps share, so every hide must follow a show.
 */
package com.obmebex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Position;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * The launcher, where signing out lands too. A stored session goes straight to the main screen;
 * otherwise the person signs in or signs up by e-mail and, if the account has no position yet,
 * picks one.
 */
public class LaunchChooserActivity extends Activity {

    private EditText name;
    private EditText email;
    private EditText password;
    /**
     * Set by showLoadingDialog and cleared by hideLoadingDialog. hideLoadingDialog dereferences
     * it, so it needs a show before it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty stored token counts as a session, so the form is skipped and the layout is
        // never set on this path.
        if (!new UserPrefs_(this).token().get().isEmpty()) {
            openMain();
            // Returning here keeps the views below from being looked up after openMain has already
            // finished the activity.
            return;
        }

        setContentView(R.layout.activity_launch_chooser);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);

        findViewById(R.id.signIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the latest typed text is sent. No check is
                // made here for empty input.
                signIn(email.getText().toString(), password.getText().toString());
            }
        });
        findViewById(R.id.signUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp(name.getText().toString(), email.getText().toString(), password.getText().toString());
            }
        });
        findViewById(R.id.forgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewPassword(email.getText().toString());
            }
        });
    }

    private void signIn(final String email, final String password) {
        showLoadingDialog();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The repository call blocks this worker. Its result, success or not, goes to
                // handleAuthentication, which still runs on the worker.
                handleAuthentication(Repository.get().forLogin().loginViaEmail(email, password));
            }
        });
    }

    private void signUp(final String name, final String email, final String password) {
        showLoadingDialog();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleAuthentication(Repository.get().forLogin().registerNewUser(name, email, password));
            }
        });
    }

    private void requestNewPassword(final String email) {
        showLoadingDialog();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The request runs on the worker. Only its boolean outcome reaches the UI thread,
                // where the dialog is closed before the toast.
                final boolean success = Repository.get().forLogin().requestNewPassword(email);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        Toast.makeText(LaunchChooserActivity.this,
                                success ? R.string.new_password_sent : R.string.new_password_error,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Runs off the UI thread. The repository has stored the session when the result is a success.
     */
    private void handleAuthentication(final AuthenticationResponsePayload result) {
        // On success the dialog stays open, and continueToMain closes it once it knows where to
        // go.
        if (result.wasSuccess()) {
            continueToMain();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    String error = result.getError();
                    // An empty error text is taken as no answer from the server, so the generic
                    // connection message is shown instead.
                    if (error.isEmpty()) {
                        Toast.makeText(LaunchChooserActivity.this, R.string.connection_error, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LaunchChooserActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Runs off the UI thread: while the stored user has no position, one is asked for first.
     */
    private void continueToMain() {
        // When a position is stored, no choice is needed: the dialog closes and MainActivity_
        // opens on the UI thread.
        if (new UserPrefs_(this).hasPosition().get()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    openMain();
                }
            });
            return;
        }

        // Network fetch on the worker. A null or empty list is treated below as a connection error
        // and leaves the person on the form.
        final List<Position> positions = Repository.get().forLogin().loadPositions();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                if (positions == null || positions.isEmpty()) {
                    Toast.makeText(LaunchChooserActivity.this, R.string.connection_error, Toast.LENGTH_LONG).show();
                } else {
                    showPositionsDialog(positions);
                }
            }
        });
    }

    private void showPositionsDialog(final List<Position> positions) {
        // The rows take the descriptions in list order, so the clicked index maps back to the same
        // Position. For example, a click on the second row saves positions.get(1).
        CharSequence[] descriptions = new CharSequence[positions.size()];
        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = positions.get(i).description;
        }
        // Not cancelable, so back cannot dismiss it without a choice.
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_position)
                .setCancelable(false)
                .setItems(descriptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePosition(positions.get(which));
                    }
                })
                .show();
    }

    private void savePosition(final Position position) {
        showLoadingDialog();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A failed save shows position_error but still runs continueToMain, which checks
                // hasPosition again and, if it is still unset, reloads the positions and offers
                // the dialog anew.
                if (!Repository.get().forLogin().savePosition(position)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LaunchChooserActivity.this, R.string.position_error, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // The UI-thread step of continueToMain also closes the dialog opened at the start
                // of savePosition.
                continueToMain();
            }
        });
    }

    private void openMain() {
        MainActivity_.intent(this).start();
        // Finishing removes the launcher from the back stack, so back from the main screen does
        // not return here.
        finish();
    }

    private void showLoadingDialog() {
        // A new dialog is made each time. It cannot be cancelled by the person, so it stays until
        // hideLoadingDialog dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
        // Clearing the reference drops the closed dialog. A second hide without a show would hit
        // null.
        progressDialog = null;
    }
}
