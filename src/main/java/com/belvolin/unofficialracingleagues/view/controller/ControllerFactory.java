/*
 * Lazily creates a single shared factory. On first request it creates one NavigationController and
 * returns that same instance to every later caller.
 */
package com.belvolin.unofficialracingleagues.view.controller;

public final class ControllerFactory {
    private static ControllerFactory instance;
    private NavigationController navigationController;

    public static ControllerFactory getInstance() {
        if (instance == null) {
            instance = new ControllerFactory();
        }
        return instance;
    }

    public NavigationController getNavigationController() {
        if (navigationController == null) {
            navigationController = new NavigationController();
        }
        return navigationController;
    }
}
