package com.ti.debug.engine;

import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.framework.IDisposable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;

/** A debuggable task (CPU, core or thread) of a board, and the services it offers. */
public interface IDspTask extends IDisposable
{
    /** @return true if memory can be accessed */
    public boolean capableMemoryAccess();

    /** @return true if registers can be accessed */
    public boolean capableRegisterAccess();

    /** @return the debug user of the task */
    public IDspUser createDspUser();

    /** @return the ARM debug properties, or null */
    public IDebugProperties getArmDebugProperties();

    /** @return the ARM manager */
    public IArmManager getArmManager();

    /** @return the breakpoint manager */
    public Object getBreakpointManager();

    /** @return the breakpoint modifier */
    public IBreakpointModifier getBreakpointModifier();

    /** @return the call stack */
    public ICallStack getCallStack();

    /** @return the profile collector server */
    public IProfCollectorServer getCollectorServer();

    /** @return the full path name, board::CPU */
    public String getFullPathName();

    /** @return the name */
    public String getName();

    /** @return the OS aware manager */
    public IOSAwareManager getOSAwareManager();

    /** @return the profile data server */
    public IProfDataServer getProfileDataServer();

    /** @return the register server */
    public IRegisterServer getRegisterServer();

    /** @return the reset manager, or null for a thread */
    public IResetManager getResetManager();

    /** @return true if memory on page is big endian */
    public boolean isBigEndian(short page);

    /** @return the part number */
    public String getPartnum();

    /** Opens the debug control window. */
    public void openDebugControlWindow();

    /** @return the cache tag RAM reader */
    public ICacheTagRamReader getCacheTagRamReader();

    /** @return true if the cache tag RAM can be read */
    public boolean capableCacheTagRamReader();

    /** @return the profile clock manager */
    public IProfileClockManager getProfileClockManager();

    /** @return the state storage manager */
    public IStateStorageManager getStateStorageManager();

    /** @return true if the state can be stored */
    public boolean capableStateStorage();

    /** @return the target type */
    public String getTargetType();

    /** @return the flash programmer manager */
    public IFlashProgrammerManager getFlashProgrammerManager();

    /** @return the control point server, or null */
    public IControlPointServer getControlPointServer();

    /** @return the GEL menu */
    public IGelMenu getGelMenu();

    /** @return a new disassembly manager */
    public IDisAsmManager createDisAsmManager();

    /** @return the pin connect */
    public IPinConnect getPinConnect();

    /** @return the GEL files */
    public IGelFiles getGelFiles();

    /** @return the symbol manager */
    public ISymbolManager getSymbolManager();

    /** @return the port connect */
    public IPortConnect getPortConnect();

    /** @return the processor information */
    public IProcessorInfo getProcessorInfo();

    /** @return the target connection */
    public ITargetConnection getTargetConnection();

    /** @return the stream factory */
    public IStreamFactory getStreamFactory();

    /** @return the physical mapping lookup */
    public IPhysicalMappingLookup getPhysicalMappingLookup();

    /** @return the string reader */
    public IStringReader getStringReader();

    /** @return the stack analysis */
    public IStackAnalysis getStackAnalysis();

    /** @return the call stack requestor */
    public ICallStackRequestor getCallStackRequestor();

    /** @return the run state of the target */
    public ITargetState getTargetState();

    /** @return the global breakpoints */
    public IGlobalBreakpoints getGlobalBreakpoints();

    /** @return the parent task, or null */
    public IDspTask getParent();

    /** @return the target location factory */
    public ITargetLocationFactory getLocationFactory();

    /** @return the register access */
    public IRegisterAccess getRegisterAccess();
}
