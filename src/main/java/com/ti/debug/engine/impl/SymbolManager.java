/*
 * Handles symbol and program loading by turning each request into a GEL built-in command string.
 * Each string is run through the shared ExpressionEvaluator, which returns an ICancelable and
 * reports to the string callback. Overloads funnel into one full form per command: long offsets
 * become BigInteger and an omitted context becomes an empty string. Load capability, loaded state
 * and user contexts come from the program loader, and capability is cached after its first query.
 * The allowed-checks combine that capability with the connection status or the user's memory-read
 * access.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsISymbolManager;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

public class SymbolManager extends AComparableDisposable<dsISymbolManager> implements ISymbolManager {

	/**
	 * This is the native loader asked for load capability, loaded state and user contexts. It is
	 * held apart from the wrapped symbol manager.
	 */
	private final dsIProgramLoader programLoader;
	/**
	 * Runs every GEL command built below, and each request method returns the cancel handle it
	 * gives back.
	 */
	private final ExpressionEvaluator expressionEvaluator;
	/**
	 * Used only by the two allowed-checks, to reach the target connection and the user's access
	 * rights.
	 */
	private final DspUser dspUser;
	
	SymbolManager(dsISymbolManager symbolManager, dsIProgramLoader programLoader, ExpressionEvaluator expressionEvaluator, DspUser dspUser)
	{
		super(symbolManager);
		this.programLoader = programLoader;
		this.expressionEvaluator = expressionEvaluator;
		this.dspUser = dspUser;
	}
	
	// ISymbolManager methods
	@Override
	public ISymbolPackage createOfflineSymbolPackage()
	{
		// Each call wraps a fresh native package in a new SymbolPackage; no instance is kept here.
		return new SymbolPackage(this.wrappedObject.createOfflineSymbolPackage());
	}
	
	@Override
	public ISymbolPackage getSymbolPackage()
	{
		return new SymbolPackage(this.wrappedObject.getSymbolPackage());
	}
	
	/**
	 * Null means the loader has not been asked yet. The field is volatile so a stored answer is
	 * visible to other threads, though two threads can both query before either one stores.
	 */
	private volatile Boolean capableProgramOrSymbolLoadCache = null;
	@Override
	public boolean capableProgramOrSymbolLoad()
	{
		// After the first query the cached answer is reused for this instance's lifetime, so a
		// later capability change in the loader is not seen here.
		if (null == capableProgramOrSymbolLoadCache)
			capableProgramOrSymbolLoadCache = programLoader.getCapableLoad();
		return capableProgramOrSymbolLoadCache;
	}
	
	@Override
	public boolean isProgramLoaded()
	{
		// Unlike capability, the loaded state is not cached, and each call asks the loader again.
		return programLoader.getIsProgramLoaded();
	}

	@Override
	public ICancelable requestFileLoad(String filename, IStringEventListener callback)
	{
		// The filename is converted by ExpressionEvaluator before it goes between the quotes.
		// Every filename command below builds its string the same way.
		String command = "GEL_Load( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	public ICancelable requestFileReload(IStringEventListener callback)
	{
		String command = "GEL_Reload()";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	public ICancelable requestProgramLoad(String filename, IStringEventListener callback)
	{
		String command = "GEL_LoadProgramOnly( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	public ICancelable requestProgramVerify(String filename, IStringEventListener callback)
	{
		String command = "GEL_VerifyProgram( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}

	@Override
	public ICancelable requestSymbolAdd(String filename, IStringEventListener callback)
	{
		// Passes an empty context, which gives the same command as the context overload with an
		// empty fourth argument.
		return requestSymbolAdd(filename, "", callback);
	}
	
	@Override
	public ICancelable requestSymbolAdd(String filename, String context, IStringEventListener callback)
	{
		String command = "GEL_SymbolAdd( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback)
	{
		// BigInteger.valueOf keeps the long's exact value, sign included, so these deprecated
		// overloads produce the same command as the BigInteger forms.
		return requestSymbolAddWithOffset(filename, BigInteger.valueOf(codeStart), BigInteger.valueOf(dataStart), "", callback);
	}
	
	@Override
	public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, IStringEventListener callback)
	{
		return requestSymbolAddWithOffset(filename, codeStart, dataStart, "", callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback)
	{
		return requestSymbolAddWithOffset(filename, BigInteger.valueOf(codeStart), BigInteger.valueOf(dataStart), context, callback);
	}
	
	@Override
	public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, String context, IStringEventListener callback)
	{
		String command = "GEL_SymbolAddRel( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + codeStart.toString() + ", " + dataStart.toString() + ", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback)
	{
		return requestSymbolAddWithRelativeOffset(filename, BigInteger.valueOf(codeOffset), BigInteger.valueOf(dataOffset), "", callback);
	}
	
	@Override
	public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener callback)
	{
		return requestSymbolAddWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback)
	{
		return requestSymbolAddWithRelativeOffset(filename, BigInteger.valueOf(codeOffset), BigInteger.valueOf(dataOffset), context, callback);
	}
	
	@Override
	public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, String context, IStringEventListener callback)
	{
		// Same layout as GEL_SymbolAddRel but with the offset command. A negative offset appears
		// with its minus sign, such as -16.
		String command = "GEL_SymbolAddOffset( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + codeOffset.toString() + ", " + dataOffset.toString() + ", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}

	@Override
	public ICancelable requestSymbolLoad(String filename, IStringEventListener callback)
	{
		// Defaults the context to an empty string, as requestSymbolAdd does.
		return requestSymbolLoad(filename, "", callback);
	}
	
	@Override
	public ICancelable requestSymbolLoad(String filename, String context, IStringEventListener callback)
	{
		// Same argument layout as GEL_SymbolAdd, differing only in the command name.
		String command = "GEL_SymbolLoad( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback)
	{
		return requestSymbolLoadWithOffset(filename, BigInteger.valueOf(codeStart), BigInteger.valueOf(dataStart), "", callback);
	}
	
	@Override
	public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, IStringEventListener callback)
	{
		return requestSymbolLoadWithOffset(filename, codeStart, dataStart, "", callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback)
	{
		return requestSymbolLoadWithOffset(filename, BigInteger.valueOf(codeStart), BigInteger.valueOf(dataStart), context, callback);
	}
	
	@Override
	public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, String context, IStringEventListener callback)
	{
		// Mirrors the layout of requestSymbolAddWithOffset, using the load variant of the command.
		String command = "GEL_SymbolLoadRel( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + codeStart.toString() + ", " + dataStart.toString() + ", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback)
	{
		return requestSymbolLoadWithRelativeOffset(filename, BigInteger.valueOf(codeOffset), BigInteger.valueOf(dataOffset), "", callback);
	}
	
	@Override
	public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener callback)
	{
		return requestSymbolLoadWithRelativeOffset(filename, codeOffset, dataOffset, "", callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback)
	{
		return requestSymbolLoadWithRelativeOffset(filename, BigInteger.valueOf(codeOffset), BigInteger.valueOf(dataOffset), context, callback);
	}
	
	@Override
	public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, String context, IStringEventListener callback)
	{
		// Mirrors the layout of requestSymbolAddWithRelativeOffset, using the load variant of the
		// command.
		String command = "GEL_SymbolLoadOffset( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\", " + codeOffset.toString() + ", " + dataOffset.toString() + ", \"\", \"\", \"" + context + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	public ICancelable requestSymbolRemove(String filename, IStringEventListener callback)
	{
		// Only the filename is sent; removal takes no context argument.
		String command = "GEL_SymbolRemove( \"" + ExpressionEvaluator.convertFilenameForEval(filename) + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}

	@Override
	public ICancelable requestSymbolUnload(IStringEventListener callback)
	{
		String command = "GEL_UnloadAllSymbols()";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}

	@Override
	public ICancelable requestSetSemihostingMainArgs(String args, IStringEventListener callback)
	{
		// Backslashes and embedded double quotes are backslash-escaped so the arguments stay one
		// GEL string literal. For example, a "b becomes a \"b and c:\d becomes c:\\d. A null
		// args throws here.
		args = args.replace("\\", "\\\\").replace("\"", "\\\"");
		String command = "GEL_SetSemihostingMainArgs( \"" + args + "\" )";
		return expressionEvaluator.evaluateGELBuiltinAsAPI(command, callback);
	}
	
	@Override
	@Deprecated
	public ICancelable requestBinFileProgramLoad(String filename, long startOffset, IStringEventListener callback)
	{
		// Widened to BigInteger so both overloads build one command.
		return requestBinFileProgramLoad(filename, BigInteger.valueOf(startOffset), callback);
	}

	@Override
	public ICancelable requestBinFileProgramLoad(String filename, BigInteger startOffset, IStringEventListener callback)
	{
	    String gelCall = String.format("GEL_LoadBin( \"%s\", %s )", 
	                                    ExpressionEvaluator.convertFilenameForEval(filename.trim()), 
	                                    startOffset.toString());
	    return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
	}

	@Override
	@Deprecated
	public ICancelable requestBinFileProgramVerify(String filename, long startOffset, IStringEventListener callback)
	{
		return requestBinFileProgramVerify(filename, BigInteger.valueOf(startOffset), callback);
	}
	
	@Override
	public ICancelable requestBinFileProgramVerify(String filename, BigInteger startOffset, IStringEventListener callback)
	{
	    // Built like requestBinFileProgramLoad, with the verify command and the same trimming.
	    String gelCall = String.format("GEL_VerifyBinProgram( \"%s\", %s )", 
	            ExpressionEvaluator.convertFilenameForEval(filename.trim()), 
	            startOffset.toString());
	    return expressionEvaluator.evaluateGELBuiltinAsAPI(gelCall, callback);
	}
	
	@Override
	public List<String> getUserContexts() {
		// The loader fills count as an out-parameter, and its value is not read because the
		// returned array's length already gives the number of contexts. Arrays.asList wraps that
		// array in a fixed-size list, so callers cannot add or remove entries.
		long[] count = { 0 };
		return Arrays.asList(programLoader.getUserContexts(count));
	}

	@Override
	public boolean isProgramLoadAllowed() {
		// Both conditions must hold. The && short-circuits, so the connection is looked up only
		// when the cached capability is true. Any status other than DISCONNECTED counts as
		// allowed.
		return capableProgramOrSymbolLoad()
				&& ITargetConnection.ConnectionStatus.DISCONNECTED
						!= dspUser.getParentTask().getTargetConnection().getConnectionStatus2();
	}

	@Override
	public boolean isProgramVerifyAllowed() {
		// Verify needs load capability plus the user's memory-read permission. Unlike load, it
		// does not look at the connection status.
		return capableProgramOrSymbolLoad()
				&& dspUser.allowUserToPerform(IDspUser.AccessType.ACCESS_TYPE_MEMORY_READ);
	}
}
