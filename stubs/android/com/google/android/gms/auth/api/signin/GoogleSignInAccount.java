// Stand-in for Google sign-in (a sign-in service): see README.md.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** The account the user chose on the sign-in screen. */
public class GoogleSignInAccount {
    private final String id, email, displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
