/*
 * Runs drawing on a background LooperThread tied to the surface lifecycle: surfaceCreated builds
 * and starts a fresh thread, each pass locks the canvas, hands it to the subclass's refreshOnce
 * and posts it, and surfaceDestroyed stops and joins the thread.
 */
package com.obberel.mianshipailei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obberel.mianshipailei.util.thread.LooperThread;

public abstract class BaseLoopSurfaceView extends SurfaceView {
    /**
     * Set by each pass before refreshOnce runs; subclasses should draw on it only during that
     * call, since it is posted afterwards.
     */
    protected Canvas canvas = null;
    protected LooperThread looperThread;
    protected SurfaceHolder holder = getHolder();
    public BaseLoopSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 为SurfaceView设置一个回调接口
        holder.addCallback(new SurfaceHolder.Callback() {

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }

            public void surfaceCreated(SurfaceHolder holder) {
                // surface创建时新建并启动绘制线程
                setupLooper();
                looperThread.start();
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                // 关闭循环, then wait until the drawing thread has left the surface, so that the
                // next surfaceCreated never starts a second one beside it.
                looperThread.over();
                try {
                    looperThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so code further up the calling thread can still
                    // see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    private void setupLooper() {
        looperThread = new LooperThread() {
            @Override
            public void doOnce() throws Exception {
                synchronized (holder) {
                    // lockCanvas returns null when the surface cannot be drawn on; the pass then
                    // skips refreshOnce and the finally hook posts nothing.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        refreshOnce();
                    }
                }
            }

            @Override
            public void doOnOnceError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void doOnOnceFinally() {
                if (canvas != null) {
                    try {
                        // Posting hands the frame to the surface; an IllegalStateException here,
                        // such as after the surface is released, is swallowed.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalStateException e) {
                    }
                }
            }
        };
    }

    /***
     * 需要加入canvas操作在这里写
     */
    public abstract void refreshOnce();
}
