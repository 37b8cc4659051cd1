/*
 * Walks every board and prints the full path name of each of its tasks. It then opens a
 * DebugSession on the first task of the first board and queries it between targetConnect and
 * targetDisconnect. Afterwards the profile activity providers are destroyed through the factory's
 * shared instance.
 */
package example;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.debug.engine.scripting.DebugSession;

/**
 * What a caller does: opens the application, lists the tasks of each board, opens a session on
 * the first task, connects, and prints what a few jobs return.
 */
public class Example
{
    public static void main( String[] args ) throws Exception
    {
        Application app = new Application();
        IDspBoards boards = app.getDspBoards();
        for( int b = 0; b < boards.getCount(); b++ )
        {
            IDspBoard board = boards.getItem( b );
            // getDspTasks is called again on each pass and again inside the print, so the count
            // and each item come from separate calls.
            for( int t = 0; t < board.getDspTasks().getCount(); t++ )
            {
                System.out.println( "Task: " + board.getDspTasks().getItem( t ).getFullPathName() );
            }
        }

        // Expects at least one board whose task list is not empty, because index 0 is taken at
        // both levels.
        IDspTask task = boards.getItem( 0 ).getDspTasks().getItem( 0 );
        DebugSession session = new DebugSession( app, task );
        session.getDspUser().targetConnect();
        System.out.println( "Session on " + task.getFullPathName() + ", connected" );

        session.getProfileSetup().printActivityList();
        System.out.println( "Flash supported: " + session.getFlash().isFlashSupported() );
        System.out.println( "Global breakpoints capable: " + session.getDspUser().capableGlobalBreakpoints()
                + ", enabled: " + session.getGlobalBreakpoint().isEnabled() );

        session.getDspUser().targetDisconnect();
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }
}
