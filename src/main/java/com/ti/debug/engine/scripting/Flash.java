package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Scripting wrapper over the flash programmer manager of the session's DSP task. Every public
 * operation blocks the calling script until the manager reports completion through a listener, and
 * turns a reported error string into a ScriptingException with ID 4020.
 */
public class Flash extends APIContainer  {
	private IFlashProgrammerManager               	flashProgrammerManager;
	/**
	 * Options for the Flash operations.
	 */
	public Options                      options;


	/**
	 * Constructor
	 * @param environment the scripting environment this belongs to
	 * @param session the debug session this belongs to
	 * @param variantName the device variant name
	 * @param opt the options for the Flash operations
	 * @throws ScriptingException on error
	 */
	public Flash(
			ScriptingEnvironment	environment, 
			DebugSession 			session,
			String 					variantName,
			Options					opt ) throws ScriptingException{
		super(environment, session);
		// Replaces the logger set up by the superclass so trace output is filed under this class's
		// name.
		traceLog = Logger.getLogger(this.getClass().getName());
		try{
			// Any failure while reaching the manager, including a null task, becomes a
			// ScriptingException. This means a constructed Flash always holds a non-null reference
			// only if getFlashProgrammerManager returned one.
			this.flashProgrammerManager = session.getDspTask().getFlashProgrammerManager();
			options = opt;
		}catch(Exception e){
			throw new ScriptingException(4020,
					"Could not access flash manager");
		}
	}

	/**
	 * Checks whether currently connected device supports flash or not. 
	 * 
	 */
	public boolean isFlashSupported() {
		String myName = "isFlashSupported";
		
		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName); 
		}
		
		// No connection check is done here; the manager's answer is returned as is.
		boolean retVal = flashProgrammerManager.getTargetSupported();

		if(traceLog.isLoggable(Level.FINER)){ 
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, 
					"RETURN {0} {1}", 
					new Object[]{ session, myName } ); 
		}
		return retVal;
	}

	/**
	 * Performs given Flash operation.
	 * 
	 * @param opCode The opCode for the operation to be executed
	 * @throws ScriptingException on error
	 * 
	 */
	public void performOperation(String opCode) throws ScriptingException{
		String myName =  "performOperation";
		
		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName
					, new Object[]{ session, "opCode: " + opCode}); 
		}

		// Goes through the same target check and blocking wait as the named operations, so a
		// script may pass any opcode the manager accepts.
		performOperationImpl( opCode);

		if(traceLog.isLoggable(Level.FINER)){ 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
		return;
	}

	/**
	 * <p>
	 * This Class overrides abstract class AbstractListener. It listens for
	 * string events (errors) and number events (data) from Flash operations.
	 * </p>
	 */

	private final class FlashListener extends AbstractListener implements IStringEventListener, INumberEventListener {

		/**
		 * Each call creates a fresh listener, so the error and data from one operation never leak
		 * into the next.
		 */
		private FlashListener()    {
			super(Flash.this.traceLog, Flash.this.session);
		}

		@Override
		public void onEvent(String data) {
			// A string event is treated as an error report. Its presence after waitUntil is what
			// makes the calling operation throw.
			error = data;
			eventReceived();
		}


		@Override
		public void onEvent(long data) {
			// Narrows the 64-bit event value to int; only the low 32 bits survive. For example,
			// 0x1_0000_0001 becomes 1.
			this.data = (int) data;
			eventReceived();
		}
		/**
		 * Stays null unless a string event arrives; null means success to the callers.
		 */
		public String error = null;
		public int data = 0;
	}


	/**
	 * Performs given Flash operation based on the opCode. This method by itself is not API facing.
	 *
	 * @param opCode The opCode for the operation to be executed
	 * @throws ScriptingException on error
	 * 
	 */

	private void performOperationImpl(String opCode) throws ScriptingException{
		
		// "NCO_" operations do not require a supported target
		if(!opCode.startsWith("NCO_"))
		{
			
			// Every other opcode is refused up front, before any listener is registered or any
			// call reaches the manager.
			if(!flashProgrammerManager.getTargetSupported())
			{
				throw new ScriptingException(4020,
										"Target is not connected or does not support current Flash operation.");
			}
		}

		FlashListener listener = new FlashListener();
		flashProgrammerManager.performOperation(opCode, listener);
		// Blocks until the listener's eventReceived fires, so error is read only after the
		// operation has reported back.
		listener.waitUntil();

		if(null != listener.error){
			throw new ScriptingException(4020,
					"Error executing Flash operation \"" + opCode + "\": "
							+ listener.error);
		}
	}

	/**
	 * Get a list of operations supported for currently selected Flash module.
	 *
	 * @throws ScriptingException on error
	 * 
	 */
	public void listSupportedOperations() throws ScriptingException{
		String myName = "listSupportedOperations";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		
		if(!flashProgrammerManager.getTargetSupported())
		{
			throw new ScriptingException(4020,
									"Target is not connected or does not support current Flash operation.");
		}

		// Only printed to the console, not returned, so scripts cannot inspect the list
		// programmatically.
		String opListStr = flashProgrammerManager.listSupportedOperation();


		System.out.println("Supported Opcodes:");
		System.out.println(opListStr);

		if(traceLog.isLoggable(Level.FINER)){ 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Erase the flash
	 *
	 * @throws ScriptingException on error
	 * 
	 */
	public void erase() throws ScriptingException{
		String myName = "erase";
		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("Erase");

		if(traceLog.isLoggable(Level.FINER)){ 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Get data associated with keyword, if supported.
	 * @param key the keyword for which data is needed.
	 * @throws ScriptingException on error
	 * 
	 */
	private int getData(String key) throws ScriptingException{
		// The same listener is passed as both the number-event and string-event sink, so either a
		// value or an error ends the wait.
		FlashListener listener = new FlashListener();
		flashProgrammerManager.getData(key, listener, listener);
		listener.waitUntil();

		if(null != listener.error){
			throw new ScriptingException(4020,
					"Error getting data associated with \"" + key + "\": "
							+ listener.error);
		}

		// Returns 0 if the completion event carried no number.
		return listener.data;
	}

	/**
	 * Calculate and print the flash and OTP checksums
	 * 
	 * @throws ScriptingException on error
	 * 
	 */
	public void calculateChecksum() throws ScriptingException{
		String myName = "calculateChecksum";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}

		// The checksum values are read only after the calculation operation has completed, so this
		// order must stay as it is.
		performOperationImpl("CalculateChecksum");
		int flashChecksum = getData("FLASHCHECKSUM");
		int OTPChecksum = getData("OTPCHECKSUM"); 
		// toHexString prints the int as unsigned hex, so a negative value such as -1 shows as
		// ffffffff.
		String flashCSStr = "Flash Checksum: " + Integer.toHexString(flashChecksum);
		String otpCSStr = "OTP Checksum: " + Integer.toHexString(OTPChecksum);

		System.out.println(flashCSStr);
		System.out.println(otpCSStr);

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1} {2}", 
					new Object[]{ session, flashCSStr, otpCSStr } ); 
		}
	}

	/**
	 * Calculate and return the flash checksum
	 * 
	 * @throws ScriptingException on error
	 * 
	 */
	public int getFlashChecksum() throws ScriptingException{
		String myName = "getFlashChecksum";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}

		// Re-runs the calculation on every call instead of reusing an earlier result.
		performOperationImpl("CalculateChecksum");
		int result = getData("FLASHCHECKSUM");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", 
					new Object[]{ session, result } ); 
		}

		return result;
	}

	/**
	 * Calculate and return the OTP checksum
	 * 
	 * 
	 * @throws ScriptingException on error
	 * 
	 */
	public int getOTPChecksum() throws ScriptingException{
		String myName = "getOTPChecksum";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("CalculateChecksum");
		int result = getData("OTPCHECKSUM"); 

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", 
					new Object[]{ session, result } ); 
		}
		return result;
	}

	/**
	 * Performs the depletion recovery operation.
	 * 
	 * @throws ScriptingException on error
	 * 
	 */
	public void depletionRecovery() throws ScriptingException{
		String myName = "depletionRecovery";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}

		performOperationImpl("DepletionRecovery");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Performs the program password operation.
	 * @throws ScriptingException on error
	 * 
	 */
	public void programPassword() throws ScriptingException{
		String myName = "programPassword";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("ProgramPassword");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Performs the lock operation.
	 * @throws ScriptingException on error
	 * 
	 */
	public void lock() throws ScriptingException{
		String myName = "lock";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("Lock");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Performs the unlock operation.
	 * @throws ScriptingException on error
	 * 
	 */
	public void unlock() throws ScriptingException{
		String myName = "unlock";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("Unlock");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Starts the frequency test.
	 * @throws ScriptingException on error
	 * 
	 */
	public void startFrequencyTest() throws ScriptingException{
		String myName = "startFrequencyTest";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("FrequencyTest");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Ends the frequency test.
	 * @throws ScriptingException on error
	 * 
	 */
	public void endFrequencyTest() throws ScriptingException{
		String myName = "endFrequencyTest";

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.entering(this.getClass().getName(), myName, session ); 
		}
		performOperationImpl("EndFrequencyTest");

		if(traceLog.isLoggable(Level.FINER)) { 
			traceLog.exiting(this.getClass().getName(), myName, session ); 
		}
	}

	/**
	 * Turns multi-load mode on.
	 * @throws ScriptingException on error
	 * 
	 */
	public void multiloadStart() throws ScriptingException{
		// Unlike the other operations, multi-load toggling is synchronous and does not wait on a
		// listener.
		if(!flashProgrammerManager.getTargetSupported())
		{
			throw new ScriptingException(4020,
									"Target is not connected or does not support current Flash operation.");
		}

		flashProgrammerManager.multiLoadMode(true);
	}

	/**
	 * Turns multi-load mode off.
	 * @throws ScriptingException on error
	 * 
	 */
	public void multiloadEnd() throws ScriptingException{
		if(!flashProgrammerManager.getTargetSupported())
		{
			throw new ScriptingException(4020,
									"Target is not connected or does not support current Flash operation.");
		}

		flashProgrammerManager.multiLoadMode(false);
	}

}
