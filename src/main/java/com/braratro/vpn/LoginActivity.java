/*
 * Runs one account form for the five modes that the switches handle: login, register, verify,
 * forgot and reset. onCreate binds the views and gives each of the four clickable views a
 * LoginClickListener; setMode then reshapes the form by setting its title, visible fields, button
 * and link labels, and focus. submit uses the progress bar as a busy flag and launches a
 * LoginStateCoroutine in the activity's lifecycle scope. saveSession stores the token and email in
 * the "account" preferences and finishes. The mode field is the shared state: setMode writes it,
 * and onBackPressed reads it to step back to login before leaving.
 */
package com.braratro.vpn;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import site.netstack.nexton.R;

import unnamed.AppCompatHost;
import unnamed.AccountPlan;
import unnamed.CoroutineLauncher;
import unnamed.Checks;
import unnamed.LabelWithColor;
import unnamed.LifecycleScopes;
import unnamed.LoginClickListener;
import unnamed.LoginMode;
import unnamed.LoginStateCoroutine;
import unnamed.NotificationPermissionContract;
import unnamed.Platform;
import unnamed.StringUtils;
import unnamed.UnmatchedBranchException;
import unnamed.ViewInsets;
import unnamed.tk;

/** Email and password sign-in, registration, verification and password reset screen. */
public final class LoginActivity extends AppCompatHost {

    public static final int STABILITY = 0;

    public TextView titleView;
    public TextView infoView;
    public EditText emailField;
    public EditText passwordField;
    public EditText codeField;
    public TextView errorView;
    public Button primaryButton;
    public ProgressBar progressBar;
    public TextView secondaryLink;
    public TextView tertiaryLink;
    public View googleGroup;

    public LoginMode mode = LoginMode.LOGIN;

    /**
     * Every view field must be bound here before setMode or submit runs, because those methods
     * treat a null field as an error.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.setupWindow(getWindow());
        setContentView(R.layout.activity_login);

        View content = findViewById(R.id.content);
        ViewInsets.setListener(content, new NotificationPermissionContract((byte) 15));

        View titleView = findViewById(R.id.title);
        // Calling getClass() on the found view throws NullPointerException if the layout lacks
        // that id, so a missing view fails here rather than at first use; each view below repeats
        // this check.
        titleView.getClass();
        this.titleView = (TextView) titleView;
        View infoView = findViewById(R.id.info);
        infoView.getClass();
        this.infoView = (TextView) infoView;
        View emailField = findViewById(R.id.email);
        emailField.getClass();
        this.emailField = (EditText) emailField;
        View passwordField = findViewById(R.id.password);
        passwordField.getClass();
        this.passwordField = (EditText) passwordField;
        View codeField = findViewById(R.id.code);
        codeField.getClass();
        this.codeField = (EditText) codeField;
        View errorView = findViewById(R.id.error);
        errorView.getClass();
        this.errorView = (TextView) errorView;
        View primaryButton = findViewById(R.id.primary);
        primaryButton.getClass();
        this.primaryButton = (Button) primaryButton;
        View progressBar = findViewById(R.id.progress);
        progressBar.getClass();
        this.progressBar = (ProgressBar) progressBar;
        View secondaryLink = findViewById(R.id.secondary);
        secondaryLink.getClass();
        this.secondaryLink = (TextView) secondaryLink;
        View tertiaryLink = findViewById(R.id.tertiary);
        tertiaryLink.getClass();
        this.tertiaryLink = (TextView) tertiaryLink;
        View googleGroup = findViewById(R.id.googleGroup);
        googleGroup.getClass();
        this.googleGroup = googleGroup;

        // Each later read of a view field is null-checked; Checks.throwUninitialized names the
        // field, and the trailing throw null ends the path even if that helper returns normally.
        View primary = this.primaryButton;
        if (primary == null) {
            Checks.throwUninitialized("primary");
            throw null;
        }
        // All four listeners share one class and differ only by the byte tag: 0 for primary, 1 for
        // secondary, 2 for tertiary and 3 for the Google button.
        primary.setOnClickListener(new LoginClickListener(this, (byte) 0));
        View secondary = this.secondaryLink;
        if (secondary == null) {
            Checks.throwUninitialized("secondary");
            throw null;
        }
        secondary.setOnClickListener(new LoginClickListener(this, (byte) 1));
        View tertiary = this.tertiaryLink;
        if (tertiary == null) {
            Checks.throwUninitialized("tertiary");
            throw null;
        }
        tertiary.setOnClickListener(new LoginClickListener(this, (byte) 2));
        ((Button) findViewById(R.id.google)).setOnClickListener(new LoginClickListener(this, (byte) 3));
        // The mode field already starts as LOGIN, but this call is what applies the login texts,
        // visibilities and focus to the freshly inflated views.
        setMode(LoginMode.LOGIN, null);
    }

    /** Switches the form to the given mode and shows an optional info message. */
    public final void setMode(LoginMode newMode, String info) {
        // The mode is stored before any view changes; onBackPressed later reads it to decide
        // whether back returns to login.
        mode = newMode;
        TextView title = titleView;
        if (title == null) {
            Checks.throwUninitialized("title");
            throw null;
        }
        switch (newMode) {
            case LOGIN: title.setText(R.string.title_login); break;
            case REGISTER: title.setText(R.string.title_register); break;
            case VERIFY: title.setText(R.string.title_verify); break;
            case FORGOT: title.setText(R.string.title_forgot); break;
            case RESET: title.setText(R.string.title_reset); break;
            default: throw new UnmatchedBranchException();
        }
        View email = emailField;
        if (email == null) {
            Checks.throwUninitialized("email");
            throw null;
        }
        // Visibility by mode: email shows in LOGIN, REGISTER and FORGOT; password shows in LOGIN,
        // REGISTER and RESET; the code field shows in VERIFY and RESET. For example, RESET shows
        // password and code but hides email.
        email.setVisibility(newMode == LoginMode.VERIFY || newMode == LoginMode.RESET ? View.GONE : View.VISIBLE);
        View password = passwordField;
        if (password == null) {
            Checks.throwUninitialized("password");
            throw null;
        }
        password.setVisibility(newMode == LoginMode.LOGIN || newMode == LoginMode.REGISTER || newMode == LoginMode.RESET ? View.VISIBLE : View.GONE);
        EditText field = passwordField;
        if (field == null) {
            Checks.throwUninitialized("password");
            throw null;
        }
        // Only LOGIN asks for the existing password; every other mode shows the new-password hint,
        // although the field is hidden in VERIFY and FORGOT.
        field.setHint(newMode == LoginMode.LOGIN ? R.string.hint_password : R.string.hint_new_password);
        // Password text is cleared only on entering RESET or REGISTER; other modes keep what was
        // typed, so going from FORGOT back to LOGIN leaves the field unchanged.
        if (newMode == LoginMode.RESET || newMode == LoginMode.REGISTER) {
            EditText pw = passwordField;
            if (pw == null) {
                Checks.throwUninitialized("password");
                throw null;
            }
            pw.getText().clear();
        }
        View code = codeField;
        if (code == null) {
            Checks.throwUninitialized("code");
            throw null;
        }
        code.setVisibility(newMode == LoginMode.VERIFY || newMode == LoginMode.RESET ? View.VISIBLE : View.GONE);
        EditText code2 = codeField;
        if (code2 == null) {
            Checks.throwUninitialized("code");
            throw null;
        }
        // The code field is emptied on every mode switch, including a switch to the mode already
        // shown.
        code2.getText().clear();

        TextView primary = primaryButton;
        if (primary == null) {
            Checks.throwUninitialized("primary");
            throw null;
        }
        switch (newMode) {
            case LOGIN: primary.setText(R.string.btn_login); break;
            case REGISTER: primary.setText(R.string.btn_register); break;
            case VERIFY: primary.setText(R.string.btn_verify); break;
            case FORGOT: primary.setText(R.string.btn_send_code); break;
            case RESET: primary.setText(R.string.btn_reset); break;
            default: throw new UnmatchedBranchException();
        }

        TextView secondary = secondaryLink;
        if (secondary == null) {
            Checks.throwUninitialized("secondary");
            throw null;
        }
        // The starting value is overwritten by every case; VERIFY and RESET share the resend
        // label, and an unmatched mode throws before any text is set.
        int r = R.string.link_back;
        switch (newMode) {
            case VERIFY:
            case RESET:
                r = R.string.link_resend;
                break;
            case LOGIN:
                r = R.string.link_create;
                break;
            case REGISTER:
                r = R.string.link_have_account;
                break;
            case FORGOT:
                r = R.string.link_back;
                break;
            default:
                throw new UnmatchedBranchException();
        }
        secondary.setText(r);
        View tertiary = tertiaryLink;
        if (tertiary == null) {
            Checks.throwUninitialized("tertiary");
            throw null;
        }
        // The tertiary link shows in LOGIN as the forgot-password link, and in VERIFY and RESET as
        // a back link; it is hidden in FORGOT and REGISTER.
        tertiary.setVisibility(newMode == LoginMode.FORGOT || newMode == LoginMode.REGISTER ? View.GONE : View.VISIBLE);
        TextView tertiary2 = tertiaryLink;
        if (tertiary2 == null) {
            Checks.throwUninitialized("tertiary");
            throw null;
        }
        tertiary2.setText(newMode == LoginMode.LOGIN ? R.string.link_forgot : R.string.link_back);
        View googleGroup = this.googleGroup;
        if (googleGroup == null) {
            Checks.throwUninitialized("googleGroup");
            throw null;
        }
        // The Google group stays hidden in every mode, even though its button has a listener.
        googleGroup.setVisibility(View.GONE);
        View info2 = infoView;
        if (info2 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        // A null info message hides the info view, and a non-null one shows it, even if it is
        // empty; any earlier error is always hidden on a mode change.
        info2.setVisibility(info != null ? View.VISIBLE : View.GONE);
        TextView info3 = infoView;
        if (info3 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        info3.setText(info);
        View error = errorView;
        if (error == null) {
            Checks.throwUninitialized("error");
            throw null;
        }
        error.setVisibility(View.GONE);

        // Focus order: the code field if it is visible; otherwise the password if email is hidden;
        // otherwise an empty email field; otherwise the password. For example, LOGIN with an email
        // already typed focuses the password, and VERIFY focuses the code.
        View code3 = codeField;
        if (code3 == null) {
            Checks.throwUninitialized("code");
            throw null;
        }
        if (code3.getVisibility() == View.VISIBLE) {
            View code4 = codeField;
            if (code4 == null) {
                Checks.throwUninitialized("code");
                throw null;
            }
            code4.requestFocus();
            return;
        }
        View email2 = emailField;
        if (email2 == null) {
            Checks.throwUninitialized("email");
            throw null;
        }
        if (email2.getVisibility() != View.VISIBLE) {
            View pw2 = passwordField;
            if (pw2 == null) {
                Checks.throwUninitialized("password");
                throw null;
            }
            pw2.requestFocus();
            return;
        }
        EditText emailField = this.emailField;
        if (emailField == null) {
            Checks.throwUninitialized("email");
            throw null;
        }
        CharSequence text = emailField.getText();
        if (text.length() == 0) {
            View email3 = this.emailField;
            if (email3 == null) {
                Checks.throwUninitialized("email");
                throw null;
            }
            email3.requestFocus();
            return;
        }
        View pw3 = passwordField;
        if (pw3 == null) {
            Checks.throwUninitialized("password");
            throw null;
        }
        pw3.requestFocus();
    }

    /**
     * The progress bar's visibility is the only busy flag, so a second tap while a request is
     * running returns at once without launching another.
     */
    public final void submit(tk request) {
        View progress = progressBar;
        if (progress == null) {
            Checks.throwUninitialized("progress");
            throw null;
        }
        if (progress.getVisibility() == View.VISIBLE) {
            return;
        }
        View error = errorView;
        if (error == null) {
            Checks.throwUninitialized("error");
            throw null;
        }
        error.setVisibility(View.GONE);
        View primary = primaryButton;
        if (primary == null) {
            Checks.throwUninitialized("primary");
            throw null;
        }
        // The button is disabled and blanked while the spinner shows, so its label must be read
        // before it is cleared.
        primary.setEnabled(false);
        TextView tv = primaryButton;
        if (tv == null) {
            Checks.throwUninitialized("primary");
            throw null;
        }
        // The current label is captured before blanking and handed to the coroutine, since the
        // button's text is empty from here on.
        CharSequence charSequence = tv.getText();
        TextView tv2 = primaryButton;
        if (tv2 == null) {
            Checks.throwUninitialized("primary");
            throw null;
        }
        tv2.setText("");
        View progress2 = progressBar;
        if (progress2 == null) {
            Checks.throwUninitialized("progress");
            throw null;
        }
        progress2.setVisibility(View.VISIBLE);
        // The coroutine is tied to this activity's lifecycle scope and receives the request, this
        // activity and the saved label.
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, new LoginStateCoroutine(request, this, charSequence, null), 3);
    }

    /** Stores the session token and email, then closes the screen. */
    public final void saveSession(LabelWithColor auth) {
        // auth.first holds the token as a String, and auth.second an AccountPlan whose email is
        // stored alongside it.
        String token = (String) auth.first;
        String email = ((AccountPlan) auth.second).email;
        // A null token throws NullPointerException here, before anything is written or the screen
        // closes; the email is not checked.
        token.getClass();
        // apply() writes asynchronously, so finish() does not wait for the disk write.
        getSharedPreferences("account", MODE_PRIVATE).edit()
                .putString("token", token)
                .putString("email", email)
                .apply();
        finish();
    }

    /** Maps an error code to a user-facing message. */
    public final String getErrorMessage(String code) {
        // Switching on a String throws NullPointerException for a null code. Grouped cases share a
        // message, so "too_soon" and "rate_limited" both give err_rate. Any unknown code, such as
        // "xyz", is formatted into err_other as its argument.
        switch (code) {
            case "bad_login":
                return getString(R.string.err_bad_login);
            case "exists":
                return getString(R.string.err_exists);
            case "weak_password":
                return getString(R.string.err_weak_password);
            case "invalid_email":
                return getString(R.string.err_invalid_email);
            case "bad_code":
                return getString(R.string.err_bad_code);
            case "too_soon":
            case "rate_limited":
                return getString(R.string.err_rate);
            case "google_unavailable":
            case "google_failed":
                return getString(R.string.err_google);
            case "disabled":
                return getString(R.string.err_disabled);
            case "network":
                return getString(R.string.err_network);
            default:
                return getString(R.string.err_other, code);
        }
    }

    /**
     * Shows a message without changing the mode, and hides the error view so only one of the two
     * messages is visible.
     */
    public final void showInfo(String msg) {
        TextView info = infoView;
        if (info == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        info.setText(msg);
        View info2 = infoView;
        if (info2 == null) {
            Checks.throwUninitialized("info");
            throw null;
        }
        info2.setVisibility(View.VISIBLE);
        View error = errorView;
        if (error == null) {
            Checks.throwUninitialized("error");
            throw null;
        }
        error.setVisibility(View.GONE);
    }

    /**
     * Returns the email field's text after StringUtils.trim, converted to a plain String; it
     * returns an empty String when the field is empty.
     */
    public final String getEmail() {
        EditText emailField = this.emailField;
        if (emailField == null) {
            Checks.throwUninitialized("email");
            throw null;
        }
        return StringUtils.trim(emailField.getText().toString()).toString();
    }

    /**
     * Back from any non-login mode returns to the login form with no info message; only from LOGIN
     * does the default back handling run.
     */
    @Override public final void onBackPressed() {
        if (mode != LoginMode.LOGIN) {
            setMode(LoginMode.LOGIN, null);
        } else {
            super.onBackPressed();
        }
    }
}
