package com.belvotia.app.model.video;

/**
 * Request body of video/saveVideo. content is HTML; image and videoPath are uploaded URLs.
 */
public class SubmitVideo {

    public long[] categoryIds;
    public String title;
    public String content;
    public String image;
    public String videoPath;
}
