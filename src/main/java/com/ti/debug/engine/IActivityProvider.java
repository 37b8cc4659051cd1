package com.ti.debug.engine;

/**
 * Supplies the activities available on one task.
 */
public interface IActivityProvider
{
    /**
     * Raised when the provider cannot perform a request.
     */
    public static class ActivityProviderException extends Exception
    {
        /**
         * Raised by getActivity, for instance for an index outside zero to getActivityCount()
         * minus one. It holds a message only.
         */
        public ActivityProviderException(String message)
        {
            super(message);
        }
    }

    /** @return the unique name of the provider */
    public String getName();

    /** @return the full path name of the task the provider serves */
    public String getAssociatedTaskName();

    /** @return the number of activities held */
    public int getActivityCount();

    /** @return the activity at the given index */
    public IActivity getActivity(int index) throws ActivityProviderException;
}
