/*
 * Builds the board list once, from the debugger's device collection. Each device becomes a DspTask
 * and is grouped under the path name of its parent target, or under its own path name when it has
 * no parent. Each group then becomes one DspBoard, in the order its first device appears.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.xpcom.interfaces.dsIDeviceCollection;
import com.ti.xpcom.interfaces.dsITarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The boards of the debugger: its devices grouped by the board (parent target) they sit on.
 */
public class DspBoards implements IDspBoards
{
    DspBoards( dsIDeviceCollection devices )
    {
        Map<String, List<DspTask>> tasksByBoard = new LinkedHashMap<String, List<DspTask>>();
        for( int i = 0; i < devices.getCount(); i++ )
        {
            dsITarget device = devices.getItem( i );
            // Take devices A and B under board X, and C with no parent. They give the boards [X:
            // A, B] and [C: C].
            dsITarget board = ( null != device.getParent() ) ? device.getParent() : device;
            // The LinkedHashMap keeps board order stable. computeIfAbsent starts a new list the
            // first time a path name is seen.
            tasksByBoard.computeIfAbsent( board.getPathName(), k -> new ArrayList<DspTask>() )
                .add( new DspTask( device, false ) );
        }
        for( List<DspTask> board : tasksByBoard.values() )
        {
            boards.add( new DspBoard( new DspTasks( board ) ) );
        }
    }

    @Override
    public int getCount()
    {
        return boards.size();
    }

    @Override
    public IDspBoard getItem( int index )
    {
        // There is no bounds check here, so an out-of-range index throws
        // IndexOutOfBoundsException.
        return boards.get( index );
    }

    private final List<DspBoard> boards = new ArrayList<DspBoard>();
}
