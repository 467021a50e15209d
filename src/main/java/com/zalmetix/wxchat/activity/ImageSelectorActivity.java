/*
 * Lets the user pick photos from the device in a grid, or take one with the camera. The photos are
 * then either sent as chat image messages or handed back to the caller. Launch extras choose the
 * camera tile, multi-select and the mode "from": with 1 the photos go to the current
 * ChatInputView.friend and room, otherwise a path list is returned. Storage and camera permissions
 * are requested on demand, and a refusal shows a dialog that leads to app settings. The camera's
 * output location is kept in fields and in saved state so the photo can be found when the camera
 * returns.
 */
package com.zalmetix.wxchat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseActivity;
import com.zalmetix.wxchat.adapter.ImageSelectorAdapter;
import com.zalmetix.wxchat.model.view.Image;
import com.zalmetix.wxchat.utils.ImageLoader;
import com.zalmetix.wxchat.utils.UriUtils;
import com.zalmetix.wxchat.utils.VersionUtils;
import com.zalmetix.wxchat.views.ChatInputView;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends BaseActivity {
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.yuan_tu)
    TextView yuan_tu;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.pre_view)
    TextView pre_view;
    /**
     * Intent extra key under which the chosen image paths are returned to the caller.
     */
    public static final String SELECT_RESULT = "IMAGE_SELECT_RESULT";
    private final static int PERMISSION_WRITE_EXTERNAL_REQUEST_CODE = 0x11;
    private final static int PERMISSION_CAMERA_REQUEST_CODE = 0x12;
    /**
     * Set when the user leaves for app settings after refusing storage; onStart then retries
     * loading once.
     */
    private boolean applyLoadImage = false;
    private boolean isNeedCamara = false;
    private boolean isCanMultipleSlect = true;
    private ImageSelectorAdapter adapter;
    /**
     * With 1, photos are sent straight into the chat; with any other value, they are returned.
     * Launches through start() never pass "from", so they use 1.
     */
    private int from = 1;
    
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置状态栏文字颜色及图标为深色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_image_selector);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isNeedCamara = intent.getBooleanExtra("isNeedCamara", false);
        isCanMultipleSlect = intent.getBooleanExtra("isCanMultipleSlect", true);
        from = intent.getIntExtra("from", 1);
        // The camera's target outlives the process, which may be killed while the camera is shown.
        if (savedInstanceState != null) {
            mCameraImagePath = savedInstanceState.getString("cameraImagePath");
            mCameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        initViewData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", mCameraImagePath);
        outState.putParcelable("cameraUri", mCameraUri);
    }
    
    
    private void initViewData() {
        // The preview, original and send buttons stay disabled until at least one image is
        // selected.
        yuan_tu.setSelected(false);
        pre_view.setClickable(false);
        yuan_tu.setClickable(false);
        send.setClickable(false);
        if (from == 1) {
            send.setText("发送");
        } else {
            send.setText("确认");
        }
        // The buttons are enabled or disabled on every selection change. In send mode the count is
        // shown; for example, three picks give "发送(3)".
        adapter = new ImageSelectorAdapter(this, new ImageSelectorAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<Image> selectImages) {
                if (selectImages.size() > 0) {
                    pre_view.setClickable(true);
                    yuan_tu.setClickable(true);
                    send.setClickable(true);
                    if (from == 1) {
                        send.setText("发送(" + selectImages.size() + ")");
                    } else {
                        send.setText("确认");
                        
                    }
                    
                } else {
                    if (from == 1) {
                        send.setText("发送");
                    } else {
                        send.setText("确认");
                        
                    }
                    pre_view.setClickable(false);
                    yuan_tu.setClickable(false);
                    send.setClickable(false);
                }
            }
            
            @Override
            public void OnCameraClick() {
                checkPermissionAndCamera();
            }
        }, isCanMultipleSlect, isNeedCamara);
        grid_view.setAdapter(adapter);
        checkPermissionAndLoadImages();
    }
    
    
    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before retrying, so a second refusal can set it again through the
        // dialog.
        if (applyLoadImage) {
            applyLoadImage = false;
            checkPermissionAndLoadImages();
        }
    }
    
    private void checkPermissionAndLoadImages() {
        // Without mounted external storage, this returns silently and the grid stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImageForSDCard();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_REQUEST_CODE);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_WRITE_EXTERNAL_REQUEST_CODE) {
            // An empty grantResults array, as from an interrupted request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageForSDCard();
            } else {
                // true marks a storage refusal, so returning from settings retries loading; a
                // camera refusal passes false and does not.
                showExceptionDialog(true);
            }
        } else if (requestCode == PERMISSION_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showExceptionDialog(false);
            }
        }
    }
    
    private void checkPermissionAndCamera() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }
    
    private String mCameraImagePath;
    private Uri mCameraUri;
    private static final int CAMERA_REQUEST_CODE = 0x10;
    
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take a picture, nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri imageUri = null;// 适配android 10
            // On Android Q and later, the photo goes to a new MediaStore row and no file path is
            // kept. Earlier versions create a file in Pictures and remember its path.
            if (VersionUtils.isAndroidQ()) {
                imageUri = createImagePathUri(getApplicationContext());
            } else {
                //拍照图片存储路径
                File imageFile = null;
                try {
                    imageFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageFile != null) {
                    mCameraImagePath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        //通过FileProvider创建一个content类型的Uri
                        imageUri = FileProvider.getUriForFile(this,
                                getPackageName() + ".imageSelectorProvider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                }
            }
            // mCameraUri is overwritten even with null, and the camera is launched only when a Uri
            // exists.
            mCameraUri = imageUri;
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }
    }
    
    /**
     * 获取拍照路径 Uri
     *
     * @param context 上下文
     * @return
     */
    public static Uri createImagePathUri(Context context) {
        // The row is named with a yyyyMMdd_HHmmss timestamp. It is stored in internal media when
        // external storage is not mounted; insert may return null, and openCamera then skips the
        // camera.
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        long time = System.currentTimeMillis();
        String imageName = df.format(new Date(time));
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // 外部存储不可用
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFilePath;
    }
    
    
    /**
     * The name is "JPEG_<yyyyMMdd_HHmmss>.jpg", so two shots in the same second get the same file.
     * Only the path is built here; the camera app writes the file, and null is returned when that
     * storage is not mounted.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level.
        if (!storageDir.exists()) storageDir.mkdir();
        //临时文件
        File tempFile = new File(storageDir, imageFileName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }
    
    /**
     * The dialog is not cancelable: "取消" closes the whole selector, while "确定" opens this app's
     * settings page.
     */
    private void showExceptionDialog(final boolean applyLoad) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储和拍照的权限，请到“设置”>“应用”>“权限”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ImageSelectorActivity.this.finish();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                startAppSettings();
                if (applyLoad) applyLoadImage = true;
            }
        }).show();
    }
    
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    
    private void loadImageForSDCard() {
        // The loading dialog is cancelled only in onSuccess.
        final Dialog mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片加载中")
                .create();
        mDialog.show();
        ImageLoader.loadImageForSDCard(this, new ImageLoader.DataCallback() {
            @Override
            public void onSuccess(final ArrayList<Image> images) {
                // Views and the adapter are touched only on the UI thread, whatever thread
                // ImageLoader calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.cancel();
                        title2.setText("共" + images.size() + "张照片");
                        adapter.addImages(images);
                    }
                });
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PreviewActivity.RESULT_CODE) {
            // For this request the adapter selection is replaced from
            // PreviewActivity.tempSelectImages whenever it is non-null, whatever resultCode was.
            if (PreviewActivity.tempSelectImages != null) {
                adapter.setSelectImages(PreviewActivity.tempSelectImages);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = new ArrayList<>();
            // A media-scan broadcast is sent so the gallery indexes the new photo. On Q the file
            // path is resolved from the MediaStore Uri; earlier versions use the path saved in
            // openCamera.
            if (VersionUtils.isAndroidQ()) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mCameraUri));
                String path = UriUtils.getPathForUri(this, mCameraUri);
                images.add(path);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCameraImagePath))));
                images.add(mCameraImagePath);
            }
            saveImageAndFinish(images, true);
        }
    }
    
    /**
     * 负责拍照返回的事件
     *
     * @param images
     * @param finish
     */
    private void saveImageAndFinish(List<String> images, boolean finish) {
        // With from == 1 camera shots are sent straight to ChatInputView.friend and room without
        // passing through the grid selection; otherwise they are handed back to the caller.
        if (from == 1) {
            SocketHelper.sendImageMsg2(this, ChatInputView.friend, ChatInputView.room, images);
        } else {
            // The list is copied into an ArrayList because putStringArrayListExtra needs that
            // type.
            setResult(new ArrayList<>(images), finish);
        }
        finish();// 发送图片，结束当前图片选择页面
    }
    
    
    /**
     * Returns the paths under SELECT_RESULT with RESULT_OK; the caller reads them in its
     * onActivityResult.
     */
    private void setResult(ArrayList<String> images, boolean finish) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECT_RESULT, images);
        setResult(Activity.RESULT_OK, intent);
    }
    
    /**
     * Only isNeedCamara is passed, so multi-select stays on and "from" defaults to 1.
     */
    public static void start(Fragment fragment, int requestCode, boolean isNeedCamara) {
        Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
        intent.putExtra("isNeedCamara", isNeedCamara);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    @OnClick(R.id.back)
    public void back() {
        finish();
    }
    
    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }
    
    @OnClick(R.id.pre_view)
    public void pre_view() {
        // Any changed selection comes back through PreviewActivity.tempSelectImages when
        // onActivityResult sees PreviewActivity.RESULT_CODE.
        PreviewActivity.openActivity(this, adapter.getSelectImages());
    }
    
    @OnClick(R.id.yuan_tu)
    public void yuan_tu() {
        // Toggles only the view's selected state.
        yuan_tu.setSelected(!yuan_tu.isSelected());
    }
    
    @OnClick(R.id.send)
    public void send() {
        // In send mode the current grid selection goes to the open chat's friend and room.
        if (from == 1) {
            SocketHelper.sendImageMsg(this, ChatInputView.friend, ChatInputView.room, adapter.getSelectImages());
        } else if (from == 2) {
            for (Image image : adapter.getSelectImages()) {
            
            }
        }
        // The selector closes after send whatever the mode.
        finish();
    }
}
