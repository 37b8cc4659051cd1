/*
 * Checks the profile data server of an Application. Named streamable data sets are created in a
 * project and opened again for reading. Bytes are appended and read back as longs through seek,
 * tell and buffer reads. A writer and a reader on the same data set share content, size,
 * data-appended notices and the block-on-full flag. Failing operations come back as null objects,
 * false seeks or nonzero status codes, and status codes map to host text.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProfProperties.PropertyKeyValuePair;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProfProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ProfileDataServerTest
{
    /**
     * Each test instance builds its own Application, so creating "cycles" again in another test
     * does not clash.
     */
    private final IProfDataServer server = new Application().getProfileDataServer();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    private ProfStreamableDataType open(String project, String dataSet, int mode)
    {
        return (ProfStreamableDataType) server.openConnection(project, dataSet, (short) mode);
    }

    private ProfStreamableDataType dataWith(byte... bytes)
    {
        // An unnamed data type. The append must return status 0 before the helper hands the object
        // out.
        ProfStreamableDataType data = (ProfStreamableDataType) server.openStreambleDataType();
        assertEquals(0, data.append(bytes));
        return data;
    }

    @Test
    public void appendedDataIsReadBackThroughSeeksAndReads() throws Exception
    {
        // The final true sets block-on-buffers-full, which the reader reports below.
        ProfStreamableDataType writer = (ProfStreamableDataType) server.createStreamableData("proj", "cycles", 64, true);
        ProfStreamableDataType reader = open("proj", "cycles", dsIProfDataServer.eDatatypeAccessRead);
        List<Long> appended = new ArrayList<Long>();
        // Each append notifies the reader's listeners with the number of bytes appended: 3, then
        // 2, then 1.
        reader.onDataAppended().addINumberEventListener(appended::add);

        assertEquals(0, writer.append(new byte[] { 1, 2, 3 }));
        assertEquals(0, writer.append(new byte[] { 4, 5 }));
        // (byte) 200 is stored as -56 but reads back as 200, so bytes are returned unsigned.
        assertEquals(0, writer.append(new byte[] { (byte) 200 }));
        assertEquals(Arrays.asList(3L, 2L, 1L), appended);
        assertEquals(6, reader.size());

        // readBuffer(4) leaves the position at 0. markBufferRead(4) is what moves it to 4.
        assertArrayEquals(new long[] { 1, 2, 3, 4 }, reader.readBuffer(4));
        reader.markBufferRead(4);
        assertEquals(4, reader.tell());
        long[][] buffers = { new long[3] };
        // From position 4 only 2 of the 6 bytes remain, so 2 are copied and the third slot keeps
        // 0.
        assertEquals(2, reader.readBuffer(0, buffers));
        assertArrayEquals(new long[] { 5, 200, 0 }, buffers[0]);
        // Origin 2 counts from the end: 6 - 5 = 1, so the read gives bytes 2 and 3 without moving.
        // Origin 1 then adds 3 to position 1, landing on index 4, whose byte is 5.
        assertTrue(reader.seek(-5, (short) 2));
        assertArrayEquals(new long[] { 2, 3 }, reader.readBuffer(2));
        assertTrue(reader.seek(3, (short) 1));
        assertArrayEquals(new long[] { 5 }, reader.readBuffer(1));

        assertTrue(reader.getBlockOnBuffersFull());
        // The flag set through the writer is seen through the reader.
        writer.setBlockOnBuffersFull(false);
        assertFalse(reader.getBlockOnBuffersFull());
        server.createStreamableData("proj", "stalls", 32, false);
        for (String dataSet : new String[] { "cycles", "stalls" })
        {
            // The properties of either data set list both data sets of the project, with the sizes
            // passed at creation.
            PropertyKeyValuePair[] props = server.getProperties(dataSet).readProperty("", dsIProfProperties.enumPropInfoChildNodes);
            assertEquals("cycles=64 stalls=32", props[0].getPropertyKeyName() + "=" + props[0].getPropertyValue()
                + " " + props[1].getPropertyKeyName() + "=" + props[1].getPropertyValue());
        }
        // The data type properties give the size of cycles as its value.
        assertEquals("64", reader.getDataTypeProperties().readProperty("cycles", dsIProfProperties.enumPropInfoValue)[0].getPropertyValue());
    }

    @Test
    public void seekAcceptsOnlyTheThreeOrigins()
    {
        // Ten zero bytes. Origin 0 sets the position to 4, origin 1 adds 2 for 6, and origin 2
        // gives 10 - 1 = 9.
        ProfStreamableDataType data = dataWith(new byte[10]);
        assertTrue(data.seek(4, (short) 0));
        assertTrue(data.seek(2, (short) 1));
        assertEquals(6, data.tell());
        assertTrue(data.seek(-1, (short) 2));
        assertEquals(9, data.tell());
        for (int origin : new int[] { -1, 3, 7 })
        {
            // Any other origin is refused and leaves the position at 9.
            assertFalse(data.seek(0, (short) origin));
            assertEquals(9, data.tell());
        }
        // an accepted origin is still refused when the host refuses the seek
        assertFalse(data.seek(11, (short) 0));
        assertEquals(9, data.tell());
    }

    @Test
    public void hostErrorsGiveNull()
    {
        // Creating the same data set twice gives null the second time. A missing data set, access
        // mode 0 and properties of a missing data set also give null. A valid open still works
        // after these failures.
        assertNotNull(server.createStreamableData("proj", "cycles", 16, false));
        assertNull(server.createStreamableData("proj", "cycles", 16, false));
        assertNull(open("proj", "missing", dsIProfDataServer.eDatatypeAccessRead));
        assertNull(open("proj", "cycles", 0));
        assertNull(server.getProperties("missing"));
        assertNotNull(open("proj", "cycles", dsIProfDataServer.eDatatypeAccessRead));
    }

    @Test
    public void getErrorStringGivesTheHostTextOrEmpty()
    {
        server.createStreamableData("proj", "cycles", 16, false);
        // A read connection refuses the append with a nonzero status.
        int status = open("proj", "cycles", dsIProfDataServer.eDatatypeAccessRead).append(new byte[] { 1 });
        assertNotEquals(0, status);
        assertEquals("Access not granted", server.getErrorString(status));
        String[] text = new String[1];
        // The two-argument form returns 0 and fills text[0], here on a different data object than
        // the one that produced the status.
        assertEquals(0, dataWith().getErrorString(status, text));
        assertEquals("Access not granted", text[0]);
        // An unknown code gives an empty string from the one-argument form and a nonzero result
        // from the two-argument form.
        assertEquals("", server.getErrorString(999));
        assertNotEquals(0, server.getErrorString(999, text));
    }
}
