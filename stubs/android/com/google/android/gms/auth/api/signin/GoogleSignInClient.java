// Stand-in for Google sign-in (a sign-in service): see README.md.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/** Opens the sign-in screen. */
public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
