package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Stand-in for the recorder library's RecordManager (com.zlw.main:recorderlib, not served). The
 * microphone is a device, so a recording is silence: stop() writes a mono PCM WAV file of silence, as
 * long as the time since start(), into the record folder and hands it to the result listener. Whatever
 * the format, the file is a WAV (named .wav): there is no MP3 encoder here.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private Application mApplication;
    private boolean mShowLog;
    private RecordConfig mConfig = new RecordConfig();
    private RecordResultListener mResultListener;
    private long mStartTime = -1;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        mApplication = application;
        mShowLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        mConfig.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return mConfig;
    }

    public void changeRecordConfig(RecordConfig config) {
        mConfig = config;
    }

    public void changeRecordDir(String recordDir) {
        mConfig.setRecordDir(recordDir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
    }

    public void stop() {
        if (mStartTime < 0) {
            return;
        }
        long millis = System.currentTimeMillis() - mStartTime;
        mStartTime = -1;
        String dir = mConfig.getRecordDir() != null ? mConfig.getRecordDir() : mApplication.getCacheDir().getPath();
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        try {
            writeSilentWav(file, millis);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return;
        }
        if (mShowLog) {
            Log.d(TAG, "recorded " + millis + " ms into " + file);
        }
        if (mResultListener != null) {
            mResultListener.onResult(file);
        }
    }

    private void writeSilentWav(File file, long millis) throws IOException {
        int rate = mConfig.getSampleRate();
        boolean eightBit = mConfig.getEncodingConfig() == AudioFormat.ENCODING_PCM_8BIT;
        int bytesPerSample = eightBit ? 1 : 2;
        int dataSize = (int) (rate * millis / 1000) * bytesPerSample;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * bytesPerSample).putShort((short) bytesPerSample)
                .putShort((short) (8 * bytesPerSample));
        header.put("data".getBytes()).putInt(dataSize);
        byte[] data = new byte[dataSize];
        if (eightBit) {
            // 8-bit PCM is unsigned: silence is the middle value.
            Arrays.fill(data, (byte) 0x80);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
        }
    }
}
