/*
 * Keeps one shared queue of Runnables and hands them to a fixed thread pool through a background
 * looper thread. addTask appends a task and posts a message. For each message, the looper's
 * handler takes one task from the front or the back, depending on Type, and submits it. A
 * semaphore makes an early addTask wait until that handler exists.
 */
package com.zalrerex.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 单线程
 */
public class SingleThreadPool {
    private static SingleThreadPool instance;

    private ExecutorService mThreadPool;
    //轮询的线程
    private Thread mPollThread;
    private LinkedList<Runnable> mTaskQueue;
    /**
     * Starts with no permits and is released once, by the looper thread after it has built its
     * handler.
     */
    private Semaphore mSemaphorePollThreadHandler = new Semaphore(0);
    private Handler mPollThreadHandler;
    private Type mType;

    public static enum Type {
        FIFO,
        LIFO
    }

    public static SingleThreadPool getInstance() {
        return getInstance(1, Type.FIFO);
    }

    /**
     * Only the first call creates the instance, so threadNum and type passed on later calls have
     * no effect.
     */
    public static SingleThreadPool getInstance(int threadNum, Type type) {
        if (instance == null) {
            synchronized (SingleThreadPool.class) {
                if (instance == null) {
                    instance = new SingleThreadPool(threadNum, type);
                }
            }
        }
        return instance;
    }

    private SingleThreadPool(int threadNum, Type type) {
        mThreadPool = Executors.newFixedThreadPool(threadNum);
        mType = type;
        mTaskQueue = new LinkedList<>();
        init();
    }

    private void init() {
        mPollThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Each message is sent by one addTask call, so each message takes exactly one task
                // off the queue.
                mPollThreadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        mThreadPool.execute(getTask());
                    }
                };
                mSemaphorePollThreadHandler.release();
                Looper.loop();
            }
        };
        mPollThread.start();
    }


    /**
     * 取出一个task
     */
    private synchronized Runnable getTask() {
        if (Type.FIFO == mType) {
            return mTaskQueue.removeFirst();
        } else if (Type.LIFO == mType) {
            return mTaskQueue.removeLast();
        }
        return null;
    }

    public synchronized void addTask(Runnable runnable) {
        mTaskQueue.add(runnable);
        try {
            // The handler is set on the looper thread, so until it exists the caller blocks for
            // the single permit.
            if (mPollThreadHandler == null)
                mSemaphorePollThreadHandler.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mPollThreadHandler.sendEmptyMessage(0x110);
    }
}
