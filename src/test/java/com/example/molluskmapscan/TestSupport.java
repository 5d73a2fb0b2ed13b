package com.example.molluskmapscan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.molluskmapscan.backend.BackendServer;

import org.robolectric.Robolectric;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in where ApiClient looks for it, waits for its answers, logs in. */
final class TestSupport {

    private TestSupport() {
    }

    static void startBackend() throws Exception {
        BackendServer.ensureRunning(URI.create(ApiClient.DEFAULT_BASE_URL).getPort());
    }

    /** Retrofit answers on the main looper, so it is idled until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Idles the main looper for a second, so a late reply or result has come and run. */
    static void idleForASecond() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The address of the next browser opened (screens started before it are skipped). */
    static String openedUrl(Activity activity) throws Exception {
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(opened[0].getAction()));
        return opened[0].getDataString();
    }

    static RegisterActivity fillRegister(String name, String email, String password, String confirm, boolean agree) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.<TextView>findViewById(R.id.etRegisterFullName).setText(name);
        register.<TextView>findViewById(R.id.etRegisterEmail).setText(email);
        register.<TextView>findViewById(R.id.etRegisterPassword).setText(password);
        register.<TextView>findViewById(R.id.etRegisterConfirmPassword).setText(confirm);
        ((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(agree);
        register.findViewById(R.id.btnRegisterSubmit).performClick();
        return register;
    }

    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<TextView>findViewById(R.id.etEmail).setText(email);
        login.<TextView>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Registers the user and logs in with it, through the two screens. */
    static void registerAndLogIn(String name, String email) throws Exception {
        RegisterActivity register = fillRegister(name, email, "s3cret", "s3cret", true);
        waitUntil(register::isFinishing);
        LoginActivity login = logIn(email, "s3cret");
        waitUntil(login::isFinishing);
    }

    static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }
}
