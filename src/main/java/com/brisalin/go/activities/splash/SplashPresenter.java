package com.brisalin.go.activities.splash;

/**
 * Declares an interface with no methods for implementers to provide.
 */
public interface SplashPresenter {
}
