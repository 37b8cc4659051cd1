package com.ti.debug.engine;

/** Reads, writes, fills, loads and saves the memory of a task. */
public interface IMemoryAccess
{
    /** File formats of a memory save. */
    public enum FileFormat
    {
        HEX, INTEGER, LONG, FLOAT, COFF;

        /** @return the format number of the GEL call (HEX is 1) */
        public int getValue()
        {
            // Numbers start at 1, so HEX is 1 and COFF is 5. Appending keeps the existing numbers.
            return ordinal() + 1;
        }
    }
}
