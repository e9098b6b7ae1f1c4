// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.base): a ByteArrayOutputStream whose buffers
// come from, and go back to, a ByteArrayPool.
package com.nd.android.smartcan.network.base;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    private void expand(int extra) {
        if (count + extra <= buf.length) {
            return;
        }
        byte[] bigger = pool.getBuf((count + extra) * 2);
        System.arraycopy(buf, 0, bigger, 0, count);
        pool.returnBuf(buf);
        buf = bigger;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        expand(len);
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b) {
        expand(1);
        super.write(b);
    }

    @Override
    public void close() {
        pool.returnBuf(buf);
        buf = new byte[0];
        count = 0;
    }
}
