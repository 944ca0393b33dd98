// Stand-in for com.google.firebase.auth.ActionCodeSettings (Firebase Auth).
// Not the real library: a small replacement holding only what this project uses.
package com.google.firebase.auth;

/**
 * Settings for an email sign-in link: the URL the link points to and whether the app handles it.
 */
public class ActionCodeSettings {

    private final String url;
    private final boolean handleCodeInApp;

    ActionCodeSettings(Builder builder) {
        this.url = builder.url;
        this.handleCodeInApp = builder.handleCodeInApp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getUrl() {
        return url;
    }

    boolean canHandleCodeInApp() {
        return handleCodeInApp;
    }

    public static class Builder {

        private String url;
        private boolean handleCodeInApp;

        Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            this.handleCodeInApp = handleCodeInApp;
            return this;
        }

        /**
         * Accepted for the caller's sake; this stand-in never installs or opens an app, so the
         * values are not kept.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable,
                                             String minimumVersion) {
            return this;
        }

        /**
         * Throws IllegalStateException when no URL was set.
         */
        public ActionCodeSettings build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalStateException("ActionCodeSettings needs a URL");
            }
            return new ActionCodeSettings(this);
        }
    }
}
