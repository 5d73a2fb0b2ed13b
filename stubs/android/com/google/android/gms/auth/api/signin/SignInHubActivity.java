// Stand-in for Google sign-in (a sign-in service): see README.md.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The sign-in screen. The device's Google account is the system property
 * "molluskmapscan.google.account", as "Full Name <email>" or "email"; it is chosen at once.
 * Without one the sign-in is cancelled.
 */
public class SignInHubActivity extends Activity {
    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("molluskmapscan.google.account");
        if (account == null || account.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String email = account.replaceAll(".*<(.*)>.*", "$1").trim();
            String name = account.contains("<") ? account.substring(0, account.indexOf('<')).trim() : email;
            String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ID, id).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, name));
        }
        finish();
    }
}
