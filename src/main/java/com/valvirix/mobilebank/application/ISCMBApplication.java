package com.valvirix.mobilebank.application;

import android.app.Application;

import app.events.EventHandlers;
import app.network.ApiClient;
import app.util.AppState;

/**
 * The application: sets up what every screen relies on before the first one opens.
 */
public class ISCMBApplication extends Application {

    private final Component component = new Component();

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.init(this);
        new ApiClient(this);
        EventHandlers.registerAll();
        AppState.getSettingsStore();
    }

    public Component getComponent() {
        return component;
    }

    /**
     * Injects a screen's dependencies; the screens declare none, so there is nothing to set.
     */
    public static class Component {

        public void inject(Object target) {
        }
    }
}
