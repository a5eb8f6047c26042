package com.braratro.vpn

import android.view.View
import org.junit.Assert.assertEquals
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
        screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @Test fun logInStoresTheSessionAndCloses() {
        val email = Host.newEmail()
        Host.account(email)
        screen.emailField.setText(" $email ")
        screen.passwordField.setText("password1")
        screen.primaryButton.performClick()
        Host.waitFor("sign-in") { screen.isFinishing }
        val account = screen.getSharedPreferences("account", 0)
        assertEquals(email, account.getString("email", null))
        assertTrue(account.getString("token", null)!!.isNotEmpty())
        assertEquals(View.GONE, screen.errorView.visibility)
    }
}
