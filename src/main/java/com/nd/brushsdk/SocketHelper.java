/*
 * Maintains one TCP client connection that exchanges packets made of a 4-byte big-endian length
 * followed by that many payload bytes. startClient starts a receive thread that connects, starts a
 * send thread, then loops reading packets into pooled 1 MiB buffers for the DataHandler. send
 * frames a payload into a pooled buffer and queues it; the send thread writes and flushes each
 * queued buffer, then returns it to the pool. The volatile run flag, cleared by stop or by either
 * loop on failure, ends both loops.
 */
package com.nd.brushsdk;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;

public class SocketHelper {
	Socket mSocket = new Socket();
	InputStream inputStream;
	BufferedOutputStream outputStream;
	static final int MAX_PACKAGE_SIZE = 1048576;
	/**
	 * Read by both I/O threads; volatile so a change made on one thread is seen by the others.
	 */
	volatile boolean run;
	 public void stop() {
			run = false;
			try {
				// Closing the socket also makes a read blocked on the receive thread throw, so
				// handleRecvData reaches its cleanup.
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

	public interface DataHandler {
		 void handle(byte[] s, int size, String hs);
		 void onConnected(BufferedOutputStream outputStream);
		 void onDisConnected();
	}
	class MemPool{
		
		MemPool(int memmax,int capacity){
			 pool = new LinkedBlockingQueue<Mem>(capacity);
			 this.memmax = memmax;
		}
		LinkedBlockingQueue<Mem>pool;
		Mem obtain(){
			Mem mem = pool.poll();
			if(mem ==null ){
				mem = new Mem();
				mem.cap = memmax;
				mem.size = 0;
				mem.chunk = new byte[mem.cap];
			}
			
			return mem;
		}
		int memmax;
		
		void release(Mem mem){
			if(mem == null) return;
			// Only standard-size buffers are re-pooled; add on a full pool throws
			// IllegalStateException, which is caught, so the extra buffer is simply dropped.
			if(mem.cap != memmax) return;
			mem.size = 0;
			try {
				pool.add(mem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class Mem {
		byte[] chunk;
		int cap;
		int size;
	}

	DataHandler dataHandler;
	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}

	public void startClient(String host, int port) {

		RecvClass recvClass = new RecvClass(host, port);
		Thread recvThread = new Thread(recvClass);
		recvThread.setName("recvThread");
		recvThread.start();
	}

	MemPool memPool = new MemPool(1024*1024, 10);
	private void createClient(String host, int port) {

		InetAddress serverAddr = null;
		try {
			serverAddr = InetAddress.getByName(host);
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			if(dataHandler!=null){
				dataHandler.onDisConnected();
			}
			return;
		}

		try {
			InetSocketAddress isa = new InetSocketAddress(serverAddr, port);
			// Waits up to 5000 ms; a timeout throws an IOException handled below with
			// onDisConnected.
			mSocket.connect(isa, 5000);
			mSocket.setKeepAlive(true);
			mSocket.setTcpNoDelay(true);
			
			inputStream = new BufferedInputStream(mSocket.getInputStream());
			outputStream = new BufferedOutputStream(mSocket.getOutputStream());
			// Must be set before the send thread starts, or handleSendData would see false and
			// exit at once.
			run = true;
			Thread sendThread = new Thread(new Runnable() {

				@Override
				public void run() {
					if(dataHandler!=null)
					  {
					      dataHandler.onConnected(outputStream);
					      
					      }
					handleSendData();
				}
				
			});
			sendThread.setName("SendThread");
			sendThread.start();
			if (mSocket.isConnected()) {

				// The receive loop runs on this thread until the connection ends.
				handleRecvData();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			if(dataHandler!=null){
				dataHandler.onDisConnected();
			}
			 
		}
	}
	

	// Reads exactly 'least' bytes unless stopped; returns -1 at end of stream.
	private int readLeast(byte[] h, int least) throws IOException {
		int readInt = 0;
		int totoalSize = 0;
		while (true&&run) {
			if (least > h.length || least < 0) {
				throw new IllegalArgumentException("Buffer length:" + h.length
						+ " req len:" + least);
			}

			readInt = inputStream.read(h, totoalSize, least);

			if (readInt == -1) {
				return -1;
			} else if (readInt == 0) {

			} else {

				// Later bytes land after those already read and the request shrinks, e.g. least 10
				// with a first read of 6 leads to read(h, 6, 4).
				totoalSize = totoalSize + readInt;
				least = least - readInt;
				if (least == 0) {
					return totoalSize;
				}
			}
		}
		return totoalSize;
	}

	public int convertirOctetEnEntier(byte[] octet) {
		int val = ((octet[0] & 0xFF) << 0) + ((octet[1] & 0xFF) << 8)
				+ ((octet[2] & 0xFF) << 16) + ((octet[3] & 0xFF) << 24);
		return val;
	}

	public int byteArrayToIntLittle(byte[] b) {
		return (b[3] & 0xFF) << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8
				| (b[0] & 0xFF) << 0;
	}

	public int byteArrayToInt(byte[] b) {
		// Big-endian: {0, 0, 1, 0x2C} gives 0x12C = 300, while the two methods above read the
		// bytes little-endian.
		return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16
				| (b[0] & 0xFF) << 24;
	}

	private void handleRecvData() throws IOException {

		byte[] h = null;

		try {
			while (run) {
				Mem mem = memPool.obtain();
				int sizeInt = 0;
				byte[] sizeBt = null;
				sizeBt = mem.chunk;

				int readInt = readLeast(sizeBt, 4);

				if (readInt != 4 && readInt == -1) {
					break;
				}

				sizeInt = byteArrayToInt(sizeBt);
				// The limit equals the pooled chunk size, so any accepted payload fits the buffer.
				if (sizeInt < 0 || sizeInt > MAX_PACKAGE_SIZE) {
					throw new IllegalArgumentException("super big pageage, size:"
							+ sizeInt);
				}
				// The payload overwrites the header in the same chunk, and the chunk is re-pooled
				// once handle returns, so a handler must copy any bytes it keeps.
				h = mem.chunk;
				readInt = readLeast(h, sizeInt);
				if (readInt == -1 || readInt != sizeInt) {
					break;
				}
			
				if (dataHandler != null) {
					dataHandler.handle(h, sizeInt, null);
				}
				memPool.release(mem);
			}

		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}

		finally {

			run = false;
			if (dataHandler != null) {
				dataHandler.onDisConnected();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	private void handleSendData() {

		Mem mem = null;
		while (run) {
			 mem = queue.poll();
			 // poll does not block, so the loop spins while the queue is empty.
			 if(mem ==null)continue;

			if (outputStream != null) {
				try {
					outputStream.write(mem.chunk, 0, mem.size);
					outputStream.flush();
					memPool.release(mem);
				} catch (Exception e) {
					e.printStackTrace();
					run = false;
				}
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// With the stream cleared, later send calls return without queuing.
				outputStream = null;
			}
		}

	}

	class RecvClass implements Runnable {
		private String host;
		private int port;

		RecvClass(String host, int port) {
			this.host = host;
			this.port = port;
		}

		public void run() {
			createClient(host, port);

		}
	}
	LinkedBlockingQueue<Mem> queue = new LinkedBlockingQueue<Mem>();

	// Queues a packet framed with a 4-byte big-endian length prefix.
	public void send(int count, byte[] cmd, int sendLength) {
		if (outputStream == null ) {
			return;
		}
		Mem mInternalSendBuffer = memPool.obtain();
		mInternalSendBuffer.size = sendLength + 4;
		byte[] dst = mInternalSendBuffer.chunk;
		for (int i = 0; i < 4; i++) {
			int offset = i * 8;

			// Stores the length most significant byte first, e.g. sendLength 300 gives 00 00 01
			// 2C.
			dst[4 - 1 - i] = (byte) ((sendLength >> offset) & 0xFF);
		}
		// sendLength must be at most 1048572 so header and payload fit the 1 MiB chunk.
		System.arraycopy(cmd, 0, dst, 4, sendLength);
		queue.add(mInternalSendBuffer);
	}
}
