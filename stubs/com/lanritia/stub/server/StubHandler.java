// Stand-in for the app's backend (not the app's code): one handler per part of the app registers
// that part's endpoints; StubServer lists the handlers.
package com.lanritia.stub.server;

public interface StubHandler {

    /** Adds this part's endpoints to the routes. */
    void register(Routes routes);
}
