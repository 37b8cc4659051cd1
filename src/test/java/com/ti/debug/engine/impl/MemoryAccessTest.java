/*
 * Tests MemoryAccess read and write requests, which report each outcome to a callback, and the GEL
 * command strings built by the fill, save and load requests. The static task helper is shared with
 * the other engine tests. Outcomes are collected in heard in the order the callbacks are called.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IDspValue.Type;
import com.ti.debug.engine.IMemoryAccess.FileFormat;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.sim.SimTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MemoryAccessTest
{
    private final Application app = new Application();
    private final DspTask task = task(app, "CortexM3_0");
    private final SimTarget cpu = (SimTarget) task.getWrappedObject();
    private final MemoryAccess access = task.getMemoryAccess();
    private final List<IMemoryAccessEventData> heard = new ArrayList<IMemoryAccessEventData>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /** @return the task named name on the application's board */
    static DspTask task(Application app, String name)
    {
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++)
        {
            if (tasks.getItem(i).getName().equals(name))
            {
                return (DspTask) tasks.getItem(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void readsAndWritesMemoryAndRegisters()
    {
        IDspMemory block = access.createDspMemory(access.createDspValue(Type.UDATA32, 0x100), 4, (short) 0);
        // Before connecting, the read fails and the callback gets an error message rather than an
        // exception.
        access.requestMemoryRead(block, heard::add, false);
        assertEquals("Target not connected", heard.remove(0).getErrorMessage());

        // The read at 0xFFFE is refused, and its error gives the start address in lower-case hex.
        IDspMemory outside = access.createDspMemory(access.createDspValue(Type.UDATA32, 0xFFFE), 4, (short) 0);
        task.createDspUser().targetConnect();
        access.requestMemoryRead(outside, heard::add);
        assertEquals("Address out of range: 0xfffe", heard.remove(0).getErrorMessage());
        block.setValues(new long[] { 1, 2, 3, 4 });
        access.requestMemoryWrite(block, heard::add);
        IDspMemory other = access.createDspMemory(access.createDspValue(Type.UDATA32, 0x200), 2, (short) 0);
        other.setValues(new long[] { 7, 8 });
        access.requestMemoryWrite(other, heard::add);
        // Addresses count values here: 0x102 holds the third value written at 0x100, so the read
        // gives 3 and 4. The extra short argument gives the page explicitly.
        IDspMemory tail = access.createDspMemory(access.createDspValue(Type.UDATA32, 0x102, (short) 0), 2, (short) 0);
        access.requestMemoryRead(tail, heard::add);
        assertArrayEquals(new long[] { 3, 4 }, tail.getValues());
        // Reading 0x200 after the tail read shows that the second write was kept.
        IDspMemory again = access.createDspMemory(access.createDspValue(Type.UDATA32, 0x200), 2, (short) 0);
        access.requestMemoryRead(again, heard::add);
        assertArrayEquals(new long[] { 7, 8 }, again.getValues());

        // A register can be wrapped as memory; setting it and writing it puts 0x55 into R1.
        IDspMemory r1 = access.createDspMemory(task.getRegisterServer().findRegisterByName("R1"));
        ((IDspRegister) r1).setValue(0x55);
        access.requestMemoryWrite(r1, heard::add);
        assertEquals(0x55, cpu.registers.get("R1"));

        List<IDspMemory> memories = new ArrayList<IDspMemory>();
        // The two failures were removed above. Every request since then is reported once, in call
        // order, each with its own memory object and no error.
        for (IMemoryAccessEventData data : heard)
        {
            assertNull(data.getErrorMessage());
            memories.add(data.getMemory());
        }
        assertEquals(Arrays.asList(block, other, tail, again, r1), memories);
        // On page 0, the eighth supported type is UDATA64.
        assertEquals(new IDspValue.SupportedType(Type.UDATA64), access.getSupportedTypes(0).get(7));
        assertNotNull(access.getMemoryAccessInfo());
    }

    @Test
    public void fillSaveAndLoadBuildTheirGelCalls()
    {
        task.createDspUser().targetConnect();
        IDspValue a = access.createDspValue(Type.UDATA32, 0x100);
        // b lies on page 1. v holds 0x1FF as UDATA8, which the fill command shows as 0xff, cut to
        // 8 bits.
        IDspValue b = access.createDspValue(Type.UDATA16, 0x12A0, (short) 1);
        IDspValue v = access.createDspValue(Type.UDATA8, 0x1FF);
        List<String> outcomes = new ArrayList<String>();
        // Only the first two requests pass a callback, and each receives null.
        access.requestMemoryFill(a, 0, 16, v, outcomes::add);
        access.requestMemorySave(b, 1, 8, "m.dat", FileFormat.FLOAT, true, outcomes::add);
        // A null callback is accepted.
        access.requestMemorySaveCoff(a, 0, 4, "m.out", null);
        access.requestMemorySaveCoff("s.out", 0, new long[] { 0x100, 0x12A0 }, new int[] { 4, 8 }, null);
        access.requestMemorySaveRaw(b, 1, 8, "r.bin", 16, true, null);
        access.requestMemorySaveBin(a, 0, 4, "b.bin", null);
        access.requestMemoryLoad(a, 0, 16, "m.dat", null);
        access.requestMemoryLoadRaw(b, 1, "r.bin", 32, false, null);
        access.requestMemoryLoadData(a, 0, 4, "d.dat", null);
        access.requestMemorySaveData(b, 1, 8, "d.dat", 2, false, null);
        // The strings are compared exactly, spacing included. FLOAT gives code 4, the Coff save 5
        // and the raw save 8, and true and false appear as 1 and 0. The list form of the Coff save
        // writes addresses in decimal (256 for 0x100, 4768 for 0x12A0), each followed by its
        // length. The raw load passes -1 where the others pass a length.
        assertEquals(Arrays.asList(
                "GEL_MemoryFill( 0x100, 0, 16, 0xff )",
                "GEL_MemorySave( 0x12a0, 1, 8, \"m.dat\", 4, 1 )",
                "GEL_MemorySave( 0x100, 0, 4, \"m.out\", 5, )",
                "GEL_MemorySaveCoff( \"s.out\" , 0 ,  256 ,  4 ,  4768 ,  8 ) ",
                "GEL_MemorySave( 0x12a0, 1, 8, \"r.bin\", 8, 0, 16, 1 )",
                "GEL_MemorySaveBin( 0x100, 0, 4,\"b.bin\" )",
                "GEL_MemoryLoad( 0x100, 0, 16, \"m.dat\" )",
                "GEL_MemoryLoad( 0x12a0, 1, -1, \"r.bin\", 32, 0 )",
                "GEL_MemoryLoadData( 0x100, 0, 4, \"d.dat\" ) ",
                "GEL_MemorySaveData( 0x12a0, 1, 8, \"d.dat\", 2, 0 )"), cpu.evaluator.calls);
        assertEquals(Arrays.asList(null, null), outcomes);
    }
}
