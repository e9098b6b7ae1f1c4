/*
 * Hands out byte buffers for stream copying, sized from a table of seven sizes (1 KB doubling up
 * to 64 KB) with a current index choosing the size. In auto-grow mode, each getBuffer call after
 * the first allocates a new array one step larger until 64 KB, which is then zero-filled and
 * reused. In fixed mode, one array is allocated and zero-filled on later calls. Callers must
 * switch to the array from the latest call.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import java.security.InvalidParameterException;
import java.util.Arrays;

/**
 * Description:  buffer自动增长（仅供单线程使用)</P>
 * 1. 自动增长（默认为true;如果为false，则根据当前配置的buffer大小来分配，而且只分配一次), buffer size 逐级增大直到最大值
 * 2. 提供初始大小及是否自动增长的配置
 */
public class BufferControl {
    /**
     * Filled once so that index i holds 1024 * 2^i: index 0 is 1024 bytes and index 6 is 65536.
     */
    private final static int[] BUFFER_SIZE = new int[7];

    static{
        int size = 1;
        for(int i=0;i< BUFFER_SIZE.length;++i){
            BUFFER_SIZE[i] = size * 1024;
            size = size * 2;
        }
    }

    /**
     * 是否自动增长
     */
    private boolean mAutoIncreaseBuffer;

    //size当前起始的位置(默认为中间位置）
    private int mCurrentPosition;

    private byte[]	 mBuffer;

    public BufferControl(){
        checkParam();
        mAutoIncreaseBuffer = true;
        initDefaultPosition();
    }

    /**
     * initSize is an index into BUFFER_SIZE, not a byte count: 2 gives 4 KB, while -1 or 7 falls
     * back to the middle index 3 (8 KB).
     */
    public BufferControl(final int initSize, final boolean autoIncrease){
        checkParam();
        mAutoIncreaseBuffer = autoIncrease;
        if(initSize < 0 || initSize > BUFFER_SIZE.length-1){
            initDefaultPosition();
        }else{
            mCurrentPosition = initSize;
        }
    }

    private void checkParam(){
        if(BUFFER_SIZE == null || BUFFER_SIZE.length == 0){
            throw new InvalidParameterException();
        }
    }

    private void initDefaultPosition(){
        mCurrentPosition = BUFFER_SIZE.length/2;
    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    /**
     * True at index 0 (1 KB); the download retry uses this to stop shrinking the buffer.
     */
    public boolean isMinBufferSize(){
        return (mCurrentPosition <= 0);
    }

    //在buffer == null的时候，则没有开始
    private boolean isMaxBufferSize(){
        return mBuffer != null && mBuffer.length == BUFFER_SIZE[BUFFER_SIZE.length -1];
    }

    public byte[] getBuffer(){
        if (mAutoIncreaseBuffer){
            if (isMaxBufferSize()) {
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte)0);
            } else {
                // 设置buffer
                int newBufferSize;
                byte[] newBuffer = null;
                if (mBuffer == null) {
                    newBufferSize = BUFFER_SIZE[mCurrentPosition];
                    newBuffer = new byte[newBufferSize];
                } else {
                    // The previous array is dropped, not copied, so its bytes must already have
                    // been consumed before this call.
                    newBufferSize = increaseBuffer();
                    newBuffer = new byte[newBufferSize];
                }

                mBuffer = newBuffer;
            }
        }else{
            if(mBuffer == null) {
                int newBufferSize = BUFFER_SIZE[mCurrentPosition];
                mBuffer = new byte[newBufferSize];
            }else{
                Arrays.fill(mBuffer, 0, mBuffer.length, (byte)0);
            }
        }

        return mBuffer;
    }

    /**
     * Stays at the last index once reached, so further calls keep returning 65536.
     */
    private int increaseBuffer(){
        if (mCurrentPosition < BUFFER_SIZE.length -1) {
            ++mCurrentPosition;
        }

        return BUFFER_SIZE[mCurrentPosition];
    }
}
