/*
 * Stand-in for the native debug server (simulated): a host object for the services whose
 * interfaces carry no members here (cache tag RAM reader, GEL files, disassembly managers,
 * global breakpoints access, and the services handed out as plain nsISupports).
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsICacheTagRamReader;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIGelFiles;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIGlobalBreakpoints;
import com.ti.xpcom.interfaces.dsILegacyDisassembler;
import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsITransaction;
import com.ti.xpcom.interfaces.dsIWebsocket;

public class SimHandle extends SimObject implements dsICacheTagRamReader, dsIDisAsmManager, dsIGelFiles,
        dsIGetStream, dsIGlobalBreakpoints, dsILegacyDisassembler, dsIActionGroup, dsITransaction, dsIWebsocket
{
}
