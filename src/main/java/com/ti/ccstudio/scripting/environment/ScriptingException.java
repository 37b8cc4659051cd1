package com.ti.ccstudio.scripting.environment;

/**
 * Error reported to a script: a numeric error ID and a message.
 */
public class ScriptingException extends Exception {

    /**
     * Fixed, so the serialized form of this Exception stays stable.
     */
    private static final long serialVersionUID = 1L;

    private final int errorID;

    /**
     * @param id the error ID
     * @param message the error message
     */
    public ScriptingException(int id, String message) {
        super(message);
        // Kept apart from the message, so scripts can test the number without parsing text.
        errorID = id;
    }

    /**
     * @return the error ID given at construction
     */
    public int getErrorID() {
        return errorID;
    }
}
