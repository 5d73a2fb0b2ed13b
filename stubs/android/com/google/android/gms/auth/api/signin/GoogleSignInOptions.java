// Stand-in for Google sign-in (a sign-in service): see README.md.
package com.google.android.gms.auth.api.signin;

/** What the app asks of the account; the stand-in always returns the email. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
