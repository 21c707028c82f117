package com.albetor.sdk.settings;

/**
 * Base class for the MatoSDK settings.
 */
public class BaseSettings {
    /**
     * Defaults are enabled, not debug, level 1; subclasses may override each one.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public int getLevel() {
        return 1;
    }
}
