package sax.hdvideo.videoplayer.Model;

/**
 * One row of the mixed list: a video when it holds video details, else a folder.
 */
public class Media_files_object {
    private VideoModel videodetails;
    private String folderName;
    private int totalVideos;

    public Media_files_object(VideoModel videodetails) {
        this.videodetails = videodetails;
    }

    public Media_files_object(String folderName, int totalVideos) {
        this.folderName = folderName;
        this.totalVideos = totalVideos;
    }

    public boolean isVideodetails() {
        return videodetails != null;
    }

    public VideoModel getVideodetails() {
        return videodetails;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getTotalVideos() {
        return totalVideos;
    }
}
