package com.solvevex.baseLibrary.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.solvevex.baseLibrary.log.AppLog;

import java.io.File;

/**
 * 语音录制 (AMR) 与播放
 */
public class AudioManager {
    private static final String TAG = "AudioManager";
    /**
     * 录音状态刷新间隔
     */
    private static final int UPDATE_TIME = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private MediaPlayer mediaPlayer;
    private String playFilePath;
    private long playMsgId;
    private AudioManagerStopCallBack audioManagerStopCallBack;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    /**
     * Reports the level (0 to about 90) and the elapsed ms while recording, on the main thread.
     */
    private final Runnable updateMicStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) return;
            double ratio = mediaRecorder.getMaxAmplitude();
            double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            // The listener may have stopped the recording.
            if (mediaRecorder != null) {
                handler.postDelayed(this, UPDATE_TIME);
            }
        }
    };

    /**
     * The callback that runs when a playback stops.
     */
    public void setAudioManagerPlayCallBack(AudioManagerStopCallBack audioManagerStopCallBack) {
        this.audioManagerStopCallBack = audioManagerStopCallBack;
    }

    public void setAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * Records from the microphone into the file at path (AMR).
     */
    public void startRecord(String path, AudioManagerErrorCallBack errorCallBack) {
        stopRecord();
        filePath = path;
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.postDelayed(updateMicStatus, UPDATE_TIME);
        } catch (Exception e) {
            AppLog.e(TAG, "----startRecord---->", e);
            mediaRecorder.release();
            mediaRecorder = null;
            if (errorCallBack != null) {
                errorCallBack.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Ends the recording and keeps the file; getFilepath still returns it. Does nothing when not
     * recording.
     */
    public void stopRecord() {
        if (mediaRecorder == null) return;
        handler.removeCallbacks(updateMicStatus);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet
            AppLog.e(TAG, "----stopRecord---->", e);
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void cancel() {
        stopRecord();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public String getFilepath() {
        return filePath;
    }

    /**
     * Plays the local file, stopping any other playback first. playCallBack runs once playback
     * has started; the stop callback runs with msgId when it ends or is stopped.
     */
    public void play(long msgId, String localPath, final AudioManagerErrorCallBack errorCallBack, AudioManagerPlayCallBack playCallBack) {
        stopPlay();
        mediaPlayer = new MediaPlayer();
        playFilePath = localPath;
        playMsgId = msgId;
        try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    if (errorCallBack != null) {
                        errorCallBack.onError(what + "," + extra);
                    }
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            AppLog.e(TAG, "----play---->", e);
            mediaPlayer.release();
            mediaPlayer = null;
            playFilePath = null;
            if (errorCallBack != null) {
                errorCallBack.onError(String.valueOf(e.getMessage()));
            }
            return;
        }
        if (playCallBack != null) {
            playCallBack.playing();
        }
    }

    /**
     * Path of the file playing, or null.
     */
    public String getPlayFilepath() {
        return playFilePath;
    }

    public void stopPlay() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            AppLog.e(TAG, "----stopPlay---->", e);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playFilePath = null;
        if (audioManagerStopCallBack != null) {
            audioManagerStopCallBack.stopPlay(playMsgId);
        }
    }

    public interface AudioManagerStopCallBack {
        void stopPlay(long msgId);
    }

    public interface AudioManagerPlayCallBack {
        void playing();
    }

    public interface AudioManagerErrorCallBack {
        void onError(String error);
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   level, 0 to about 90
         * @param time ms since the recording started
         */
        void onUpdate(double db, long time);
    }
}
