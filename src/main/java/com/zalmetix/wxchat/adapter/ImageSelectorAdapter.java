/*
 * Drives an image picker grid: a list of Image rows, optionally led by a camera cell at index 0,
 * plus a separate list of selected images. getView loads each thumbnail with Glide, draws its
 * selection state, and toggles selection when the select icon is tapped. Every change to the
 * selection is passed to the listener as the whole list, and all rows are redrawn. In
 * single-select mode a new choice replaces the previous one. addImages and setSelectImages replace
 * their list's contents wholesale and then redraw.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.view.Image;
import com.zalmetix.wxchat.utils.VersionUtils;
import com.zalmetix.wxchat.views.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorAdapter extends BaseAdapter {

    private List<Image> data = new ArrayList<>();
    private Context context;
    private OnSelectListener mListener;
    /**
     * Kept in tap order; membership checks go through List.contains and remove, so they depend on
     * how Image defines equals.
     */
    private List<Image> mSelectImages = new ArrayList<>();
    /**
     * Read once per adapter; picks whether thumbnails load from the content Uri or from the file
     * path.
     */
    private boolean isAndroidQ = VersionUtils.isAndroidQ();
    private boolean isNeedCamara = false;         //第一个是否是照相机
    private boolean isCanMultipleSlect = true;         //是否可以多选

    public ImageSelectorAdapter(Context context, OnSelectListener mListener, boolean isCanMultipleSlect, boolean isNeedCamara) {
        this.context = context;
        this.mListener = mListener;
        this.isNeedCamara = isNeedCamara;
        this.isCanMultipleSlect = isCanMultipleSlect;

        if (isNeedCamara) {
            // Placeholder that fills position 0 so real images start at index 1 while the camera
            // is shown; getView returns before reading any of its fields.
            data.add(new Image(null, 0, null, null, null));
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // Recycled rows carry their holder in the view tag, which is set when a row is first
        // inflated below.
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_selector, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        // The camera cell hides both overlays, so the image branch below must make them visible
        // again when a recycled camera row is reused for a picture.
        if (isNeedCamara && position == 0) {
            Glide.with(context).load(R.mipmap.ic_photo_camera).into(vh.iv_image);
            vh.iv_select.setVisibility(View.GONE);
            vh.iv_masking.setVisibility(View.GONE);
            // Image rows later replace this handler with an empty one, so a recycled former camera
            // row stops calling OnCameraClick.
            vh.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnCameraClick();
                }
            });
            return convertView;
        }
        vh.iv_select.setVisibility(View.VISIBLE);
        vh.iv_masking.setVisibility(View.VISIBLE);

        Image image = data.get(position);
        // With disk caching off, every bind reloads the thumbnail from its source.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);   //关闭缓存
        Glide.with(context).load(isAndroidQ ? image.getUri() : image.getPath()).apply(options).into(vh.iv_image);
        // Selection looks are worked out from the shared selection list on each bind rather than
        // stored in the view.
        setItemSelect(vh, mSelectImages.contains(image));
        vh.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with multiple selection off and [A] selected: tapping B clears the list,
                // then adds B, giving [B]. Tapping B again removes it, giving [].
                if (mSelectImages.contains(image)) {
                    mSelectImages.remove(image);
                } else {
                    if (!isCanMultipleSlect) mSelectImages.clear();
                    mSelectImages.add(image);
                }

                // The listener gets the adapter's own list object, so later toggles change the
                // list it already holds.
                mListener.onSelect(mSelectImages);

                // Every row is redrawn so that, in single-select mode, the previously chosen row
                // loses its highlight.
                notifyDataSetChanged();
            }
        });

        // Replaces any camera handler left on a recycled view.
        vh.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * Selected rows get a mask alpha of 0.5 and unselected rows 0.2; the select icon's selected
     * state follows the same flag.
     */
    private void setItemSelect(ViewHolder vh, boolean isSelect) {
        vh.iv_select.setSelected(isSelect);
        if (isSelect) {
            vh.iv_masking.setAlpha(0.5f);
        } else {
            vh.iv_masking.setAlpha(0.2f);
        }
    }

    /**
     * Rebuilds the rows from scratch, re-adding the camera placeholder first when needed. The
     * current selection list is left as it is.
     */
    public void addImages(List<Image> data) {
        this.data.clear();
        if (isNeedCamara) this.data.add(new Image(null, 0, null, null, null));
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list; changing it changes what getView draws.
     */
    public List<Image> getSelectImages() {
        return mSelectImages;
    }

    /**
     * Refills the existing list instance rather than swapping it, so callers holding the result of
     * getSelectImages see the new contents.
     */
    public void setSelectImages(List<Image> mSelectImages) {
        this.mSelectImages.clear();
        this.mSelectImages.addAll(mSelectImages);
        mListener.onSelect(this.mSelectImages);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        SquareImageView iv_image;
        @BindView(R.id.iv_masking)
        SquareImageView iv_masking;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onSelect fires after every toggle and after setSelectImages; OnCameraClick fires when the
     * camera cell is tapped.
     */
    public interface OnSelectListener {
        void onSelect(List<Image> mSelectImages);
        void OnCameraClick();
    }
}
