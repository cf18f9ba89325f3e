/*
 * Declares a contract for objects that expose and change a State value and react to the change
 * through handleStateChange.
 */
package com.braronia;

public interface StateMachine {
    
    public enum State {
        eNull_State,
        
        eCreate_State,
        eDispose_State,

        eStart_State,
        eStop_State,
        
        ePause_State,
        eResume_State,
        
        eWaitingEvent_State,
        eHandlingEvent_State
    }

    public State getState();

    public void setState(State eNewState);

    public void handleStateChange();

}
