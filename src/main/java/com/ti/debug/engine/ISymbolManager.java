package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IStringEventListener;

import java.math.BigInteger;
import java.util.List;

/**
 * Loads programs and symbols into a task. Each request reports its outcome to its listener:
 * null on success, else the error message.
 */
public interface ISymbolManager
{
    /** @return a new symbol package not bound to the task */
    public ISymbolPackage createOfflineSymbolPackage();

    /** @return the symbol package of the task */
    public ISymbolPackage getSymbolPackage();

    /** @return true if the task can load programs or symbols */
    public boolean capableProgramOrSymbolLoad();

    /** @return true if a program is loaded */
    public boolean isProgramLoaded();

    /** Loads a program and its symbols. */
    public ICancelable requestFileLoad(String filename, IStringEventListener callback);

    /** Reloads the last program. */
    public ICancelable requestFileReload(IStringEventListener callback);

    /** Loads a program without its symbols. */
    public ICancelable requestProgramLoad(String filename, IStringEventListener callback);

    /** Compares a program with target memory. */
    public ICancelable requestProgramVerify(String filename, IStringEventListener callback);

    /** Adds the symbols of a file. */
    public ICancelable requestSymbolAdd(String filename, IStringEventListener callback);

    /** Adds the symbols of a file in a context. */
    public ICancelable requestSymbolAdd(String filename, String context, IStringEventListener callback);

    /** Adds symbols at the given code and data start. */
    @Deprecated
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback);

    /** Adds symbols at the given code and data start. */
    public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, IStringEventListener callback);

    /** Adds symbols at the given code and data start, in a context. */
    @Deprecated
    public ICancelable requestSymbolAddWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback);

    /** Adds symbols at the given code and data start, in a context. */
    public ICancelable requestSymbolAddWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, String context, IStringEventListener callback);

    /** Adds symbols moved by the given code and data offsets. */
    @Deprecated
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback);

    /** Adds symbols moved by the given code and data offsets. */
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener callback);

    /** Adds symbols moved by the given offsets, in a context. */
    @Deprecated
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback);

    /** Adds symbols moved by the given offsets, in a context. */
    public ICancelable requestSymbolAddWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, String context, IStringEventListener callback);

    /** Replaces the symbols with those of a file. */
    public ICancelable requestSymbolLoad(String filename, IStringEventListener callback);

    /** Replaces the symbols with those of a file, in a context. */
    public ICancelable requestSymbolLoad(String filename, String context, IStringEventListener callback);

    /** Loads symbols at the given code and data start. */
    @Deprecated
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, IStringEventListener callback);

    /** Loads symbols at the given code and data start. */
    public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, IStringEventListener callback);

    /** Loads symbols at the given code and data start, in a context. */
    @Deprecated
    public ICancelable requestSymbolLoadWithOffset(String filename, long codeStart, long dataStart, String context, IStringEventListener callback);

    /** Loads symbols at the given code and data start, in a context. */
    public ICancelable requestSymbolLoadWithOffset(String filename, BigInteger codeStart, BigInteger dataStart, String context, IStringEventListener callback);

    /** Loads symbols moved by the given code and data offsets. */
    @Deprecated
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, IStringEventListener callback);

    /** Loads symbols moved by the given code and data offsets. */
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, IStringEventListener callback);

    /** Loads symbols moved by the given offsets, in a context. */
    @Deprecated
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, long codeOffset, long dataOffset, String context, IStringEventListener callback);

    /** Loads symbols moved by the given offsets, in a context. */
    public ICancelable requestSymbolLoadWithRelativeOffset(String filename, BigInteger codeOffset, BigInteger dataOffset, String context, IStringEventListener callback);

    /** Removes the symbols of a file. */
    public ICancelable requestSymbolRemove(String filename, IStringEventListener callback);

    /** Removes all symbols. */
    public ICancelable requestSymbolUnload(IStringEventListener callback);

    /** Sets the arguments passed to main under semihosting. */
    public ICancelable requestSetSemihostingMainArgs(String args, IStringEventListener callback);

    /** Loads a binary file at an offset. */
    @Deprecated
    public ICancelable requestBinFileProgramLoad(String filename, long startOffset, IStringEventListener callback);

    /** Loads a binary file at an offset. */
    public ICancelable requestBinFileProgramLoad(String filename, BigInteger startOffset, IStringEventListener callback);

    /** Compares a binary file at an offset with target memory. */
    @Deprecated
    public ICancelable requestBinFileProgramVerify(String filename, long startOffset, IStringEventListener callback);

    /** Compares a binary file at an offset with target memory. */
    public ICancelable requestBinFileProgramVerify(String filename, BigInteger startOffset, IStringEventListener callback);

    /** @return the contexts of the loaded user programs */
    public List<String> getUserContexts();

    /** @return true if a program load is allowed now */
    public boolean isProgramLoadAllowed();

    /** @return true if a program verify is allowed now */
    public boolean isProgramVerifyAllowed();
}
