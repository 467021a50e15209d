/*
 * Schedules the upload worker as one named periodic job every 15 minutes, running only while
 * connected. A single helper keeps the context and the network constraint for startWrok.
 */
package com.zalmetix.wxchat.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkHelper {

    private Context context;
    private Constraints constraints;
    private static WorkHelper helper;

    private WorkHelper(Context context) {
        this.context = context;
        constraints = new Constraints.Builder()  //约束条件
                .setRequiredNetworkType(NetworkType.CONNECTED) //网络状态 NetworkType.CONNECTED网络状态满足该约束
                .build();
    }

    public static WorkHelper getInstance(Context context) {
        // The first caller's context is kept; later contexts are ignored.
        if (helper == null)
            helper = new WorkHelper(context);
        return helper;
    }

    public void startWrok() {
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(UploadDataWork.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)  //将约束条件加入到request中
                .build();
        // KEEP leaves an existing "UploadData" job untouched, so repeated calls neither reset its
        // timer nor add duplicates.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("UploadData", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

}
