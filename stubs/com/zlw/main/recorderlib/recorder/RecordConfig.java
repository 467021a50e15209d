package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Stand-in for the recorder library's RecordConfig (com.zlw.main:recorderlib, not served): format,
 * sample rate (Hz), PCM encoding (AudioFormat.ENCODING_PCM_8BIT or _16BIT) and folder of a recording.
 * Mono.
 */
public class RecordConfig {
    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir;

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    public enum RecordFormat {
        MP3, WAV, PCM
    }
}
