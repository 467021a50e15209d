/*
 * Shows the picked images as swipeable, zoomable pages. The pager asks getCount for the page
 * total, calls instantiateItem to build and attach a PhotoView for one position, and calls
 * destroyItem to detach that view when the page leaves its range. The returned PhotoView is also
 * the page key that isViewFromObject compares by identity. The list is used as passed, so a change
 * to it needs notifyDataSetChanged before the pager sees it.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalmetix.wxchat.model.view.Image;
import com.zalmetix.wxchat.utils.VersionUtils;

import java.util.List;

/**
 * One zoomable page per picked image, loaded like ImageSelectorAdapter does (content Uri from
 * Android Q on, file path before; no disk cache).
 */
public class PreImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Image> data;
    /**
     * Read once per adapter; it decides for every page whether Glide gets the content Uri or the
     * file path.
     */
    private boolean isAndroidQ = VersionUtils.isAndroidQ();

    public PreImagePagerAdapter(Context context, List<Image> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the very view it added as the page
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        Image image = data.get(position);
        Glide.with(context).load(isAndroidQ ? image.getUri() : image.getPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(photoView);
        // The page fills the pager; the view must be in the container before it is returned, since
        // the pager does not add it itself.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the PhotoView returned by instantiateItem for this position, so the cast
        // holds.
        container.removeView((View) object);
    }
}
