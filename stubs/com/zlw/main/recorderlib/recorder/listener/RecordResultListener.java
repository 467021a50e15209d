package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Stand-in for the recorder library's RecordResultListener (com.zlw.main:recorderlib, not served): the
 * finished recording.
 */
public interface RecordResultListener {
    void onResult(File result);
}
