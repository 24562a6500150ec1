/*
 * Lists the saved media folder into the shared AppConfig.savedPaths and shows it as a grid of
 * thumbnails; tapping an item opens ViewActivity with that item's index. Pictures and GIFs load
 * through Picasso at once, but video thumbnails are built only after imagesLoaded turns true a
 * short delay later. Sizes scale from the 720x1280 baseline.
 */
package com.garnobex.monster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import levis.app.storagemanager.DataManager;

public class StorageActivity extends Activity implements View.OnClickListener {
    LinearLayout topBar;
    ImageView backButton;
    TextView titleView, noDataView;
    FrameLayout adBar;
    GridView gridView;
    StorageAdapter adapter;
    Handler handler;
    AppConfig settings = AppConfig.getInstance();
    /**
     * getView checks this before building video thumbnails; it becomes true 200 ms after the list
     * is filled.
     */
    boolean imagesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.loadInterstitial(getApplicationContext());
        topBar = (LinearLayout)findViewById(R.id.top_linear);
        backButton = (ImageView)findViewById(R.id.back);
        titleView = (TextView)findViewById(R.id.title);
        adBar = (FrameLayout)findViewById(R.id.adbar);
        gridView = (GridView)findViewById(R.id.gridView1);
        noDataView = (TextView)findViewById(R.id.nodata);
        // Scales a 100 px bar from the 1280 px baseline. For screenHeight 1920 this gives 1920 *
        // 100 / 1280 = 150, and integer division drops any fraction.
        int topHeight = settings.screenHeight * 100 / 1280;
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        topBar.setLayoutParams(topParams);
        // The back button is a square as tall as the bar, with a right margin of 10 px at the 720
        // px baseline.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(topHeight, topHeight);
        backParams.rightMargin = settings.screenWidth * 10 / 720;
        backButton.setLayoutParams(backParams);
        //load files
        loadFiles();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 35 / 720);
        backButton.setOnClickListener(this);
        // The frame is hidden first, but showBanner below makes it visible again.
        adBar.setVisibility(View.GONE);
        // Shows the ad bar when a message with what equal to 123 arrives, which is what
        // AdStateListener.a() sends. Returning false lets the Handler's own handleMessage run as
        // well.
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
        }
    }

    private void loadFiles() {
        // The list lives in the shared singleton, so clearing it first keeps paths from an earlier
        // visit from being listed twice.
        settings.savedPaths.clear();
        File folder = new File(DataManager.getMonsterLandDir());
        // If the folder is missing or is not a directory, the list stays empty and the no-data
        // text is shown.
        if(folder.isDirectory()) {
            File[] listFile = folder.listFiles();
            if(listFile != null && listFile.length > 0) {
                // Sorting ascending by path and then reversing gives descending order; for
                // example, files a, b, c end up as c, b, a. Only direct children are listed, and
                // subfolders appear as entries too.
                Arrays.sort(listFile);
                for (int i = 0; i < listFile.length; i++) {
                    File f = listFile[i];
                    String filePath = f.getAbsolutePath();
                    settings.savedPaths.add(filePath);
                }
            }
        }
        if(settings.savedPaths.size() > 0) {
            Collections.reverse(settings.savedPaths);
            gridView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            adapter = new StorageAdapter();
            gridView.setAdapter(adapter);
            // After 200 ms on the main thread, imagesLoaded turns true and the adapter redraws.
            // That redraw is when getView first builds video thumbnails.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            imagesLoaded = true;
                            if(adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, 200);
        } else {
            gridView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private final class StorageAdapter extends BaseAdapter {

        private StorageAdapter() {
        }

        @Override
        public final int getCount() {
            return settings.savedPaths.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns the boxed position, not the path.
            return Integer.valueOf(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            StorageAdapter.ViewHolder holder;
            // A new row view is inflated and sized only once, with its holder stored as the tag;
            // recycled views reuse both.
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.storage_list, parent, false);
                holder = new StorageAdapter.ViewHolder();
                holder.mainFrame = (FrameLayout)convertView.findViewById(R.id.main_frame);
                holder.imageView = (ImageView)convertView.findViewById(R.id.image);
                holder.videoFrame = (FrameLayout)convertView.findViewById(R.id.video_frame);
                holder.videoIcon = (ImageView)convertView.findViewById(R.id.video_icon);
                holder.videoLength = (TextView)convertView.findViewById(R.id.video_length);
                holder.videoLength.setVisibility(View.GONE);
                // Each cell is a square of screenWidth / 2.1 px; for example, 720 / 2.1 = 342.86,
                // truncated to 342.
                int size = (int)(settings.screenWidth / 2.1);
                FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
                holder.mainFrame.setLayoutParams(mainParams);
                // The icon is 40 px square with an 8 px left margin at the 720 px baseline.
                int iconSize = settings.screenWidth * 40 / 720;
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.LEFT | Gravity.CENTER_VERTICAL);
                iconParams.leftMargin = settings.screenWidth * 8 / 720;
                holder.videoIcon.setLayoutParams(iconParams);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // Each of the four margins is 4 px at the 1280 px baseline, and all four scale
                // with screenHeight.
                imageParams.topMargin = settings.screenHeight * 4 / 1280;
                imageParams.bottomMargin = settings.screenHeight * 4 / 1280;
                imageParams.leftMargin = settings.screenHeight * 4 / 1280;
                imageParams.rightMargin = settings.screenHeight * 4 / 1280;
                holder.imageView.setLayoutParams(imageParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);
            } else {
                holder = (StorageAdapter.ViewHolder)convertView.getTag();
            }
            // The type is chosen by a substring anywhere in the path, and mp4 is tested first, so
            // a path containing both mp4 and gif shows as video. Video thumbnails are built from
            // the file on this thread, and only once imagesLoaded is true.
            if(settings.savedPaths.get(position).contains("mp4")) {
                if(imagesLoaded) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(settings.savedPaths.get(position), MediaStore.Images.Thumbnails.MICRO_KIND);
                    holder.imageView.setImageBitmap(thumb);
                    holder.videoIcon.setBackgroundResource(R.drawable.video);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
            } else if(settings.savedPaths.get(position).contains("gif")) {
                // Picasso loads the file scaled to fit and center-cropped, and the gif_tag
                // drawable fills the icon slot.
                Picasso.with(getApplicationContext()).load(new File(settings.savedPaths.get(position))).fit().centerCrop().into(holder.imageView);
                holder.videoIcon.setBackgroundResource(R.drawable.gif_tag);
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                Picasso.with(getApplicationContext()).load(new File(settings.savedPaths.get(position))).fit().centerCrop().into(holder.imageView);
                holder.videoIcon.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so that a recycled view opens the position it now
            // shows. ViewActivity resolves this index against savedPaths.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(StorageActivity.this, ViewActivity.class);
                    intent.putExtra("INDEX", position);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        final class ViewHolder {
            FrameLayout mainFrame, videoFrame;
            ImageView imageView, videoIcon;
            TextView videoLength;
        }
    }
}
