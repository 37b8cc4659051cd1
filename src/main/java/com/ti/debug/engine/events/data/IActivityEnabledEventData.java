package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when a profile activity has been enabled or disabled.
 */
public interface IActivityEnabledEventData
{
    /** @return the name of the activity */
    String activityName();

    /** @return whether the activity is now enabled */
    boolean activityEnabled();

    /** @return the name of the provider holding the activity */
    String activityProviderName();

    /** @return the analysis type of the activity */
    String analysisType();

    /** @return the collection type of the activity */
    String collectionType();

    /** @return the kind of data source the activity feeds */
    String dataSourceType();
}
