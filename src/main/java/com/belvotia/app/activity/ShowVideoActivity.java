/*
 * Plays one video whose address and cover image come from the launching Intent. startShowVideo
 * packs both strings, onCreate reads them back and hands them to the Jzvd player. The lifecycle
 * methods pause, resume and finally release playback along with the activity.
 */
package com.belvotia.app.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;

public class ShowVideoActivity extends BaseActivity {

    @BindView(R.id.detail_player)
    JzvdStd detailPlayer;

    /**
     * The extra keys used here must match the ones read in onCreate.
     */
    public static void startShowVideo(BaseActivity activity, String framePicUrl,String videoUrl){
        Intent intent = new Intent(activity,ShowVideoActivity.class);
        intent.putExtra("framePicUrl",framePicUrl);
        intent.putExtra("videoUrl",videoUrl);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String framePicUrl = getIntent().getStringExtra("framePicUrl");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        detailPlayer.setUp(videoUrl, "", 0);
        // The cover image is loaded into the player's thumbnail view, which is shown before
        // playback starts.
        Glide.with(this).load(framePicUrl).into(detailPlayer.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: it is paused when the activity pauses and
        // resumed in onResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before super.onDestroy so the player stops while the activity is
        // still intact.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
