/*
 * Backs a small grid of report images that the user picks from the gallery and that are uploaded
 * as soon as they are shown. An entry with an empty path acts as the add tile: tapping it opens
 * the picker for the fragment, whose result is expected to reach addItem. Other entries show a
 * local preview with a delete button, and getView starts their upload, storing the returned url on
 * the entry. getImages then joins those urls, refusing while any upload is still pending.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.ArrayList;
import java.util.List;

public class ReportGridAdapter extends BaseAdapter {
    /**
     * Holds at most three entries, counting the add tile while it is present.
     */
    private List<ReportImage> data = new ArrayList<>();
    private Context context;
    private Fragment fragment;

    public ReportGridAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // Seeds the add tile so an empty grid still offers a way to pick the first image.
        data.add(new ReportImage("", null));
    }

    public void addItem(String path) {
        // Once three entries exist the first one is dropped: from [tile, A, B], adding C removes
        // the tile and gives [A, B, C], and a fourth image would then push out A.
        if (data.size() == 3) {
            data.remove(0);
        }
        data.add(new ReportImage(path, null));
        notifyDataSetChanged();
    }

    public String getImages() {
        String result = "";
        for (ReportImage ri : data) {
            // The add tile has no image to report, so it is skipped.
            if (ri.path.equals("")) {
                continue;
            }
            // an image whose upload has not finished yet
            if (ri.url == null || !ri.url.startsWith("http")) {
                return null;
            }
            // Each url gets a leading comma, so U1 then U2 builds ",U1,U2" and the substring below
            // returns "U1,U2"; with no images the empty string is returned unchanged.
            result += "," + ri.url;
        }
        if (result.length() == 0) return result;
        return result.substring(1);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_room_report, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ReportImage reportImage = data.get(i);
        if (reportImage.path.equals("")) {
            viewHolder.del.setVisibility(View.GONE);
            viewHolder.image.setImageResource(R.mipmap.ic_wtfk_tjzp);
            // The picked image comes back to the fragment under PictureConfig.CHOOSE_REQUEST.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入相册
                    PictureSelector.create(fragment)
                            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .previewImage(true)// 是否可预览图片 true or false
                            .isCamera(true)// 是否显示拍照按钮 true or false
                            .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });
        } else {
            viewHolder.del.setVisibility(View.VISIBLE);
            Glide.with(context).load(reportImage.path).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewHolder.image);
            // Uploads only entries without a url; the callback writes into this same entry object,
            // which is what getImages later reads.
            if (reportImage.url == null) {
                UploadUtils.upload(context, reportImage.path, new UploadUtils.OnUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        reportImage.url = url;
                    }
                });
            }
            // An empty listener replaces any gallery listener left on a recycled view that last
            // showed the add tile.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the add tile was pushed out, put it back first so another image can be
                    // chosen.
                    if (!data.get(0).path.equals("")) data.add(0, new ReportImage("", null));
                    // ReportImage does not override equals, so this removes this exact entry even
                    // if another one has the same path.
                    data.remove(reportImage);
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    static class ReportImage {
        String path;
        String url;

        public ReportImage(String path, String url) {
            this.path = path;
            this.url = url;
        }

    }

    static class ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.del)
        ImageView del;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
