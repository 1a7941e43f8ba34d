/*
 * Event pairing an integer state with an enabled flag; both are set in the constructor and exposed
 * only through getters, with no setters.
 */
package com.solvino.market.appcommon.event;

public class StateEvent {
    private int state;
    private boolean enabled;

    public StateEvent(int state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
    }

    public int getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
