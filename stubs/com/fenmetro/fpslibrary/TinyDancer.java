package com.fenmetro.fpslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TinyDancer FPS meter (the library is not served by the registry): counts frames
 * through Choreographer, reports each one to the callbacks and shows the frame rate of the last
 * second in a small overlay text, red when the dropped share of frames passes redFlagPercentage.
 */
public class TinyDancer {
    private static final long FRAME_NS = 1000000000L / 60;

    private float redFlagPercentage = 0.2f;
    private int startingXPosition = 200;
    private int startingYPosition = 600;
    private final List<FrameDataCallback> callbacks = new ArrayList<>();

    private TextView meterView;
    private long previousFrameNs;
    private long secondStartNs;
    private int frames;
    private int droppedInSecond;

    public static TinyDancer create() {
        return new TinyDancer();
    }

    public TinyDancer redFlagPercentage(float percentage) {
        redFlagPercentage = percentage;
        return this;
    }

    public TinyDancer startingXPosition(int x) {
        startingXPosition = x;
        return this;
    }

    public TinyDancer startingYPosition(int y) {
        startingYPosition = y;
        return this;
    }

    public TinyDancer addFrameDataCallback(FrameDataCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public void show(Context context) {
        meterView = new TextView(context.getApplicationContext());
        meterView.setTextColor(Color.GREEN);
        meterView.setBackgroundColor(0x99000000);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = startingXPosition;
        params.y = startingYPosition;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(meterView, params);
        } catch (RuntimeException e) {
            // No overlay permission: frames are still counted and reported.
            meterView = null;
        }
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                onFrame(frameTimeNanos);
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    private void onFrame(long frameNs) {
        if (previousFrameNs == 0) {
            previousFrameNs = frameNs;
            secondStartNs = frameNs;
            return;
        }
        int dropped = (int) Math.max(0, (frameNs - previousFrameNs) / FRAME_NS - 1);
        for (FrameDataCallback callback : callbacks) {
            callback.doFrame(previousFrameNs, frameNs, dropped);
        }
        previousFrameNs = frameNs;
        frames++;
        droppedInSecond += dropped;
        if (frameNs - secondStartNs >= 1000000000L) {
            int fps = (int) (frames * 1000000000L / (frameNs - secondStartNs));
            if (meterView != null) {
                meterView.setText(fps + " fps");
                boolean red = droppedInSecond > (frames + droppedInSecond) * redFlagPercentage;
                meterView.setTextColor(red ? Color.RED : Color.GREEN);
            }
            frames = 0;
            droppedInSecond = 0;
            secondStartNs = frameNs;
        }
    }
}
