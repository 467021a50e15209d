/*
 * Wraps RecordManager in a shared instance that also runs the microphone permission flow. init
 * sets the recorder to MP3 at 16000 Hz with 8-bit PCM encoding, saving under the external cache's
 * RecordDir. show displays the voice input view once RECORD_AUDIO is granted, otherwise requests
 * it; the activity forwards the outcome to onRequestPermissionsResult, which shows the view or a
 * dialog leading to app settings. start and stop bracket one recording, and their wall-clock times
 * give the duration passed to the listener with the file path.
 */
package com.zalmetix.wxchat.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.views.ChatYYInputView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

public class AudioRecoderUtils{


    private static AudioRecoderUtils audioRecoderUtils;

    private Context context;

    private OnRecoderListener mOnRecoderListener;

    /**
     * Wall-clock times in milliseconds, set by start and stop, used only for the reported
     * duration.
     */
    private long startTime;

    private long endTime;

    /**
     * Remembered by show so that a later permission grant can display it.
     */
    private ChatYYInputView view;

    /**
     * Lets onRequestPermissionsResult tell this request from others the activity handles.
     */
    private final int PERMISSION_RECORD_AUDIO_REQUEST_CODE =10009;

    private AudioRecoderUtils(Context context) {
        this.context=context;
    }

    /**
     * Takes the context of each call, so a re-created HomeActivity replaces the destroyed one. It
     * is later cast to HomeActivity, so the callers must be that activity or its views.
     */
    public static AudioRecoderUtils getInstance(Context context){
        if(audioRecoderUtils==null){
            audioRecoderUtils=new AudioRecoderUtils(context);
        }
        audioRecoderUtils.context=context;
        return audioRecoderUtils;
    }

    public static void init(Application application){
        //录音文件保存的文件夹路径
        String rootDir = application.getExternalCacheDir().getPath() + "/RecordDir";
        CLog.e(rootDir);
        //初始化录音管理器
        RecordManager.getInstance().init(application, true);
        //设置录音格式为mp3
         RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        //设置录音采样率(Hz)
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        //设置录音编码
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));

        RecordManager.getInstance().changeRecordDir(rootDir);

    }


    public void show(ChatYYInputView view){
        this.view=view;
        int check= ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if(check==PackageManager.PERMISSION_GRANTED){
            view.show();

        }else {
            // The result arrives in HomeActivity, hence the cast; that activity has to pass it on
            // to onRequestPermissionsResult here.
            ActivityCompat.requestPermissions((HomeActivity) context, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO_REQUEST_CODE);
        }
    }

    public void start(OnRecoderListener mOnRecoderListener){
        // The result listener is replaced on every start, so only the latest caller receives the
        // file.
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                if(mOnRecoderListener!=null){
                    // Whole seconds, truncated: a start at 1000 ms and a stop at 3700 ms gives 2.
                    // endTime is set only in stop, so stop must run before the result arrives.
                    mOnRecoderListener.onEnd(result.getPath(), (int) ((endTime-startTime)/1000));
                }
            }
        });
        startTime=System.currentTimeMillis();
        RecordManager.getInstance().start();
    }

    public void stop(){
        endTime=System.currentTimeMillis();
        RecordManager.getInstance().stop();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_RECORD_AUDIO_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view.show();
                } else {
                    //没有权限
                    showExceptionDialog(true);
                }
                return;
            }
        }
    }


    private void showExceptionDialog(boolean isGranted) {
            // Back press cannot dismiss the dialog, so the user must choose: cancel pops
            // HomeActivity's back stack, and confirm opens the app settings.
            new AlertDialog.Builder(context).setCancelable(false).setTitle("提示")
                    .setMessage("该功能需要赋予录音权限，请到“设置”>“应用”>“权限”中配置权限。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            ((HomeActivity) context).popBackStack();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    startAppSettings();
                }
            }).show();
    }


    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }



    public interface OnRecoderListener{
        void onEnd(String audioPath,int duration);
    }

}
