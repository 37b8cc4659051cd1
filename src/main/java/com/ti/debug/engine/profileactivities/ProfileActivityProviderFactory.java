package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProfileActivityProviderFactory {
	/**
	 * Created lazily with no synchronization, so concurrent first calls to getFactory could each
	 * build an instance.
	 */
	private static ProfileActivityProviderFactory INSTANCE; 
	
	/**
	 * Exception thrown when an activity provider cannot be generated
	 */
    private final class ProfileActivityProviderFactoryException 
    	extends Exception {

		private static final long serialVersionUID = -5435635088654391449L;

		public ProfileActivityProviderFactoryException(String message) {
            super(message);
        }
    }

    private ProfileActivityProviderFactory() {
    	
    }
    
    public static ProfileActivityProviderFactory getFactory() {
    	if (INSTANCE == null) {
    		INSTANCE = new ProfileActivityProviderFactory();
    	}
    	
    	return INSTANCE;
    }


    /**
     * Keep track of tasks which are ProfileActivity providers
     */
    protected Set<ProfileActivityProvider> wrappedActivityProviders = 
    	Collections.synchronizedSet(new HashSet<ProfileActivityProvider>());
    
    /*
     * Create all of the activity providers for the current program based on
     * tasks found from connected boards.
     */
	public void generateActivityProviders(IApplication currentApp) {

		ProfileActivityProviderFactory factory = getFactory(); 
		IActivityProviderServer myAPS = ActivityProviderServer.getActivityProviderServer();
		
        try {
        	ProfileActivityProvider provider;
        	IDspBoards myBoards = currentApp.getDspBoards();
 
            // A null board collection is treated as having no boards, so no providers are created.
            for (int i = 0; (myBoards != null) && (i < myBoards.getCount()); i++) {
            	IDspBoard curBoard = myBoards.getItem(i);
            	IDspTasks curTaskSet = curBoard.getDspTasks();

            	for (int taskCount = 0; (curTaskSet != null) && (taskCount < curTaskSet.getCount()); taskCount++) {
            		IDspTask curTask = curTaskSet.getItem(taskCount);

                	try {
                        // A provider that fails to generate for one task does not stop providers
                        // being created for the remaining tasks.
                        provider = factory.generateProvider(curTask);
                        
                        myAPS.addActivityProvider(provider);
                        
                        // Tracked here so that destroyActivityProviders can later detach every
                        // provider it created.
                        wrappedActivityProviders.add(provider);
                	} catch (ProfileActivityProviderFactoryException e) {
                		/* Not all providers are necessarily successful */
                	}
                }
            }
        } catch (Exception e) {
        }

	}
	
	
    /*
     * Detach and forget all of the activity providers created by this factory.
     */
	public void destroyActivityProviders() {

		// Iterating a synchronized set requires holding its lock, otherwise concurrent changes
		// could break the iterator.
		synchronized (this.wrappedActivityProviders) {
			Iterator<ProfileActivityProvider> i = wrappedActivityProviders.iterator();
			while (i.hasNext()) {
				ProfileActivityProvider curProv = i.next();
				// detachFromDebugger also removes the provider from the activity provider server.
				curProv.detachFromDebugger();
			}
			wrappedActivityProviders.clear();
		}
	}
	
	
	/**
	 * Generate the activity provider
	 * 
	 * @param dspTask the task on which to base this activity set
	 * @throws ProfileActivityProviderFactoryException 
	 */
	public ProfileActivityProvider generateProvider(IDspTask dspTask)
		throws ProfileActivityProviderFactoryException {

		if (dspTask == null) {
			// Fails hard when assertions are enabled; otherwise it falls through to the checked
			// exception.
			assert(false);
			throw new ProfileActivityProviderFactoryException
				("Cannot create Activity Provider with null task");
		}
		return new ProfileActivityProvider(dspTask);
	}
}
