/*
 * Shows one saved file, chosen by the INDEX extra from the shared AppConfig.savedPaths. A
 * substring in the path picks the video, GIF or image view, and the other two stay hidden. Back
 * finishes the activity, share sends the file through a chooser with the MIME type set here, and
 * the play icon replays a finished video. Image and GIF files may trigger an interstitial, but
 * videos do not.
 */
package com.garnobex.monster;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import levis.animation.AnimatedView;

public class ViewActivity extends Activity implements View.OnClickListener {
    LinearLayout topBar;
    ImageView backButton, shareButton, videoIcon;
    TextView titleView;
    FrameLayout adBar, contentFrame;
    ImageView imageView;
    AnimatedView gifView;
    VideoView videoView;
    Uri fileUri;
    Handler handler;
    AppConfig settings = AppConfig.getInstance();
    /**
     * Set together with the viewer type and used as the share intent's type.
     */
    String mimeType = "";
    boolean isVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        topBar = (LinearLayout)findViewById(R.id.top_linear);
        backButton = (ImageView)findViewById(R.id.back);
        titleView = (TextView)findViewById(R.id.title);
        shareButton = (ImageView)findViewById(R.id.share_file);
        adBar = (FrameLayout)findViewById(R.id.adbar);
        contentFrame = (FrameLayout)findViewById(R.id.frame);
        imageView = (ImageView)findViewById(R.id.image);
        gifView = (AnimatedView)findViewById(R.id.gif);
        videoView = (VideoView)findViewById(R.id.video);
        videoIcon = (ImageView)findViewById(R.id.video_icon);
        // At the default 1280 height this is 100 px. The back and share buttons and the video play
        // icon are all squares of this side.
        int topHeight = settings.screenHeight * 100 / 1280;
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        topBar.setLayoutParams(topParams);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(topHeight, topHeight);
        backParams.rightMargin = settings.screenWidth * 10 / 720;
        backButton.setLayoutParams(backParams);
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(topHeight, topHeight);
        shareParams.leftMargin = settings.screenWidth * 10 / 720;
        shareButton.setLayoutParams(shareParams);
        // This is 4 px at the 720 px baseline, applied on all sides of the content frame, which
        // takes the remaining height through its weight of 1.
        int margin = settings.screenWidth * 4 / 720;
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        contentParams.setMargins(margin, margin, margin, margin);
        contentFrame.setLayoutParams(contentParams);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(topHeight, topHeight, Gravity.CENTER);
        videoIcon.setLayoutParams(iconParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 35 / 720);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        // All three viewers start hidden, so only the one matching the file type becomes visible.
        videoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // The index must be valid for savedPaths as StorageActivity left it; a missing extras
        // bundle or an out-of-range index throws here.
        int index = this.getIntent().getExtras().getInt("INDEX");
        String path = settings.savedPaths.get(index);
        // The share intent streams this file URI built from the path.
        fileUri = Uri.parse("file://" + path);
        // The checks run in the same order as in StorageActivity, so the viewer matches the
        // thumbnail's type.
        if (path.contains("mp4")) {
            isVideo = true;
            mimeType = "video/*";
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.requestFocus();
            videoView.start();
            // Playback starts at once. When it ends the play icon appears, and tapping the icon
            // starts playback again through onClick.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoIcon.setVisibility(View.VISIBLE);
                }
            });
        } else if(path.contains("gif")) {
            settings.maybeShowInterstitial(getApplicationContext());
            isVideo = false;
            mimeType = "image/gif";
            gifView.setVisibility(View.VISIBLE);
            try{
                // The whole file is read into one buffer sized by available() and passed to the
                // animated view as bytes. An IOException is printed, and play is not called.
                InputStream stream = new FileInputStream(new File(path));
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                gifView.setGifBytes(buffer);
                gifView.play();
            } catch(IOException e) {
                e.printStackTrace();
            }
        } else {
            settings.maybeShowInterstitial(getApplicationContext());
            mimeType = "image/*";
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the file into the image view, which was just set to FIT_CENTER.
            Picasso.with(getApplicationContext()).load(new File(path)).into(imageView);
        }
        // The frame is hidden first, but showBanner below makes it visible; the handler also shows
        // it on message 123.
        adBar.setVisibility(View.GONE);
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if(msg.what == 123) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        AppConfig.showBanner(getApplicationContext(), adBar, false);
    }

    @Override
    public void onClick(View v) {
        if(v == backButton) {
            finish();
        } else if(v == shareButton) {
            // The share intent carries the file URI as its stream plus a fixed subject and text,
            // wrapped in a chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Monster Land");
            intent.putExtra(Intent.EXTRA_TEXT, "Scare your friends with horror pics, gif and video.\nDownload from here:\nhttps://play.google.com/store/apps/details?id=com.garnobex.monster");
            startActivity(Intent.createChooser(intent, "Share via..."));
        } else if(v == videoIcon) {
            // Hiding the icon after starting keeps it out of view until the next completion shows
            // it again.
            videoView.start();
            videoIcon.setVisibility(View.GONE);
        }
    }
}
