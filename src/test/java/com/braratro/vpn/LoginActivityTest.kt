package com.braratro.vpn

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var screen: LoginActivity

    @Before fun setUp() {
        Host.reset()
        // setup runs create, start and resume, so the form is laid out before any test touches it.
        screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /** Title, button and link labels, then which of email, password, code, tertiary link and Google group show. */
    private fun form() = with(screen) {
        // Example: the log-in form gives "Log in|Log in|Create an account|Forgot password?|11010",
        // meaning email, password and tertiary link show while the code field and Google group are
        // hidden.
        listOf(titleView, primaryButton, secondaryLink, tertiaryLink).joinToString("|") { it.text } + "|" +
            listOf(emailField, passwordField, codeField, tertiaryLink, googleGroup)
                .joinToString("") { if (it.visibility == View.VISIBLE) "1" else "0" }
    }

    /** Taps the button and waits until its request has ended. */
    private fun tap(button: View) {
        button.performClick()
        // The progress bar hides when a request ends, whether it succeeded or failed, so one wait
        // covers both outcomes.
        Host.waitFor("request") { screen.progressBar.visibility == View.GONE }
    }

    private fun assertSignedIn(email: String) {
        // The screen finishes once sign-in completes; only then are the stored email and token
        // checked.
        Host.waitFor("sign-in") { screen.isFinishing }
        val account = screen.getSharedPreferences("account", 0)
        assertEquals(email, account.getString("email", null))
        assertTrue(account.getString("token", null)!!.isNotEmpty())
    }

    @Test fun logInStoresTheSessionAndCloses() {
        val email = Host.newEmail()
        Host.account(email)
        // The spaces around the address check that it is trimmed before it is used and stored.
        screen.emailField.setText(" $email ")
        screen.passwordField.setText("password1")
        screen.primaryButton.performClick()
        assertSignedIn(email)
        assertEquals(View.GONE, screen.errorView.visibility)
    }

    @Test fun modeLinksSwitchTheFormAndBackStepsToLoginThenCloses() {
        assertEquals("Log in|Log in|Create an account|Forgot password?|11010", form())
        // A password typed here must be cleared when the form switches to account creation.
        screen.passwordField.setText("secret")
        screen.secondaryLink.performClick()
        // Create mode keeps email and password but hides the code field, tertiary link and Google
        // group, hence 11000.
        assertEquals("Create account|Create account|I have an account|Back to log in|11000", form())
        assertEquals("", screen.passwordField.text.toString())
        screen.secondaryLink.performClick()
        assertEquals("Log in", screen.titleView.text)
        screen.tertiaryLink.performClick()
        // Forgot-password mode shows only the email field, hence 10000.
        assertEquals("Forgot password|Send code|Back to log in|Back to log in|10000", form())
        // Back from a secondary form returns to log in instead of closing; a second back from log
        // in finishes the activity.
        screen.onBackPressed()
        assertEquals("Log in", screen.titleView.text)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test fun registerSendsACodeAndTheCodeSignsIn() {
        val email = Host.newEmail()
        screen.secondaryLink.performClick()
        tap(screen.primaryButton)
        assertEquals("That email address is not valid.", screen.errorView.text)
        assertEquals("Create account", screen.titleView.text)
        screen.emailField.setText(email)
        screen.passwordField.setText("password1")
        tap(screen.primaryButton)
        // The verify form hides email, password and the Google group but shows the code field and
        // tertiary link, hence 00110.
        assertEquals("Verify your email|Verify|Resend code|Back to log in|00110", form())
        assertEquals("We sent a code to $email.", screen.infoView.text)
        // Unverified, a login asks for the code again.
        screen.tertiaryLink.performClick()
        // The email field still holds the registered address, so only the password needs typing.
        screen.passwordField.setText("password1")
        tap(screen.primaryButton)
        assertEquals("Verify your email", screen.titleView.text)
        // Capturing the code now lets the test check later that the resend tapped during the
        // pending check issued none.
        val code = Host.api.lastCode(email)
        // A wrong code: while it is checked, the button shows progress and a resend tap is ignored.
        screen.codeField.setText("bad")
        synchronized(Host.api) { // the stand-in answers nothing while this thread holds it
            screen.primaryButton.performClick()
            assertEquals(View.VISIBLE, screen.progressBar.visibility)
            assertEquals("", screen.primaryButton.text)
            assertFalse(screen.primaryButton.isEnabled)
            screen.secondaryLink.performClick()
        }
        Host.waitFor("request") { screen.progressBar.visibility == View.GONE }
        assertEquals("That code is wrong or has expired.", screen.errorView.text)
        assertEquals("Verify", screen.primaryButton.text)
        assertTrue(screen.primaryButton.isEnabled)
        assertEquals(code, Host.api.lastCode(email))
        // tap waits for the resend to finish, which also clears the earlier wrong-code error.
        tap(screen.secondaryLink)
        assertEquals("A new code is on its way.", screen.infoView.text)
        assertEquals(View.GONE, screen.errorView.visibility)
        screen.codeField.setText(Host.api.lastCode(email))
        screen.primaryButton.performClick()
        assertSignedIn(email)
    }

    @Test fun forgotPasswordResetsWithAResentCodeAndSignsIn() {
        val email = Host.newEmail()
        Host.account(email)
        screen.emailField.setText(email)
        screen.passwordField.setText("wrong-password")
        Host.api.setDown(true)
        try {
            tap(screen.primaryButton)
        } finally {
            Host.api.setDown(false)
        }
        assertEquals("No connection to the server.", screen.errorView.text)
        tap(screen.primaryButton)
        assertEquals("Wrong email or password.", screen.errorView.text)
        assertEquals("Log in", screen.primaryButton.text)
        // The forgot-password form keeps the typed email, so Send code leads straight to the reset
        // form, which shows password, code and tertiary link (01110).
        screen.tertiaryLink.performClick()
        tap(screen.primaryButton)
        assertEquals("Set a new password|Reset password|Resend code|Back to log in|01110", form())
        tap(screen.secondaryLink)
        assertEquals("A new code is on its way.", screen.infoView.text)
        // The code is read only after the resend has finished, so the entered code is the one
        // current after that resend.
        screen.codeField.setText(Host.api.lastCode(email))
        screen.passwordField.setText("password2")
        screen.primaryButton.performClick()
        assertSignedIn(email)
    }
}
