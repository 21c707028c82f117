package com.albetor.sdk.settings;

/**
 * Every getter returns a constant and the class is final, so these values cannot be overridden.
 */
public final class FixedSettings {
    public final boolean isEnabled() {
        return true;
    }

    public final boolean isDebug() {
        return false;
    }

    public final int getLevel() {
        return 1;
    }
}
