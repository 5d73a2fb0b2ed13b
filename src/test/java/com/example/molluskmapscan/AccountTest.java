/*
 * Drives the login, registration, Google sign-in and profile screens under Robolectric against a
 * backend started by TestSupport before each test. Most tests click through real activities, wait
 * for the enqueued Retrofit call to finish, then check the latest toast, whether the screen is
 * finishing, and the "app_prefs" values the screens share. Helpers from TestSupport fill and
 * submit forms; signInWithGoogle hands a sign-in result back as Android would.
 */
package com.example.molluskmapscan;

import static com.example.molluskmapscan.TestSupport.fillRegister;
import static com.example.molluskmapscan.TestSupport.logIn;
import static com.example.molluskmapscan.TestSupport.newEmail;
import static com.example.molluskmapscan.TestSupport.registerAndLogIn;
import static com.example.molluskmapscan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The same preferences file LoginActivity writes and MainActivity reads; Robolectric gives
     * each test a fresh application, so it starts empty.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * The account setting is a system property, which outlives the test, so it is cleared to keep
     * later tests from signing in with it.
     */
    @After
    public void forgetGoogleAccount() {
        System.clearProperty("molluskmapscan.google.account");
    }

    /**
     * Reads the message under a field; null means required cleared it or never ran.
     */
    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void registerThenLogInStoresTheUserAndOpensMain() throws Exception {
        String email = newEmail();
        RegisterActivity register = fillRegister("Maria Santos", email, "s3cret", "s3cret", true);
        // Registration is sent with enqueue, so the test waits for the screen to finish instead of
        // asserting at once.
        waitUntil(register::isFinishing);
        assertEquals("Account created. Please log in.", ShadowToast.getTextOfLatestToast());

        LoginActivity login = logIn(email, "s3cret");
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // USER_ID is saved with String.valueOf of an int, so it parses back; a positive id shows a
        // user was stored.
        assertTrue(Integer.parseInt(prefs.getString("USER_ID", "")) > 0);
        assertEquals("Maria Santos", prefs.getString("USER_NAME", null));
        assertEquals(email, prefs.getString("USER_EMAIL", null));
        // The role a new account gets from the server.
        assertEquals("user", prefs.getString("USER_ROLE", null));

        // A fresh MainActivity reads the saved login in onResume, which setup runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.userRow).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
        String email = newEmail();
        waitUntil(fillRegister("Jose Rizal", email, "right", "right", true)::isFinishing);

        LoginActivity wrong = logIn(email, "wrong");
        waitUntil(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // The overlay is hidden again once the failure toast shows.
        assertEquals(View.GONE, wrong.findViewById(R.id.loadingOverlay).getVisibility());
        // Nothing is saved on a failed login.
        assertEquals("", prefs.getString("USER_ID", ""));

        // Empty fields stop attemptLogin before any call, so these checks need no wait.
        LoginActivity empty = logIn("", "");
        assertEquals("Enter your email", error(empty, R.id.etEmailLayout));
        assertEquals("Enter your password", error(empty, R.id.etPasswordLayout));
        assertEquals(View.GONE, empty.findViewById(R.id.loadingOverlay).getVisibility());
    }

    @Test
    public void unreachableServerGivesAMessage() throws Exception {
        // Port 1 on loopback is expected to refuse the connection, so the call reaches onFailure;
        // ApiClient reads this property on each call.
        System.setProperty("molluskmapscan.api", "http://127.0.0.1:1/");
        try {
            LoginActivity login = logIn(newEmail(), "x");
            waitUntil(() -> "Cannot reach the server. Please check your connection.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());
        } finally {
            // Cleared in finally so a failing assertion cannot leave later tests pointed at the
            // refused port.
            System.clearProperty("molluskmapscan.api");
        }
    }

    @Test
    public void registerRefusesBadFormsAndATakenEmail() throws Exception {
        RegisterActivity empty = fillRegister("", "", "", "", true);
        assertEquals("Enter your name", error(empty, R.id.etFullNameLayout));
        // Both ends of the form carry errors because every required call runs before the return.
        assertEquals("Type the password again", error(empty, R.id.etConfirmPasswordLayout));

        RegisterActivity mismatch = fillRegister("Ana", newEmail(), "one", "two", true);
        assertEquals("Passwords do not match", error(mismatch, R.id.etConfirmPasswordLayout));

        RegisterActivity unticked = fillRegister("Ana", newEmail(), "one", "one", false);
        assertEquals("Please accept the User Agreement.", ShadowToast.getTextOfLatestToast());
        // None of the refused forms shows the overlay or finishes, since each returns before any
        // request.
        for (RegisterActivity refused : new RegisterActivity[]{empty, mismatch, unticked}) {
            assertEquals(View.GONE, refused.findViewById(R.id.loadingOverlay).getVisibility());
            assertFalse(refused.isFinishing());
        }

        String email = newEmail();
        waitUntil(fillRegister("Ana", email, "one", "one", true)::isFinishing);
        // Reuses the address registered just above, so the server refuses it.
        RegisterActivity taken = fillRegister("Ana Again", email, "two", "two", true);
        waitUntil(() -> "An account with this email already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
    }

    @Test
    public void registerLinksToTheAgreementAndBackToLogin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tvUserAgreement).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement screen is built from the started intent to check its text.
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tvAgreementBody)).getText().toString()
                .startsWith("User Agreement for Mollusk MapScan"));

        register.findViewById(R.id.btnBackToLogin).performClick();
        // Back to login only finishes this screen.
        assertTrue(register.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSignUp).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks Google, runs the sign-in screen stand-in and hands its result back. */
    private void signInWithGoogle(Activity screen) {
        screen.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts the sign-in hub for a result; the test builds that activity
        // itself and feeds its result code and intent back to the screen's launcher.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), request.intent.getComponent().getClassName());
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        shadowOf(screen).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    @Test
    public void googleSignInLogsInAndACancelledOneShowsAMessage() throws Exception {
        String email = newEmail();
        // With this property set the test expects the sign-in to return this name and email, which
        // then reach the saved user.
        System.setProperty("molluskmapscan.google.account", "Ana Cruz <" + email + ">");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInWithGoogle(login);
        waitUntil(login::isFinishing);
        assertEquals("Ana Cruz", prefs.getString("USER_NAME", null));
        assertEquals(email, prefs.getString("USER_EMAIL", null));

        // Cleared, the sign-in is expected to fail, and the register screen shows the status code
        // in its toast without finishing.
        System.clearProperty("molluskmapscan.google.account");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        signInWithGoogle(register);
        assertEquals("Google sign-in was cancelled or failed (12501).", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndBothLogoutsForgetTheLogin() throws Exception {
        String email = newEmail();
        registerAndLogIn("Lito Reyes", email);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivUserProfile).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the Profile item through the listener MainActivity set on the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuProfile));
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        assertEquals("Lito Reyes", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        assertEquals(email, ((TextView) profile.findViewById(R.id.tvEmail)).getText().toString());
        // The profile shows USER_ID exactly as stored, passed on as an extra.
        assertEquals(prefs.getString("USER_ID", null), ((TextView) profile.findViewById(R.id.tvUserId)).getText().toString());

        profile.findViewById(R.id.btnLogout).performClick();
        assertEquals("", prefs.getString("USER_ID", ""));
        // Logging out from the profile starts a MainActivity intent, which here shows the guest
        // Login link.
        Intent afterLogout = shadowOf(profile).getNextStartedActivity();
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, afterLogout).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.tvLogin).getVisibility());
        guest.findViewById(R.id.tvLogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A second account so the menu's logout path starts logged in.
        registerAndLogIn("Lito Reyes", newEmail());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.ivUserProfile).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // This logout stays on the same MainActivity and refreshes its rows at once.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuLogout));
        assertEquals("", prefs.getString("USER_ID", ""));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.userRow).getVisibility());
        // clear removes every key, not just USER_ID.
        assertNull(prefs.getString("USER_NAME", null));
    }
}
