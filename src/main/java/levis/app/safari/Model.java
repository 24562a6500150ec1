package levis.app.safari;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apptly.glJni.GL2JNILib;
import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EffectActivity;
import com.garnobex.monster.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

import levis.app.factory.Effect;
import levis.app.factory.FaceVectors;
import levis.app.helper.GLSnapshotHelper;
import levis.app.storagemanager.DataManager;
import levis.app.utils.LevisApplication;

import ly.appt.SoundEffects;

public abstract class Model
{
    protected static final String TAG = "BlazarModel";
    static final Handler handler;
    Dialog nativeDialog;
    FrameLayout nativeFrame;
    TextView descriptionText;
    protected Effect effect;
    private int screenHeight;
    private int screenWidth;
    public String currentJpegName = null;
    public int currentVideoAction = 0;
    protected int currentVideoDelay = 2000;
    protected int currentVideoLength = 6000;
    public String currentVideoName = null;
    public boolean didEdit = false;
    protected boolean doFilesExist = false;
    public boolean isExportingGif = false;
    public boolean isLoadingFace = false;
    protected boolean isMale = true;
    public boolean isProcessing = false;
    public boolean isSavingVideo = false;
    protected boolean isSetUp = true;
    public boolean isShowingProductInterstitial = false;
    protected String imageDirPath;
    protected Context mContext = null;
    protected boolean mHasTakenSnapshot = false;
    boolean saveImageRequested = false;
    protected boolean mSaveVideo = false;
    protected boolean mTakeSnapshot = false;
    protected boolean mTakeSnapshotForShare = false;
    public ProgressDialog progressDialog = null;
    int frameCounter = 0;
    protected boolean shouldDoAction = false;
    public boolean shouldExitEditMode = false;
    public boolean shouldLaunchShareMenu = false;
    protected boolean shouldResetEvent = true;
    protected boolean shouldShowTapTutorial = false;
    protected Engine engine;

    protected Model(Context paramContext, String imageDirPath)
    {
        this.mContext = paramContext;
        this.imageDirPath = imageDirPath;
        this.engine = new Engine(DataManager.getBlazarDir());
        resetCrossEffects();
    }

    protected void initializeCreate(Bitmap paramBitmap)
    {
        GL2JNILib gl2JNILib = engine.getGl();
        gl2JNILib.initJNI();
        gl2JNILib.setDeviceParam(0);
        gl2JNILib.initACP();
        gl2JNILib.setCurrFace(1);
        this.frameCounter = 0;
    }

    public String getJPGName()
    {
        return this.mContext.getResources().getString(R.string.snapshot_image_name);
    }

    public String getVideoName()
    {
        return this.mContext.getResources().getString(R.string.video_name);
    }

    public boolean hasTakenSnapshot()
    {
        return this.mHasTakenSnapshot;
    }

    public void showProgressDialog(String msg) {
        openNativeDialog();
    }

    public void dismissProgressDialog() {
        closeNativeDialog();
    }

    public void saveImageToGallery()
    {
        showProgressDialog(LevisApplication.getAppContext().getString(R.string.saving_image_to_gallery));
        this.saveImageRequested = true;
    }

    public void takeSnapshot() {
        showProgressDialog(LevisApplication.getAppContext().getResources().getString(R.string.please_wait));
        this.mHasTakenSnapshot = false;
        this.mTakeSnapshotForShare = false;
        this.mTakeSnapshot = true;
    }

    public void takeSnapshotForShare() {
        showProgressDialog(LevisApplication.getAppContext().getResources().getString(R.string.please_wait));
        this.mHasTakenSnapshot = false;
        this.mTakeSnapshotForShare = true;
        this.mTakeSnapshot = true;
    }

    public void saveVideo()
    {
        SoundEffects.stopSound();
        engine.getGl().stopAllEvents();
        if (this.isExportingGif) {
            showProgressDialog(LevisApplication.getAppContext().getString(R.string.saving_gif_to_gallery));
        } else {
            showProgressDialog(LevisApplication.getAppContext().getString(R.string.saving_video_to_gallery));
        }

        this.mSaveVideo = true;
    }

    protected void readEffectFile() {
        EffectFile localEffectFile = EffectFile.read(imageDirPath + "/effect");
        effect = localEffectFile.effect;
        isMale = localEffectFile.isMale;
    }

    protected void saveEffect(Effect paramEffect)
    {
        this.effect = paramEffect;
        EffectFile localEffectFile = new EffectFile(paramEffect, this.isMale);
        localEffectFile.writeFile(this.imageDirPath + "/effect");
    }

    public void setEffect(Effect paramEffect)
    {
        saveEffect(paramEffect);
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;
    }

    public void setEffectNoSave()
    {
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;
    }

    public Effect getEffect()
    {
        return this.effect;
    }

    public boolean isMale()
    {
        return this.isMale;
    }

    public Engine getEngine()
    {
        return this.engine;
    }

    public void resetSnapshot()
    {
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = false;
    }

    public void writeFiles()
    {
    }

    public void writeFiles(Bitmap paramBitmap, FaceVectors paramFaceVectors)
    {
        if (paramFaceVectors != null)
        {
            FaceGeometry.fromFaceVectors(paramFaceVectors, paramBitmap.getHeight()).saveToFile(this.imageDirPath + "/FaceCoordinates.txt");
            int[] arrayOfInt = new int[paramBitmap.getWidth() * paramBitmap.getHeight()];
            paramBitmap.getPixels(arrayOfInt, 0, paramBitmap.getWidth(), 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
            GL2JNILib localGL2JNILib = engine.getGl();
            localGL2JNILib.faceInitializeRaw(engine.getFaceMeshPath(),
                    engine.getBrftMeshPath(),
                    engine.getAgeMorphMeshPath(),
                    engine.getMorphPointPath(),
                    engine.getTeethPath(),
                    this.imageDirPath + "/fatb.png",
                    this.imageDirPath + "/fats.png",
                    this.imageDirPath + "/Ufat.png",
                    this.imageDirPath + "/wig2.png",
                    this.imageDirPath + "/face.png",
                    engine.getTeethOldPath(),
                    this.imageDirPath + "/FaceCoordinates.txt",
                    arrayOfInt, paramBitmap.getWidth(),
                    paramBitmap.getHeight());
            localGL2JNILib.makeFatReq();
        }
    }

    public void saveFeaturePoints()
    {
        this.engine.getGl().saveFeaturePoints(this.imageDirPath + "/FaceCoordinates.txt");
    }

    public void setUpRenderer(int paramInt1, int paramInt2)
    {
        GL2JNILib localGL2JNILib = engine.getGl();
        this.screenWidth = paramInt1;
        this.screenHeight = paramInt2;
        localGL2JNILib.setViewport(paramInt1, paramInt2);
        localGL2JNILib.initJNI();
        localGL2JNILib.loadmodify(engine.getBasePath(), 0);
        localGL2JNILib.setDeviceParam(0);
        localGL2JNILib.initACP();
        localGL2JNILib.setCurrFace(1);
        localGL2JNILib.initAnimate(1);
        String imagePostfixes = (new File(this.imageDirPath + "/face" + ".png")).exists() ? ".png" : ".tga";
        localGL2JNILib.faceInitialize(
                engine.getFaceMeshPath(),
                engine.getBrftMeshPath(),
                engine.getAgeMorphMeshPath(),
                engine.getMorphPointPath(),
                engine.getTeethPath(),
                this.imageDirPath + "/fatb" + imagePostfixes,
                this.imageDirPath + "/fats" + imagePostfixes,
                this.imageDirPath + "/Ufat" + imagePostfixes,
                this.imageDirPath + "/wig2" + imagePostfixes,
                this.imageDirPath + "/face" + imagePostfixes,
                engine.getTeethOldPath(),
                this.imageDirPath + "/FaceCoordinates.txt");
    }

    public void initRenderer(int paramInt1, int paramInt2)
    {
        GL2JNILib localGL2JNILib = engine.getGl();
        this.screenWidth = paramInt1;
        this.screenHeight = paramInt2;
        localGL2JNILib.setViewport(paramInt1, paramInt2);
        localGL2JNILib.initJNI();
        localGL2JNILib.loadmodify(engine.getBasePath(), 0);
        localGL2JNILib.setDeviceParam(0);
        localGL2JNILib.initACP();
        localGL2JNILib.setCurrFace(1);
        localGL2JNILib.initAnimate(1);
        setEffect(this.effect);
    }

    public void render(Context paramContext, GL10 paramGL10, int paramInt1, int paramInt2)
    {
        handleRevealActions();
        if (!this.isSetUp)
        {
            isSetUp = true;
            shouldResetEvent = false;
            setUpRenderer(paramInt1, paramInt2);
            shouldDoAction = true;
            isLoadingFace = true;
        }
        else if (shouldResetEvent)
        {
            shouldResetEvent = false;
            isSetUp = true;
            initRenderer(paramInt1, paramInt2);
            writeFiles();
            shouldDoAction = true;
            shouldShowTapTutorial = true;
            handler.post(new ClearScreenFlagTask());
        }
        engine.getGl().faceDraw(paramInt1, paramInt2);
        WindowManager localWindowManager;
        DisplayMetrics localDisplayMetrics;
        int i;
        if(isSetUp) {
            localWindowManager = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE);
            localDisplayMetrics = new DisplayMetrics();
            localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
            AppConfig appConfig = AppConfig.getInstance();
            if(appConfig.effectFragment == null || appConfig.effectFragment.contentView == null)
                i = 0;
            else
                i = appConfig.effectFragment.contentView.getHeight();

            if(mTakeSnapshot) {
                exportSnapshot(paramGL10, localDisplayMetrics.widthPixels, i);
                mTakeSnapshot = false;
                mHasTakenSnapshot = true;
                dismissProgressDialog();
                handler.post(new ClearScreenFlagAfterSnapshotTask());
            } else if(mSaveVideo) {
                mSaveVideo = false;
                isSavingVideo = true;
                int numIndex = (int)(i * (512.0F / localDisplayMetrics.widthPixels));
                if(numIndex % 2 != 0)
                    numIndex--;
                final int FRAME_RATE_GIF = 10;
                final int FRAME_RATE_VIDEO = 20;
                final int FRAME_SIZE = 512;
                String videoPath;
                int fps;
                String folder;
                if(this.isExportingGif) {
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                    StringBuilder pathBuilder = new StringBuilder(String.valueOf(timeStamp));
                    String outputName = pathBuilder.append(".gif").toString();
                    this.currentVideoName = outputName;
                    folder = DataManager.getMonsterLandDir();
                    pathBuilder = new StringBuilder(String.valueOf(folder));
                    videoPath = pathBuilder.append("/").append(outputName.replace("gif", "mp4")).toString();
                    new File(folder).mkdirs();
                    setCurrentVideoParameters(currentVideoAction);
                    fps = FRAME_RATE_VIDEO;
                    if(this.isExportingGif)
                        fps = FRAME_RATE_GIF;
                    engine.getGl().ffmpegPipe("ffmpeg\n" + "-y\n"
                                    + "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n"
                                    + "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n"
                                    + "-r\n" + fps + "\n"
                                    + "-f\n" + "rawvideo\n"
                                    + "-pix_fmt\n" + "rgba\n"
                                    + "-s\n" + "512x" + numIndex + "\n"
                                    + "-i\n" + "-\n"
                                    + "-preset\n" + "ultrafast\n"
                                    + "-vf\n" + "vflip\n"
                                    + "-pix_fmt\n" + "yuv420p\n"
                                    + "-c:a\n" + "aac\n"
                                    + "-strict\n" + "experimental\n"
                                    + "-async\n" + "1\n"
                                    + videoPath, FRAME_SIZE, numIndex, currentVideoAction, this.currentVideoLength,
                            this.currentVideoDelay, fps);
                    String gifPath = new StringBuilder(String.valueOf(folder)).append("/").append(outputName).toString();
                    String convertCommand = new StringBuilder(String.valueOf("ffmpeg\n") + "-y\n"
                                    + "-i\n").append(videoPath).toString()
                            + "\n-pix_fmt\n" + "rgb24" + "\n"
                            + "-loop\n" + "0" + "\n"
                            + gifPath;
                    File video = new File(videoPath);

                    GifConvertThread gifConvertThread = new GifConvertThread(this, video, convertCommand, gifPath);
                    gifConvertThread.start();
                } else {
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                    StringBuilder pathBuilder = new StringBuilder(String.valueOf(timeStamp));
                    String outputName = pathBuilder.append(".mp4").toString();
                    this.currentVideoName = outputName;
                    folder = DataManager.getMonsterLandDir();
                    pathBuilder = new StringBuilder(String.valueOf(folder));
                    String filePath = pathBuilder.append("/").append(outputName).toString();
                    new File(folder).mkdirs();
                    setCurrentVideoParameters(currentVideoAction);
                    engine.getGl().ffmpegPipe("ffmpeg\n" + "-y\n"
                                    + "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n"
                                    + "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n"
                                    + "-r\n" + FRAME_RATE_VIDEO + "\n"
                                    + "-f\n" + "rawvideo\n"
                                    + "-pix_fmt\n" + "rgba\n"
                                    + "-s\n" + "512x" + numIndex + "\n"
                                    + "-i\n" + "-\n"
                                    + "-preset\n" + "ultrafast\n"
                                    + "-vf\n" + "vflip\n"
                                    + "-pix_fmt\n" + "yuv420p\n"
                                    + "-c:a\n" + "aac\n"
                                    + "-strict\n" + "experimental\n"
                                    + "-async\n" + "1\n"
                                    + filePath, FRAME_SIZE, numIndex, currentVideoAction, this.currentVideoLength,
                            this.currentVideoDelay, FRAME_RATE_VIDEO);
                    handler.post(new ExportToGalleryTask(this, filePath));
                }
                handler.post(new SaveCompleteToastTask());
            }
            if(this.saveImageRequested) {
                saveImageRequested = false;
                final boolean saved = doSaveImageToGallery();
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if(saved) {
                            Toast.makeText(mContext, R.string.image_saved, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, R.string.image_not_saved,Toast.LENGTH_LONG).show();
                        }
                        dismissProgressDialog();
                    }
                });
            }
            if(this.shouldLaunchShareMenu && frameCounter > 30) {
                this.shouldLaunchShareMenu = false;
                handler.post(new NoOpTask());
            }
            if(this.shouldDoAction) {
                handler.post(new DismissAndResetProcessingTask());
            }
            frameCounter = (frameCounter + 1) % 100;
        }

        if(isLoadingFace) {
            this.isLoadingFace = false;
            try {
                Thread loadFaceThread = new Thread(new FaceLoadedTask(this));
                loadFaceThread.start();
            } catch(Exception exception) {
            }
        }
    }

    /*
    视频相关逻辑
     */
    private void exportVideo(int paramInt3, int paramInt4) {
        final int FRAME_RATE_GIF = 10;
        final int FRAME_RATE_VIDEO = 20;
        final int FRAME_SIZE = 512;
        int i = (int)(512.0F / paramInt3 * paramInt4);
        if(i % 2 != 0)
            i--;
        if (this.isExportingGif) {
            String tmp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
            String outputPath = new StringBuilder(String.valueOf(tmp)).append(".gif").toString();
            this.currentVideoName = outputPath;
            String tmpFolderPath = DataManager.getMonsterLandDir();
            String tmpPath = new StringBuilder(String.valueOf(tmpFolderPath)).append("/").append(outputPath).toString();
            new File(tmpFolderPath).mkdirs();
            setCurrentVideoParameters(currentVideoAction);

            boolean useGif = this.isExportingGif;
            engine.getGl().ffmpegPipe(
                    "ffmpeg\n" + "-y\n" +
                            "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n" +
                            "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n" +
                            "-r\n" + (useGif ? FRAME_RATE_GIF : FRAME_RATE_VIDEO) + "\n" +
                            "-f\n" + "rawvideo\n" +
                            "-pix_fmt\n" + "rgba\n" +
                            "-s\n" + "512x" + i + "\n" +
                            "-i\n" + "-\n" +
                            "-preset\n" + "ultrafast\n" +
                            "-vf\n" + "vflip\n" +
                            "-pix_fmt\n" + "yuv420p\n" +
                            "-c:a\n" + "aac\n" +
                            "-strict\n" + "experimental\n" +
                            "-async\n" + "1\n" +
                            tmpPath, FRAME_SIZE, i, currentVideoAction, this.currentVideoLength, this.currentVideoDelay,
                    useGif ? FRAME_RATE_GIF : FRAME_RATE_VIDEO);
            tmpFolderPath = new StringBuilder(String.valueOf(tmpFolderPath)).append("/").append(outputPath).toString();
            String cmd = new StringBuilder("ffmpeg\n" +
                    "-y\n" +
                    "-i\n").append(tmpPath).toString() +
                    "\n-pix_fmt\n" + "rgb24" + "\n" +
                    "-loop\n" + "0" + "\n" +
                    tmpFolderPath;
            File tmpFile = new File(tmpPath);
            GifConvertThread gifConvertThread = new GifConvertThread(this, tmpFile, cmd, tmpFolderPath);
            gifConvertThread.start();
        } else {
            String tmp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
            String outputPath = new StringBuilder(String.valueOf(tmp)).append(".mp4").toString();
            this.currentVideoName = outputPath;
            String tmpFolderPath = DataManager.getMonsterLandDir();
            String tmpPath = new StringBuilder(String.valueOf(tmpFolderPath)).append("/").append(outputPath).toString();
            new File(tmpFolderPath).mkdirs();
            setCurrentVideoParameters(currentVideoAction);

            engine.getGl().ffmpegPipe(
                    "ffmpeg\n" + "-y\n" +
                            "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n" +
                            "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n" +
                            "-r\n" + FRAME_RATE_VIDEO + "\n" +
                            "-f\n" + "rawvideo\n" +
                            "-pix_fmt\n" + "rgba\n" +
                            "-s\n" + "512x" + i + "\n" +
                            "-i\n" + "-\n" +
                            "-preset\n" + "ultrafast\n" +
                            "-vf\n" + "vflip\n" +
                            "-pix_fmt\n" + "yuv420p\n" +
                            "-c:a\n" + "aac\n" +
                            "-strict\n" + "experimental\n" +
                            "-async\n" + "1\n" +
                            tmpPath, FRAME_SIZE, i, currentVideoAction, this.currentVideoLength, this.currentVideoDelay,
                    FRAME_RATE_VIDEO);
            handler.post(new ExportToGalleryTask(this, tmpPath));
        }
    }

    final Uri exportToGallery(String paramString) {
        Context localContext = LevisApplication.getAppContext();
        Uri result;
        if (localContext == null) {
            Toast.makeText(this.mContext, "Failed to export video.", Toast.LENGTH_LONG).show();
            result = null;
            return result;
        }

        MediaMetadataRetriever localMediaMetadataRetriever = new MediaMetadataRetriever();
        File localFile = new File(paramString);
        long l = 12000L;
        try {
            FileInputStream localFileInputStream = new FileInputStream(localFile.getAbsolutePath());
            try {
                localMediaMetadataRetriever.setDataSource(localFileInputStream.getFD());
                localFileInputStream.close();
            } catch (Exception localException1) {
                localException1.printStackTrace();
                String str = localMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (str != null)
                    l = Long.parseLong(str);
                else
                    l = 12000L;
                String mimeType = isExportingGif ? "image/gif" : "video/mp4";
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("mime_type", mimeType);
                localContentValues.put("_data", paramString);
                localContentValues.put("_size", Long.valueOf(localFile.length()));
                localContentValues.put("duration", Long.valueOf(l));
                localContentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                Uri localUri = localContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                localContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(paramString).toString())));
                return localUri;
            }
        }
        catch (Exception localException2) {
            localException2.printStackTrace();
            String str = localMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long l1;
            if (str != null)
                l1 = Long.parseLong(str);
            else
                l1 = l;
            String mimeType = isExportingGif ? "image/gif" : "video/mp4";
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("mime_type", mimeType);
            localContentValues.put("_data", paramString);
            localContentValues.put("_size", Long.valueOf(localFile.length()));
            localContentValues.put("duration", Long.valueOf(l1));
            localContentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            Uri localUri = localContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
            localContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(paramString).toString())));
            return localUri;
        }
        String str = localMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long l1;
        if (str != null)
            l1 = Long.parseLong(str);
        else
            l1 = l;
        String mimeType = isExportingGif ? "image/gif" : "video/mp4";
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("mime_type", mimeType);
        localContentValues.put("_data", paramString);
        localContentValues.put("_size", Long.valueOf(localFile.length()));
        localContentValues.put("duration", Long.valueOf(l1));
        localContentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        result = localContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        localContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(paramString).toString())));
        return result;
    }

    protected String getVideoSoundPath(int paramInt)
    {
        return "";
    }

    protected void setCurrentVideoParameters(int paramInt)
    {
        this.currentVideoLength = 6000;
        this.currentVideoDelay = 2000;
    }

    public void handleRevealActions()
    {
    }

    private void handlePostRenderingActions()
    {
        if (this.isLoadingFace)
        {
            this.isLoadingFace = false;
            try
            {
                Thread localThread = new Thread(new FaceLoadedTask(this));
                localThread.start();
                return;
            }
            catch (Exception localException)
            {
            }
        }
    }

    public void showProgressBar()
    {
        new Thread(new Runnable()
        {
            public final void run()
            {
                handler.post(new ShowProgressBarTask());
            }

            final class ShowProgressBarTask
                    implements Runnable
            {
                @Override
                public final void run() {
                    AppConfig.getInstance().effectFragment.showProgressBar();
                }
            }
        }).start();
    }

    public void hideProgressBar()
    {
        new Thread(new Runnable() {
            public final void run() {
                try {
                    Thread.sleep(100L);
                } catch (Exception ignored) { }
                handler.post(new ResumeLoadingTask());
            }

            final class ResumeLoadingTask implements Runnable {
                @Override
                public final void run() {
                    isLoadingFace = true;
                }

            }
        }).start();
    }

    public void prepareEditMode() {

        ((EffectActivity)mContext).findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
        ((EffectActivity)mContext).findViewById(R.id.saved_file).setVisibility(View.INVISIBLE);
        ((EffectActivity)mContext).findViewById(R.id.edit_apply_button).setBackgroundResource(R.drawable.edit_apply_button);
        ((EffectActivity)mContext).findViewById(R.id.edit_control_view).setVisibility(View.VISIBLE);
        engine.getGl().enterToEditMode();
    }

    public void exitEditMode()
    {
        ImageButton shareButton = (ImageButton)((EffectActivity)mContext).findViewById(R.id.shareButton);
        if (shareButton != null)
            shareButton.setVisibility(View.VISIBLE);
        ImageView savedFile = (ImageView)((EffectActivity)mContext).findViewById(R.id.saved_file);
        if (savedFile != null)
            savedFile.setVisibility(View.VISIBLE);
        View editControlView = ((EffectActivity)mContext).findViewById(R.id.edit_control_view);
        if (editControlView != null)
            editControlView.setVisibility(View.INVISIBLE);
    }

    protected void setLoaded() {
        this.doFilesExist = true;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = true;
        shouldResetEvent = false;
    }

    public void handleAction(Context paramContext, MotionEvent paramMotionEvent, float paramFloat1, float paramFloat2)
    {
        float f1 = paramMotionEvent.getX() / paramFloat1;
        float f2 = 1.0F - paramMotionEvent.getY() / paramFloat2;
        GL2JNILib localGL2JNILib;
        switch (paramMotionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                GL2JNILib localGL2JNILib2 = this.engine.getGl();
                localGL2JNILib2.handleActionDown(f1, f2);
                handleActionDown();
                return;
            case MotionEvent.ACTION_UP:
                localGL2JNILib = engine.getGl();
                localGL2JNILib.handleActionUp(f1, f2);
                handleActionUp();
                return;
            case MotionEvent.ACTION_MOVE:
                this.engine.getGl().handleActionMove(f1, f2);
                return;
            default:
                return;
        }
    }

    public void handlePanGesture(MotionEvent paramMotionEvent)
    {
    }

    public void handleRotationGesture(MotionEvent paramMotionEvent)
    {
    }

    public void handleScaleGesture(MotionEvent paramMotionEvent)
    {
    }

    public boolean doSaveImageToGallery() {
        boolean result = false;
        String str = DataManager.getMonsterLandDir();
        if (this.currentJpegName != null) {
            ContentValues ctv = new ContentValues();
            ctv.put("mime_type", "image/jpeg");
            ctv.put("date_added", Long.valueOf(System.currentTimeMillis()));
            ctv.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            ctv.put("_data", new StringBuilder(String.valueOf(str)).append("/").append(this.currentJpegName).toString());

            try {
                Context context = LevisApplication.getAppContext();
                ContentResolver ctr = context.getContentResolver();
                ctr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ctv);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String exportSnapshot(GL10 paramGL10, int paramInt1, int paramInt2)
    {
        String str;
        Bitmap bitmap;
        int i = (paramInt2 - paramInt1);
        if (mTakeSnapshotForShare)
        {
            mTakeSnapshotForShare = false;
            bitmap = getPixels(i / 2, 0, paramInt1, paramInt2, paramGL10);
        }
        else
        {
            bitmap = GLSnapshotHelper.readPixels(i / 2, 0, paramInt1, paramInt2, paramGL10);
        }
        str = new StringBuilder(String.valueOf(DataManager.getMonsterLandDir())).append("/").toString();
        String timeStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        StringBuilder localStringBuilder = new StringBuilder(String.valueOf(timeStr));
        this.currentJpegName = (localStringBuilder.append(".jpg").toString());
        String jpgPath = this.currentJpegName;
        String result = null;
        File localFile = new File(str);
        if (!localFile.exists())
            localFile.mkdirs();
        localFile = new File(localFile, jpgPath);
        if (localFile.exists())
            localFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(localFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            result = new StringBuilder(String.valueOf(str)).append(jpgPath).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Bitmap getPixels(int x, int y, int width, int height, GL10 paramGL10) {
        return GLSnapshotHelper.readPixels(x, y, width, height, paramGL10);
    }

    public void resetCrossEffects() {
    }

    public void handleActionDown() {
    }

    public void handleActionUp() {
    }

    public void onViewCreated() {
    }

    public void updateEffectsHorizontalScrollView() {
    }

    public boolean didChangeEffect() {
        return false;
    }

    public void prepareToGoBackToScrollView() {
        exitEditMode();
        getEngine().getGl().cancelEditResult();
    }

    public void setSelectedEffect() {
    }

    public void scrollToStore() {
    }

    public void effectRadioButtonTapped() {
        ((EffectActivity) this.mContext).findViewById(R.id.effect_scrolls).setVisibility(View.VISIBLE);
        updateEffectsHorizontalScrollView();
    }

    public void updateEffectViews(int paramInt) {
    }

    public boolean didEditEnough() {
        return this.engine.getGl().didEditEnough();
    }

    public void postLoadingFace() {
    }

    public boolean updateThumbnailIfNeeded() {
        return false;
    }

    public int getRandomVideoAction() {
        return 0;
    }

    public void showTapTutorial() {
        ImageView view = (ImageView) ((EffectActivity) this.mContext).findViewById(R.id.tapTutorialImage);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.scale));
    }

    public void postEdit() {
    }

    private void openNativeDialog() {
        if (this.mContext == null) {
            this.mContext = LevisApplication.getAppContext();
        }
        if (this.nativeDialog == null) {
            this.nativeDialog = new Dialog(this.mContext, R.style.Theme_Transparent);
            this.nativeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.nativeDialog.setContentView(R.layout.native_dialog);
            this.nativeDialog.setCancelable(false);
            LinearLayout mainLinear = (LinearLayout) this.nativeDialog.findViewById(R.id.main_linear);
            this.nativeFrame = (FrameLayout) this.nativeDialog.findViewById(R.id.native_frame);
            LinearLayout loaderLinear = (LinearLayout) this.nativeDialog.findViewById(R.id.loader_linear);
            this.descriptionText = (TextView) this.nativeDialog.findViewById(com.appnext.R.id.desc);
            ProgressBar progressBar = (ProgressBar) this.nativeDialog.findViewById(R.id.progressBar1);
            loaderLinear.setVisibility(View.VISIBLE);
            mainLinear.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            int s = (AppConfig.getInstance().screenHeight * 80) / 1280;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(s, s);
            params2.rightMargin = (AppConfig.getInstance().screenWidth * 15) / 720;
            progressBar.setLayoutParams(params2);
            params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (AppConfig.getInstance().screenHeight * 100) / 1280);
            loaderLinear.setLayoutParams(params2);
            this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (AppConfig.getInstance().screenWidth * 40) / 720);
        }
        try {
            this.nativeFrame.setVisibility(View.GONE);
            LoadNativeAd(this.nativeFrame);
            if (this.nativeDialog != null && !this.nativeDialog.isShowing()) {
                this.nativeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeNativeDialog() {
        if (this.nativeDialog != null && this.nativeDialog.isShowing()) {
            this.nativeDialog.dismiss();
        }
    }

    private void LoadNativeAd(FrameLayout frame) {
        this.nativeFrame.setVisibility(View.GONE);
        try {
            AppConfig.showBanner(this.mContext, frame, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class ClearScreenFlagTask implements Runnable {
        @Override
        public final void run() {
            ((EffectActivity) Model.this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    final class ClearScreenFlagAfterSnapshotTask implements Runnable {
        @Override
        public final void run() {
            ((EffectActivity) Model.this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    final class NoOpTask implements Runnable {
        @Override
        public final void run() {

        }
    }

    final class SaveCompleteToastTask implements Runnable {
        public final void run() {

            if (Model.this.isExportingGif) {
                Toast.makeText(Model.this.mContext, R.string.gif_saved, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(Model.this.mContext, R.string.video_saved, Toast.LENGTH_LONG).show();
        }
    }

    final class DismissAndResetProcessingTask implements Runnable {
        public final void run() {

            dismissProgressDialog();
            handler.postDelayed(new ResetProcessingFlagTask(), 1000L);
        }

        final class ResetProcessingFlagTask implements Runnable {
            @Override
            public final void run() {
                isProcessing = false;
            }
        }
    }

    static {
        handler = new Handler();
    }
}
