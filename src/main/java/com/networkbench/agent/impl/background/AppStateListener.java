/*
 * Callback contract for reacting to the app entering the foreground or the background.
 */
package com.networkbench.agent.impl.background;

public interface AppStateListener {
    void applicationForegrounded(AppStateEvent appStateEvent);

    void applicationBackgrounded(AppStateEvent appStateEvent);
}
