/*
 * Checks that a task's symbol manager turns program, symbol, binary and verify requests into GEL
 * call strings sent to the target's evaluator, whose calls list records them in order. File names
 * pass through ExpressionEvaluator.convertFilenameForEval, so backslashes become forward slashes.
 * Each request reports its outcome to the given callback, with null on success. Program loads also
 * need a connected target.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.sim.SimTarget;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SymbolManagerTest
{
    /**
     * CortexA8_0 is used here, unlike the CortexM3_0 task of the other tests.
     */
    private final DspTask task = MemoryAccessTest.task(new Application(), "CortexA8_0");
    private final SimTarget cpu = (SimTarget) task.getWrappedObject();
    private final ISymbolManager symbols = task.getSymbolManager();
    /**
     * Collects the outcomes passed to callbacks: null for success, message text otherwise.
     */
    private final List<String> outcomes = new ArrayList<String>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    @Test
    public void loadsAProgram()
    {
        task.createDspUser().targetConnect();
        // The backslashes of this path appear as forward slashes both in the GEL call and in the
        // user contexts.
        symbols.requestProgramLoad("C:\\work\\app.out", outcomes::add);
        symbols.requestFileLoad("/work/lib.out", outcomes::add);
        assertEquals(Arrays.asList("GEL_LoadProgramOnly( \"C:/work/app.out\" )",
                "GEL_Load( \"/work/lib.out\" )"), cpu.evaluator.calls);
        assertEquals(Arrays.asList(null, null), outcomes);
        assertTrue(symbols.capableProgramOrSymbolLoad());
        assertTrue(symbols.isProgramLoaded());
        // The user contexts list both loaded files in request order, after conversion.
        assertEquals(Arrays.asList("C:/work/app.out", "/work/lib.out"), symbols.getUserContexts());
        assertTrue(symbols.isProgramLoadAllowed());
        assertTrue(symbols.isProgramVerifyAllowed());
        // Repeated calls give equal symbol packages, while an offline package differs from them.
        assertEquals(symbols.getSymbolPackage(), symbols.getSymbolPackage());
        assertNotEquals(symbols.getSymbolPackage(), symbols.createOfflineSymbolPackage());
    }

    @Test
    public void programLoadIsNotAllowedWhileDisconnected()
    {
        assertFalse(symbols.isProgramLoadAllowed());
        // While disconnected, the load is refused through the callback with "Target not
        // connected", and the program stays unloaded.
        symbols.requestProgramLoad("a.out", outcomes::add);
        assertEquals(Arrays.asList("Target not connected"), outcomes);
        assertFalse(symbols.isProgramLoaded());
        task.createDspUser().targetConnect();
        assertTrue(symbols.isProgramLoadAllowed());
    }

    @Test
    public void symbolRequestsBuildTheirGelCalls()
    {
        // These run without a connected target and with null callbacks, and each request still
        // reaches the evaluator.
        String file = "D:\\prj\\x.out";
        // 2^32, one past the unsigned 32-bit range, is written out in full as 4294967296.
        BigInteger big = new BigInteger("4294967296");
        symbols.requestSymbolAdd(file, null);
        symbols.requestSymbolAddWithOffset(file, big, BigInteger.ZERO, "c1", null);
        symbols.requestSymbolAddWithRelativeOffset(file, -16L, 32L, null);
        symbols.requestSymbolLoad(file, "c2", null);
        symbols.requestSymbolLoadWithOffset(file, 4096L, 8L, null);
        symbols.requestSymbolLoadWithRelativeOffset(file, BigInteger.ONE, big, "c3", null);
        symbols.requestSymbolRemove(file, null);
        symbols.requestSymbolUnload(null);
        symbols.requestFileReload(null);
        symbols.requestProgramVerify(file, null);
        // The spaces around the bin file name are trimmed before conversion.
        symbols.requestBinFileProgramLoad("  D:\\prj\\x.bin ", BigInteger.valueOf(256), null);
        symbols.requestBinFileProgramVerify("x.bin", 512L, null);
        // Quotes inside the arguments are escaped with backslashes in the GEL string literal.
        symbols.requestSetSemihostingMainArgs("-n 3 \"a b\"", null);
        assertEquals(Arrays.asList(
                "GEL_SymbolAdd( \"D:/prj/x.out\", \"\", \"\", \"\" )",
                "GEL_SymbolAddRel( \"D:/prj/x.out\", 4294967296, 0, \"\", \"\", \"c1\" )",
                "GEL_SymbolAddOffset( \"D:/prj/x.out\", -16, 32, \"\", \"\", \"\" )",
                "GEL_SymbolLoad( \"D:/prj/x.out\", \"\", \"\", \"c2\" )",
                "GEL_SymbolLoadRel( \"D:/prj/x.out\", 4096, 8, \"\", \"\", \"\" )",
                "GEL_SymbolLoadOffset( \"D:/prj/x.out\", 1, 4294967296, \"\", \"\", \"c3\" )",
                "GEL_SymbolRemove( \"D:/prj/x.out\" )",
                "GEL_UnloadAllSymbols()",
                "GEL_Reload()",
                "GEL_VerifyProgram( \"D:/prj/x.out\" )",
                "GEL_LoadBin( \"D:/prj/x.bin\", 256 )",
                "GEL_VerifyBinProgram( \"x.bin\", 512 )",
                "GEL_SetSemihostingMainArgs( \"-n 3 \\\"a b\\\"\" )"), cpu.evaluator.calls);
    }

    @Test
    public void filenamesForEvalUseForwardSlashes()
    {
        // Spaces stay as they are, a leading double backslash becomes "//", and slashes that are
        // already forward are kept.
        assertEquals("C:/a b/c.out", ExpressionEvaluator.convertFilenameForEval("C:\\a b\\c.out"));
        assertEquals("//srv/share/c.out", ExpressionEvaluator.convertFilenameForEval("\\\\srv\\share/c.out"));
    }
}
