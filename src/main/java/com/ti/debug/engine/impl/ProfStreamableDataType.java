/*
 * Wraps a native streamable profile datatype. It reads buffers, appends bytes, seeks, reports size
 * and position, and controls whether writing blocks when buffers are full. The constructor queries
 * the events interface from the wrapped object and wraps its data-appended number event and its
 * two status events; the accessors return those same instances. The datatype methods for
 * properties, status and error string pass through exactly as in ProfDataType. Native results come
 * back as plain return values or booleans, and nothing here throws a checked exception.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.IProfStreamableData;
import com.ti.debug.engine.IServerObject;
import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.events.impl.ManagedNumberEvent;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.ProfStreamableDatatypeEventDataTranslator;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatype;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEvents;

/**
 * Interface to allow access to profile streamable data types.
 *
 */
public class ProfStreamableDataType extends AComparableDisposable<dsIProfStreamableDatatype> implements IProfStreamableData
{
    //////////////////////////////////////////////////////////////////////////
    /// Wrapped XPCOM Objects
    ////
    private dsIProfStreamableDatatypeEvents wrappedProfStreamableDatatypeEvents;

    //////////////////////////////////////////////////////////////////////////
    /// Event Handlers
    ///
    private ManagedNumberEvent managedOnDataAppended;
    private ManagedObjectEvent<IProfStreamableDatatypeEventData> managedOnStatusChanging;
    private ManagedObjectEvent<IProfStreamableDatatypeEventData> managedOnStatusChanged;

    ProfStreamableDataType(dsIProfStreamableDatatype streamableData)
    {
        super(streamableData);

        // All three managed events below are built from this queried interface.
        wrappedProfStreamableDatatypeEvents =
            (dsIProfStreamableDatatypeEvents)wrappedObject.queryInterface(dsIProfStreamableDatatypeEvents.DSIPROFSTREAMABLEDATATYPEEVENTS_IID);

        // Data-appended notifications carry a number, so they use a number event with no
        // translator.
        managedOnDataAppended =
            new ManagedNumberEvent(wrappedProfStreamableDatatypeEvents.onDataAppended());

        managedOnStatusChanging =
            new ManagedObjectEvent<IProfStreamableDatatypeEventData>(
                wrappedProfStreamableDatatypeEvents.onStatusChanging(),new ProfStreamableDatatypeEventDataTranslator());

        managedOnStatusChanged =
            new ManagedObjectEvent<IProfStreamableDatatypeEventData>(
                wrappedProfStreamableDatatypeEvents.onStatusChanged(),new ProfStreamableDatatypeEventDataTranslator());
    }

    /**
     * Returns 0 without calling native code when there is no first buffer or it has length zero.
     * Otherwise the size requested is the length of buffers[0]; for example, a 64-entry buffer
     * requests 64. The count actually read comes back through amountRead.
     */
    public long readBuffer(long numberToRead, long[][] buffers)
    {
        if (buffers.length == 0 || buffers[0].length == 0)
        {
            return 0;
        }

        long[] amountRead = new long[1];
        wrappedObject.readBuffer(buffers[0].length, amountRead, buffers);

        return amountRead[0];
    }

    public long[] readBuffer(long amountToRead)
    {
        long[] amountRead = new long[1];
        // The cast to int means amountToRead must fit in an int-sized array.
        long[] buffer = new long[(int) amountToRead];
        long[][] buffers = new long[1][];
        buffers[0] = buffer;

        wrappedObject.readBuffer(amountToRead, amountRead, buffers);

        if (buffers == null || buffers[0] == null)
        {
            return new long[0];
        }

        // Returns the array held in the slot after the call; its length is not adjusted to the
        // count reported in amountRead.
        return buffers[0];
    }

    public boolean getBlockOnBuffersFull()
    {
        return wrappedObject.getBlockOnBuffersFull();
    }

    public boolean getCanBlockOnBuffersFull()
    {
        return wrappedObject.getCanBlockOnBuffersFull();
    }

    public void markBufferRead(long bufferID)
    {
        wrappedObject.markBufferRead(bufferID);
    }

    public void setBlockOnBuffersFull(boolean block)
    {
        wrappedObject.setBlockOnBuffersFull(block);
    }

    @Override
    public IServerObject resolve()
    {
        return this;
    }

    @Override
    public IProfProperties getDataTypeProperties()
    {
        // Each call wraps the native properties in a new ProfProperties.
        return new ProfProperties(wrappedObject.getDatatypeProperties());
    }

    @Override
    public short getDataTypeStatus()
    {
        return wrappedObject.getDatatypeStatus();
    }

    @Override
    public int getErrorString(int error, String[] errorString)
    {
        return wrappedObject.getErrorString(error, errorString);
    }

    public long size()
    {
        return wrappedObject.getSize();
    }

    public long tell()
    {
        return wrappedObject.getPosition();
    }

    public int append(byte[] buffer)
    {
        // The native append takes the byte count alongside the data, and its int result is
        // returned unchanged.
        long bufferSize = buffer.length;
        return wrappedObject.append(bufferSize, buffer);
    }

    public boolean seek(int position, short posFlag)
    {
        // Only the three standard origins (set, current, end) are accepted.
        short posOrigin = 0;
        // Any flag outside the three seek constants returns false without reaching the native
        // seek.
        switch(posFlag)
        {
        case dsIProfStreamableDatatype.eProfileSeekSet:
            posOrigin = dsIProfStreamableDatatype.eProfileSeekSet;
            break;
        case dsIProfStreamableDatatype.eProfileSeekCur:
            posOrigin = dsIProfStreamableDatatype.eProfileSeekCur;
            break;
        case dsIProfStreamableDatatype.eProfileSeekEnd:
            posOrigin = dsIProfStreamableDatatype.eProfileSeekEnd;
            break;
        default:
            return false;
        }

        int retVal = wrappedObject.seek(position, posOrigin);
        // A native result of 0 means the seek succeeded; any other value gives false.
        return retVal == 0;
    }

    public INumberEvent onDataAppended()
    {
        return managedOnDataAppended;
    }

    public IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanged()
    {
        return managedOnStatusChanged;
    }

    public IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanging()
    {
        return managedOnStatusChanging;
    }

}
