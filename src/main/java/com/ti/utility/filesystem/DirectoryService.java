package com.ti.utility.filesystem;

import java.io.File;

/**
 * Names the folders the engine reads its shipped data from.
 */
public final class DirectoryService
{
    /** System property that overrides the profile activities folder. */
    public static final String PROFILE_ACTIVITIES_DIR_PROPERTY = "profileactivities.dir";

    /**
     * Holds no state; the folder is computed again on each call.
     */
    private static final DirectoryService INSTANCE = new DirectoryService();

    private DirectoryService()
    {
    }

    /** @return the single instance */
    public static DirectoryService instance()
    {
        return INSTANCE;
    }

    /**
     * @return the folder of the *.prof_ini activity files: the system property
     * "profileactivities.dir" if set, else "profileactivities" under the working directory
     */
    public String getProfileActivitiesDir()
    {
        String dir = System.getProperty(PROFILE_ACTIVITIES_DIR_PROPERTY);
        // An empty property counts as unset, so the default folder applies.
        if (dir == null || dir.isEmpty())
        {
            // Resolved against user.dir at call time, e.g. /work gives /work/profileactivities.
            dir = new File(System.getProperty("user.dir"), "profileactivities").getPath();
        }
        return dir;
    }
}
