package sax.hdvideo.videoplayer.utils;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

public class MyImageUtil {

    /**
     * Shows a frame of the video file; a file without a readable frame shows nothing.
     */
    public void loadImageLocalVideo(String path, ImageView imageView) {
        imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
    }
}
