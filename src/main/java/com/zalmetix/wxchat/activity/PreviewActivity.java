/*
 * Shows a paged preview of images and lets the user toggle which ones stay selected. Callers use
 * openActivity, which copies the images into two static lists before the activity exists. onCreate
 * binds the views, and initViewData reads those lists. Page changes update the current image, the
 * title and the select icon, and clicks on the icon add the current image to tempSelectImages or
 * remove it. The selection stays in the public static tempSelectImages, because the result Intent
 * carries no extras.
 */
package com.zalmetix.wxchat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseActivity;
import com.zalmetix.wxchat.adapter.PreImagePagerAdapter;
import com.zalmetix.wxchat.model.view.Image;
import com.zalmetix.wxchat.views.PreviewViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {
    public static final int RESULT_CODE=1005;

    /**
     * Static, so the list is shared between openActivity and the new activity instance, and it
     * outlives that instance; only openActivity refills it.
     */
    private static List<Image> tempImages=new ArrayList<>();
    public static List<Image> tempSelectImages=new ArrayList<>();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.pager)
    PreviewViewPager pager;

    private Image currentImage;

    /**
     * Both lists start as copies of the same images, so every image begins selected. RESULT_CODE
     * is used as the request code here and as the result code in finish.
     */
    public static void openActivity(Activity activity, List<Image> images){
        tempImages.clear();
        tempImages.addAll(images);
        tempSelectImages.clear();
        tempSelectImages.addAll(images);
        Intent intent=new Intent(activity,PreviewActivity.class);
        activity.startActivityForResult(intent,RESULT_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        initViewData();
    }

    @SuppressLint("SetTextI18n")
    public void initViewData(){
        // Requires at least one image, since an empty list makes get(0) throw
        // IndexOutOfBoundsException. The icon starts selected and the title starts at "1/n",
        // matching the all-selected start.
        currentImage=tempImages.get(0);
        iv_select.setSelected(true);
        title.setText("1/"+tempImages.size());
        pager.setAdapter(new PreImagePagerAdapter(this,tempImages));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // With 3 images, selecting position 2 sets the title to "3/3". The icon shows
                // whether that image is still in tempSelectImages, and contains compares entries
                // with equals.
                currentImage=tempImages.get(position);
                if(tempSelectImages.contains(currentImage)){
                    iv_select.setSelected(true);
                }else {
                    iv_select.setSelected(false);
                }
                title.setText((position+1)+"/"+tempImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_select)
    public void iv_select(){
        // The icon's selected state drives the toggle. Deselecting removes the current image, and
        // selecting appends it at the end, so the selection order can differ from tempImages.
        if(iv_select.isSelected()){
            iv_select.setSelected(false);
            tempSelectImages.remove(currentImage);
        }else {
            iv_select.setSelected(true);
            tempSelectImages.add(currentImage);
        }
    }

    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_CODE,new Intent());
        super.finish();
    }
}
