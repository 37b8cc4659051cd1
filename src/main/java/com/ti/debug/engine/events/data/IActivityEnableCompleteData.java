package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when enabling a profile activity has completed.
 */
public interface IActivityEnableCompleteData
{
    /** @return whether the activity is enabled after the request */
    boolean getEnabled();

    /** @return the message describing the outcome */
    String getReason();

    /** @return the activity the request was made on */
    Object getSource();
}
