/*
 * Plays a message's video in a VideoView with standard media controls, covering it with a loading
 * dialog until the player reports progress. The path comes from msg.videoUrl and is parsed as a
 * URI. setViewData runs once from onCreateView and starts playback straight away.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.views.LoadingDialog;

public class ShowVideoFragment extends BaseFragment {

    private String path;
    private Msg msg;
    /**
     * Created in setViewData and dismissed from the info listener, so that listener relies on
     * setViewData having run first.
     */
    private Dialog dialog;

    @BindView(R.id.video_view)
    VideoView video_view;


    public ShowVideoFragment(Msg msg) {
        path = msg.videoUrl;
        this.msg = msg;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_show_video, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        dialog = new LoadingDialog(getContext()).getDialog();
        video_view.setVideoURI(Uri.parse(path));
        MediaController mc = new MediaController(getContext());
        video_view.setMediaController(mc);

        // The dialog is shown before playback starts, so it covers the time the player spends
        // loading.
        dialog.show();
        // Any info event other than buffering start dismisses the dialog, and returning true marks
        // the event as handled. Buffering start does nothing, so the dialog does not come back
        // when playback stalls later.
        video_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what){
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        break;
                    default:
                        dialog.dismiss();

                }
                return true;
            }
        });

        // start may be called before the video is prepared; VideoView begins playing once the
        // source is ready.
        video_view.requestFocus();
        video_view.start();
    }
}
