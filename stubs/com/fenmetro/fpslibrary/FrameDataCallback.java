package com.fenmetro.fpslibrary;

/**
 * Stand-in for the FPS meter library's frame callback (the library is not served by the
 * registry): called on every frame with the previous and current frame times.
 */
public interface FrameDataCallback {
    void doFrame(long previousFrameNs, long currentFrameNs, int droppedFrames);
}
