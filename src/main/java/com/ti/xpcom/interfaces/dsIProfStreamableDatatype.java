/*
 * Extends a profile datatype with streaming: it reads buffers and marks them read, appends bytes,
 * and positions with seek, with a setting for blocking when buffers are full.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfStreamableDatatype extends dsIProfDatatype {
	public static final String DSIPROFSTREAMABLEDATATYPE_IID =
        "{824afbbe-1b44-4848-8390-80e1a64398f5}";
	
	// Constants for "Whence" seek types
	public static final short eProfileSeekSet = 0;
	/**
	 * These are the whence values for seek, alongside eProfileSeekSet; seek takes them as a short.
	 */
	public static final short eProfileSeekCur = 1;
	public static final short eProfileSeekEnd = 2;

	public boolean getCanBlockOnBuffersFull();

    public boolean getBlockOnBuffersFull();

	public void setBlockOnBuffersFull(boolean blockOnBuffersFull);

    public void markBufferRead(long numBytes);

    public void readBuffer(long maxSize, /*[out]*/ long[] bufferSize, /*[out]*/ long[][] buffers);
    
    public int append(long sizeInBytes, /*[in]*/ byte[] buffer);

    public long getSize();

    public long getPosition();
    /**
     * offset is an int, while getSize and getPosition return long.
     */
    public int seek(int offset, /*[in]*/ short whence);
}
