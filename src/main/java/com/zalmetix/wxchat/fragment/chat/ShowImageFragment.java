/*
 * Shows a message's image full screen, lets the user save it, and closes on a tap. The Msg given
 * to the constructor supplies the image path and the w and h used to size a remote request.
 * setViewData loads a local path straight into the PhotoView with disk caching off. An http path
 * instead gets a loading dialog, a size query on the URL and a 60 second timeout. save writes the
 * bitmap the view currently holds into the app's pictures folder.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.utils.ImageUtil;
import com.zalmetix.wxchat.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Date;

public class ShowImageFragment extends BaseFragment {

    /**
     * Taken from msg.imageUrl and must not be null, because setViewData calls startsWith on it;
     * its http prefix chooses between local and remote loading.
     */
    private String path;
    private Msg msg;

    @BindView(R.id.photo_view)
    PhotoView photo_view;


    public ShowImageFragment(Msg msg) {
        path = msg.imageUrl;
        this.msg = msg;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_show_image, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        // Anything not starting with http, such as a file path, is loaded directly; with disk
        // caching turned off, it is read fresh each time.
        if (!path.startsWith("http")) {
            Glide.with(getContext()).load(path)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(photo_view);
        }else{
            //网络资源
            final Dialog mDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("loading...")
                    .create();

            mDialog.show();

            // The target size comes from the screen and the message's stored w and h, and is
            // appended to the URL; e.g. a result of {720, 960} gives
            // path?imageView2/1/w/720/h/960.
            int[] wh = Utils.getScreenImageWH(getContext(),msg.w,msg.h);

            String url = path+"?imageView2/1/w/"+wh[0]+"/h/"+wh[1];

            // The timeout is in milliseconds, so 60000 is one minute. Both listener methods
            // dismiss the dialog and return false, which lets Glide go on to set the image, or its
            // failure state, on the view itself.
            Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions().timeout(60000))
                    .load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mDialog.dismiss();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mDialog.dismiss();
                    return false;
                }
            }).into(photo_view);
        }
    }

    @OnClick(R.id.down)
    public void save(){
        // Saves what is already on screen rather than downloading it again, so a remote image is
        // saved at the reduced size that was requested.
        Drawable drawable = photo_view.getDrawable();
        // nothing to save while the image is still loading or not a plain bitmap
        if (!(drawable instanceof BitmapDrawable)){
            return;
        }
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        if (bitmap == null){
            return;
        }
        // The file goes into the app's own pictures folder and is named by the current epoch
        // milliseconds plus .jpg; the message reports the path that saveBitmap returns.
        String path =  ImageUtil.saveBitmap(bitmap,getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+"/"+new Date().getTime()+".jpg");
        showMsg("保存在"+path);
    }

    @OnClick(R.id.photo_view)
    public void goBack(){
        popBackStack();
    }

}
