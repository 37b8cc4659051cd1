/*
 * Checks that a stack analysis request hands its callback only the completion matching its start
 * address, length and page. It also checks that the request unregisters when starting it throws.
 * Completions are played by firing the onAnalysisComplete event of the task's SimTarget with
 * Result objects. matching is built from the wrapped host value of start, with the same length and
 * page as the requests.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;
import com.ti.xpcom.sim.SimEvent;
import com.ti.xpcom.sim.SimStackAnalysis.Result;
import com.ti.xpcom.sim.SimTarget;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class StackAnalysisTest
{
    private final DspTask task = MemoryAccessTest.task(new Application(), "CortexM3_0");
    /**
     * Firing this event is how the tests play a completion from the target.
     */
    private final SimEvent.Obj completion = ((SimTarget) task.getWrappedObject()).stackAnalysis.onAnalysisComplete;
    private final IStackAnalysis analysis = task.getStackAnalysis();
    private final IDspValue start = task.getMemoryAccess().createDspValue(IDspValue.Type.UDATA32, 0x2000);
    private final dsITargetData hostStart = ((DspValue) start).getWrappedObject();
    private final Result matching = new Result(hostStart, BigInteger.valueOf(256), (short) 0);
    private final List<IStackAnalysisEventData> heard = new ArrayList<IStackAnalysisEventData>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    @Test
    public void deliversTheCompletionOfItsRequestOnce()
    {
        // The request is accepted only once the target is connected; the last test shows the
        // unconnected case.
        task.createDspUser().targetConnect();
        analysis.analyze(start, 256, (short) 0, false, heard::add);
        completion.fire(matching);
        // Exactly one completion reaches the callback, and it carries the request's start, length
        // and page.
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).getStartAddress().equal(start));
        assertEquals(BigInteger.valueOf(256), heard.get(0).getLength());
        assertEquals(0, heard.get(0).getPageNumber());
    }

    @Test
    public void dropsCompletionsOfOtherRequests()
    {
        task.createDspUser().targetConnect();
        IDspValue same = task.getMemoryAccess().createDspValue(IDspValue.Type.UDATA32, 0x2000);
        // Each differs from the request in one way: length 128, page 1, or a separate host object
        // holding the same address 0x2000.
        List<nsISupports> others = Arrays.asList(
                new Result(hostStart, BigInteger.valueOf(128), (short) 0),
                new Result(hostStart, BigInteger.valueOf(256), (short) 1),
                new Result(((DspValue) same).getWrappedObject(), BigInteger.valueOf(256), (short) 0));
        // other completions arrive while this request runs, before its own
        analysis.OnAnalysisComplete().addIObjectEventListener(data -> {
            // The check stops this listener from firing the others again if it hears one of them.
            // It fires them only on hearing some other completion.
            if (!others.contains(((StackAnalysisEventData) data).getWrappedObject()))
            {
                others.forEach(completion::fire);
            }
        });
        analysis.analyze(start, 256, (short) 0, false, heard::add);
        // No completion is fired by hand in this test. All three others are dropped, including the
        // one whose start holds the same address in a separate object.
        assertEquals(1, heard.size());
        assertEquals(BigInteger.valueOf(256), heard.get(0).getLength());
        assertEquals(0, heard.get(0).getPageNumber());
        assertTrue(heard.get(0).getStartAddress().equal(start));
    }

    @Test
    public void aStartThatThrowsUnregisters()
    {
        // Without targetConnect the start throws. Firing the matching completion afterwards
        // reaches no callback.
        assertThrows(IllegalStateException.class,
                () -> analysis.analyze(start, 256, (short) 0, false, heard::add));
        completion.fire(matching);
        assertTrue(heard.isEmpty());
    }
}
