/*
 * Keeps one TCP connection to a fixed host and port, writes queued strings to it and passes
 * received text to a single listener. startSocket(), or sendData() while idle, connects on a new
 * thread; on success one thread reads into onReadData and another drains the send queue.
 * mConnState, read and written under stateLock, is the shared switch: both worker loops exit once
 * it leaves SUCCESS, release() drops it to NULL so the next send reconnects, and close() sets
 * CLOSE, which nothing in this class changes back, so later connects and sends are ignored.
 */
package com.pelvino.driverecorder.camera;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * TCP Socket 初始化配置的辅助类
 */
public class SocketHelper {
    private final String TAG = getClass().getSimpleName();
    private SocketListener mSocketListener;
    private boolean lockSendQueue;// 是否数据发送线程加锁
    private Socket mSocket;
    /**
     * Moves NULL to CONNECTING to SUCCESS and back to NULL on failure or release(); CLOSE is only
     * ever set by close() and every other writer checks for it first.
     */
    private int mConnState = STATE_NULL;// Socket套接的状态
    private final static int STATE_NULL = 0;// 未连接
    private final static int STATE_CONNECTING = 1;// 连接中
    private final static int STATE_SUCCESS = 2;// 连接成功
    private final static int STATE_CLOSE = 3;// 已关闭
    private final String mConnIp;// 连接IP
    private final int mPort;// 连接端口
    /**
     * Connect timeout in milliseconds, passed straight to Socket.connect, where 0 means wait
     * without limit.
     */
    private final int mTimeOut;// 超时时间

    private InputStreamReader mInStream;
    private OutputStreamWriter mOutStream;
    private final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Concurrent because sendData adds from caller threads while sendWork polls; release() does
     * not clear it, so items queued while disconnected are written after the next successful
     * connect.
     */
    private final ConcurrentLinkedQueue<String> mSendQueue;

    public SocketHelper(String connIp, int port, int timeOut) {
        mConnIp = connIp;
        this.mPort = port;
        this.mTimeOut = timeOut;
        mSendQueue = new ConcurrentLinkedQueue<>();
    }

    public void startSocket() {
        // Each call starts a new thread; connection() itself turns away duplicate attempts.
        new Thread(this::connection).start();
    }

    // 连接工作
    private void connection() {
        // Test and set happen under one lock, so of two overlapping startSocket calls only the
        // first connects and the second sees CONNECTING and returns.
        stateLock.lock();
        try {
            if (mConnState == STATE_CLOSE) {// 已关闭
                return;
            }
            if (mConnState == STATE_CONNECTING) {// 正在连接中
                Log.d(TAG, "正在连接中...不要急");
                return;
            }
            if (mConnState == STATE_SUCCESS) {// 已经连接成功
                Log.d(TAG, "已经连接成功了，不用再连接");
                return;
            }
            // Runs while stateLock is held; ReentrantLock lets release() take it again. It drops
            // any socket and streams left from an earlier attempt.
            release();// 每次连接之间释放连接
            mConnState = STATE_CONNECTING;
        } finally {
            stateLock.unlock();
        }
        // The blocking connect runs outside the lock so sendData and close are not held up for up
        // to mTimeOut.
        try {
            mSocket = new Socket();
            mSocket.setTcpNoDelay(true);
            final InetSocketAddress socketAddress = new InetSocketAddress(mConnIp, mPort);
            mSocket.connect(socketAddress, mTimeOut);

            Log.d(TAG, "连接成功");
            mInStream = new InputStreamReader(mSocket.getInputStream());
            mOutStream = new OutputStreamWriter(mSocket.getOutputStream());// 数据输出
            stateLock.lock();
            try {
                // Set before the two workers start, since each loop returns at once unless it sees
                // SUCCESS.
                mConnState = STATE_SUCCESS;
            } finally {
                stateLock.unlock();
            }
            //启动线程从服务器读取消息
            new Thread(this::readWork).start();
            //启动线程发送队列数据
            new Thread(this::sendWork).start();
            // Called on this connect thread, not the caller's thread.
            if (null != mSocketListener) {
                mSocketListener.onConnected();
            }
        } catch (IOException e) {
            e.printStackTrace();
            stateLock.lock();
            try {
                // Leaves CLOSE in place if close() ran during the connect, so a failed attempt
                // cannot undo it.
                if (mConnState != STATE_CLOSE) {
                    mConnState = STATE_NULL;
                }
            } finally {
                stateLock.unlock();
            }
            release();
            Log.d(TAG, "连接失败");
            if (null != mSocketListener) {
                mSocketListener.onConnectFail();
            }
        }
    }

    /**
     * 发送数据
     *
     * @param data 要发送的数据
     */
    public void sendData(String data) {
        Log.d(TAG, "---data---发送.." + data);
        // In NULL the data is still queued after a connect is started, and waits there until
        // sendWork runs; in CONNECTING or SUCCESS it is only queued; in CLOSE it is dropped.
        stateLock.lock();
        try {
            if (mConnState == STATE_CLOSE) {
                return;
            }
            if (mConnState == STATE_NULL) {
                startSocket();
            }
            mSendQueue.add(data);
        } finally {
            stateLock.unlock();
        }
    }

    //数据发送工作线程
    private void sendWork() {
        while (true) {
            stateLock.lock();
            try {
                if (mConnState != STATE_SUCCESS) {
                    return;
                }
            } finally {
                stateLock.unlock();
            }
            // Polled outside the lock; null means the queue is empty and the loop checks the state
            // again.
            String data = mSendQueue.poll();
            if (data == null) {
                continue;
            }

            try {
                // Encoded with the writer's default charset; the flush pushes each item out on its
                // own.
                mOutStream.write(data);
                mOutStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                stateLock.lock();
                try {
                    if (mConnState != STATE_CLOSE) {
                        mConnState = STATE_NULL;
                    }
                } finally {
                    stateLock.unlock();
                }

                release();
                // Only these socket exception types report onDisconnect; any other failure
                // releases without a callback.
                if (e instanceof ConnectException || e instanceof SocketException
                        || e instanceof SocketTimeoutException) {
                    if (null != mSocketListener) {
                        mSocketListener.onDisconnect();
                    }
                }
                break;
            }

            lockSendQueue = true;
        }
    }

    //数据读取工作
    private void readWork() {
        // Holds 5 * 1024 = 5120 chars per read; each read gives one onReadData call, so one reply
        // may arrive split across calls or several joined in one.
        char[] buff = new char[5 * 1024];
        int len;
        try {
            while (true) {
                stateLock.lock();
                try {
                    if (mConnState != STATE_SUCCESS) {
                        return;
                    }
                } finally {
                    stateLock.unlock();
                }
                // Blocks until data arrives; when another thread's release() closes the socket
                // this read throws and the thread ends through the catch below.
                len = mInStream.read(buff);

                //流结束时返回-1
                if (len <= 0) {
                    // End of stream: unless release() closed the socket here, the camera closed
                    // the connection, which counts as a disconnect.
                    if (releaseIfConnected()) {
                        if (null != mSocketListener) {
                            mSocketListener.onDisconnect();
                        }
                    }
                    return;
                }
                String readData = new String(buff, 0, len);
                Log.d(TAG, "---data---接收.." + readData);
                if (null != mSocketListener) {
                    mSocketListener.onReadData(readData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "断开连接");
            // A SocketException raised because this side closed the socket still reports
            // onDisconnect below, unless close() has already cleared the listener.
            releaseIfConnected();
            if (e instanceof ConnectException || e instanceof SocketException
                    || e instanceof SocketTimeoutException) {
                if (null != mSocketListener) {
                    mSocketListener.onDisconnect();
                }
            }
        }

    }

    /**
     * Releases the socket if it is still connected, that is, unless release() or close() got here
     * first. Returns whether it did.
     */
    private boolean releaseIfConnected() {
        // Reads the state under the lock but releases outside it, since release() takes the lock
        // itself.
        stateLock.lock();
        boolean connected;
        try {
            connected = mConnState == STATE_SUCCESS;
        } finally {
            stateLock.unlock();
        }
        if (connected) {
            release();
        }
        return connected;
    }

    /**
     * Sets NULL first, unless already CLOSE, so the worker loops stop at their next check. Each
     * resource is null-checked and then nulled, so further calls do nothing more.
     */
    public void release() {
        stateLock.lock();
        try {
            if (mConnState != STATE_CLOSE) {
                mConnState = STATE_NULL;
            }
        } finally {
            stateLock.unlock();
        }
        // Any exception skips the remaining shutdown or close calls, but finally still clears the
        // field.
        if (null != mSocket) {
            try {
                mSocket.shutdownInput();
                mSocket.shutdownOutput();
                mSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mSocket = null;
            }
        }

        if (null != mInStream) {
            try {
                mInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mInStream = null;
            }
        }
        if (null != mOutStream) {
            try {
                mOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mOutStream = null;
            }
        }
    }


    /**
     * Release first so the workers stop, then the terminal CLOSE state; after this the instance
     * cannot connect again.
     */
    public void close() {
        release();
        stateLock.lock();
        try {
            mConnState = STATE_CLOSE;
        } finally {
            stateLock.unlock();
        }
        // Worker threads check for null before each callback, so none is delivered after this.
        mSocketListener = null;
    }

    /**
     * Callbacks come from the connect, reader and sender threads, not the caller's thread.
     */
    public interface SocketListener {

        void onDisconnect();

        void onConnected();

        void onReadData(String data);

        void onConnectFail();
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void addSocketListener(SocketListener socketListener) {
        mSocketListener = socketListener;
    }

    public void unLockSendQeue() {
        lockSendQueue = false;
    }
}
