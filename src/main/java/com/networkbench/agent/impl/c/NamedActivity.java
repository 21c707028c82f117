/*
 * Synchronous activity record created with a given name, which can be renamed until it is
 * finished.
 */
package com.networkbench.agent.impl.c;

import com.networkbench.agent.impl.i.AgentLogger;
import com.networkbench.agent.impl.i.LogManager;

public class NamedActivity extends ActivityRecordImpl {
    private final AgentLogger log = LogManager.getLogger();

    public NamedActivity(String name) {
        this.log.debug("new NamedActivity");
        setName(name);
        setAsync(false);
    }

    /**
     * Goes through setName, so it throws FinishedActivityException once the activity has been
     * finished.
     */
    public void rename(String name) {
        setName(name);
    }
}
