/*
 * Checks that the pin and port wrappers of a task report what was connected directly on its
 * SimTarget. The test first makes one pin connection by name and two port connections on the
 * target. It then reads them back by index through PinConnect and PortConnect, so the order of the
 * connect calls fixes the indices the assertions use.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.sim.SimTarget;

import org.junit.After;
import org.junit.Test;

public class PinPortConnectTest
{
    /**
     * Field initializers run for each test instance, so each test gets its own Application, task
     * and target.
     */
    private final DspTask task = MemoryAccessTest.task(new Application(), "CortexM3_0");
    private final SimTarget cpu = (SimTarget) task.getWrappedObject();

    @After
    public void tearDown()
    {
        // Destroys the activity providers held by the shared factory so that none survive into the
        // next test.
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    @Test
    public void listsThePinsAndTheConnectedPorts()
    {
        cpu.pins.connectByName("NMI", "nmi.dat");
        PinConnect pins = (PinConnect) task.getPinConnect();
        assertTrue(pins.isSupported());
        assertEquals(4, pins.getNumPins());
        // The NMI pin sits at index 2 of the 4 pins reported, and it is the only one given a file
        // name.
        assertEquals("NMI", pins.getPinName(2));
        assertEquals("nmi.dat", pins.getPinFileName(2));
        // A pin with no connection reports an empty file name rather than null.
        assertEquals("", pins.getPinFileName(0));

        MemoryAccess access = task.getMemoryAccess();
        // The arguments read back as address, page, access type, length and file. in.dat becomes
        // port 0 with page 1, access type 2 and length 4. out.dat becomes port 1 with page 0,
        // access type 1 and length 2.
        cpu.ports.connect(cpu.memory.createTargetData64(5, 0x300), (short) 1, 2, 4, "in.dat");
        cpu.ports.connect(cpu.memory.createTargetData64(5, 0x400), (short) 0, 1, 2, "out.dat");
        PortConnect ports = (PortConnect) task.getPortConnect();
        assertTrue(ports.isSupported());
        assertEquals(2, ports.getNumPortsConnected());
        // getAddress writes into this value in place, so its initial 0 is replaced by 0x400 for
        // port 1.
        IDspValue address = access.createDspValue(IDspValue.Type.UDATA32, 0);
        ports.getAddress(1, address);
        assertEquals("0x400", address.toStringCStyleHex());
        assertEquals("out.dat", ports.getFileName(1));
        assertEquals(0, ports.getPageNumber(1));
        assertEquals(1, ports.getAccessType(1));
        assertEquals(4, ports.getLength(0));
        assertEquals(1, ports.getPageNumber(0));
    }
}
