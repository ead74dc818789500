package app.listener;

import android.view.SurfaceView;

import com.melrarel.LinphoneManager;
import com.melrarel.VideoCallFragment;
import com.melrarel.core.LinphoneCore;
import com.melrarel.mediastream.video.AndroidVideoWindowImpl;

/**
 * Hands the video surface of a VideoCallFragment to the media core when it is ready and takes it
 * back when it goes.
 */
public class VideoCallWindowListener implements AndroidVideoWindowImpl.VideoWindowListener {

    public final VideoCallFragment fragment;

    public VideoCallWindowListener(VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.setVideoWindow(vw);
        }
        fragment.mVideoView = surface;
    }

    @Override
    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.setVideoWindow(null);
        }
    }
}
