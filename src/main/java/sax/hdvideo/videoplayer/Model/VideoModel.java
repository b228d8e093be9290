package sax.hdvideo.videoplayer.Model;

/**
 * One MediaStore video; duration holds milliseconds as text.
 */
public class VideoModel {
    public String _id, title, duration, resolution, filePath;
}
