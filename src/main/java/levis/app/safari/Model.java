/*
 * Drives a native face-rendering engine from the GL render thread and turns UI requests into
 * one-shot flags that the next frame acts on. UI-side methods such as takeSnapshot, saveVideo and
 * saveImageToGallery open a modal dialog and set a flag. Each render call draws through the
 * engine's GL2JNILib and then checks those flags: it reads pixels into a JPEG, pipes frames
 * through an ffmpeg argument list, or registers a file with MediaStore. Work that touches views or
 * shows toasts is posted to the shared static Handler as small Runnable tasks, which dismiss the
 * dialog or clear the window's not-touchable flag. Subclasses fill in hooks such as
 * getVideoSoundPath, setCurrentVideoParameters, writeFiles and the touch callbacks, and per-face
 * files live under imageDirPath.
 */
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
    /**
     * Created in the static initializer with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that first loads Model; posted tasks run on that thread, not on
     * the render thread.
     */
    static final Handler handler;
    /**
     * Built once by openNativeDialog and reused on every later open; nativeFrame and
     * descriptionText are looked up from its layout at that time.
     */
    Dialog nativeDialog;
    FrameLayout nativeFrame;
    TextView descriptionText;
    protected Effect effect;
    private int screenHeight;
    private int screenWidth;
    /**
     * Set by exportSnapshot to the timestamped JPEG name and read by doSaveImageToGallery, which
     * saves nothing while this is still null.
     */
    public String currentJpegName = null;
    /**
     * Passed to setCurrentVideoParameters, getVideoSoundPath and ffmpegPipe, so subclasses can
     * vary sound and timing per action.
     */
    public int currentVideoAction = 0;
    /**
     * Milliseconds: render divides it by 1000 for ffmpeg's -itsoffset, so 2000 becomes an audio
     * offset of 2.0 seconds.
     */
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
    /**
     * While true, render skips setUpRenderer; a subclass must set it false to make the next frame
     * load the face from the files on disk.
     */
    protected boolean isSetUp = true;
    public boolean isShowingProductInterstitial = false;
    protected String imageDirPath;
    protected Context mContext = null;
    protected boolean mHasTakenSnapshot = false;
    /**
     * Raised by saveImageToGallery and consumed on the next frame in render, which does the
     * MediaStore insert there.
     */
    boolean saveImageRequested = false;
    protected boolean mSaveVideo = false;
    protected boolean mTakeSnapshot = false;
    protected boolean mTakeSnapshotForShare = false;
    public ProgressDialog progressDialog = null;
    /**
     * Cycles 0 to 99 in render; the share request is only acted on while it is above 30, so it can
     * wait up to about 31 frames.
     */
    int frameCounter = 0;
    protected boolean shouldDoAction = false;
    public boolean shouldExitEditMode = false;
    public boolean shouldLaunchShareMenu = false;
    /**
     * True at start, so the first frame takes the initRenderer branch in render unless setLoaded
     * clears it first.
     */
    protected boolean shouldResetEvent = true;
    protected boolean shouldShowTapTutorial = false;
    protected Engine engine;

    /**
     * Builds an Engine rooted at DataManager.getBlazarDir() before any rendering; render and the
     * other methods reach the native library only through this engine.
     */
    protected Model(Context context, String imageDirPath)
    {
        this.mContext = context;
        this.imageDirPath = imageDirPath;
        this.engine = new Engine(DataManager.getBlazarDir());
        // Overridable hook called from the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        resetCrossEffects();
    }

    /**
     * Runs the native init sequence without a viewport or face load and restarts the frame
     * counter.
     */
    protected void initializeCreate(Bitmap bitmap)
    {
        GL2JNILib gl = engine.getGl();
        gl.initJNI();
        gl.setDeviceParam(0);
        gl.initACP();
        gl.setCurrFace(1);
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

    /**
     * Opens the shared modal dialog; dismissProgressDialog closes it, usually from a task the
     * render loop posts once the work is done.
     */
    public void showProgressDialog(String msg) {
        openNativeDialog();
    }

    public void dismissProgressDialog() {
        closeNativeDialog();
    }

    /**
     * Only queues the save: the next render frame inserts the row for currentJpegName and posts a
     * task that shows the result toast and closes the dialog.
     */
    public void saveImageToGallery()
    {
        showProgressDialog(LevisApplication.getAppContext().getString(R.string.saving_image_to_gallery));
        this.saveImageRequested = true;
    }

    /**
     * The next render frame exports the JPEG, sets mHasTakenSnapshot, closes the dialog and clears
     * the window's not-touchable flag.
     */
    public void takeSnapshot() {
        showProgressDialog(LevisApplication.getAppContext().getResources().getString(R.string.please_wait));
        this.mHasTakenSnapshot = false;
        this.mTakeSnapshotForShare = false;
        this.mTakeSnapshot = true;
    }

    /**
     * Same as takeSnapshot, but the export goes through the getPixels hook so subclasses can
     * change the shared image.
     */
    public void takeSnapshotForShare() {
        showProgressDialog(LevisApplication.getAppContext().getResources().getString(R.string.please_wait));
        this.mHasTakenSnapshot = false;
        this.mTakeSnapshotForShare = true;
        this.mTakeSnapshot = true;
    }

    /**
     * Sound and native events are stopped first so the recorded pass starts clean; the export
     * itself runs on the next frame, and isExportingGif picks GIF or MP4 there.
     */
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
        // Reads the same path that saveEffect writes, restoring both the effect and isMale.
        EffectFile effectFile = EffectFile.read(imageDirPath + "/effect");
        effect = effectFile.effect;
        isMale = effectFile.isMale;
    }

    protected void saveEffect(Effect effect)
    {
        this.effect = effect;
        EffectFile effectFile = new EffectFile(effect, this.isMale);
        effectFile.writeFile(this.imageDirPath + "/effect");
    }

    /**
     * Persists the effect and drops any snapshot state, because a snapshot taken with the old
     * effect no longer matches the view.
     */
    public void setEffect(Effect effect)
    {
        saveEffect(effect);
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

    /**
     * Hook called from render right after initRenderer on the reset path.
     */
    public void writeFiles()
    {
    }

    public void writeFiles(Bitmap bitmap, FaceVectors faceVectors)
    {
        // With null face vectors nothing is written or initialized.
        if (faceVectors != null)
        {
            // Writes the face geometry to FaceCoordinates.txt first, because faceInitializeRaw is
            // given that same path below.
            FaceGeometry.fromFaceVectors(faceVectors, bitmap.getHeight()).saveToFile(this.imageDirPath + "/FaceCoordinates.txt");
            // One ARGB int per pixel, row by row; a 480x640 bitmap gives 307200 entries, with the
            // row stride equal to the width.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            GL2JNILib gl = engine.getGl();
            // Unlike faceInitialize in setUpRenderer, this call takes the pixels straight from
            // memory and always uses the .png texture names.
            gl.faceInitializeRaw(engine.getFaceMeshPath(),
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
                    pixels, bitmap.getWidth(),
                    bitmap.getHeight());
            gl.makeFatReq();
        }
    }

    /**
     * The native side writes the points to the same FaceCoordinates.txt that setUpRenderer passes
     * to faceInitialize.
     */
    public void saveFeaturePoints()
    {
        this.engine.getGl().saveFeaturePoints(this.imageDirPath + "/FaceCoordinates.txt");
    }

    /**
     * Full native setup that then loads a saved face from disk; the order of calls matches
     * initRenderer, with faceInitialize added at the end.
     */
    public void setUpRenderer(int width, int height)
    {
        GL2JNILib gl = engine.getGl();
        this.screenWidth = width;
        this.screenHeight = height;
        gl.setViewport(width, height);
        gl.initJNI();
        gl.loadmodify(engine.getBasePath(), 0);
        gl.setDeviceParam(0);
        gl.initACP();
        gl.setCurrFace(1);
        gl.initAnimate(1);
        // The choice rests only on face.png: if it exists all five textures are opened as .png,
        // otherwise all five as .tga.
        String imagePostfixes = (new File(this.imageDirPath + "/face" + ".png")).exists() ? ".png" : ".tga";
        gl.faceInitialize(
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

    /**
     * Same native setup as setUpRenderer but without loading a face; it ends by reapplying the
     * current effect, which rewrites the effect file and clears snapshot state.
     */
    public void initRenderer(int width, int height)
    {
        GL2JNILib gl = engine.getGl();
        this.screenWidth = width;
        this.screenHeight = height;
        gl.setViewport(width, height);
        gl.initJNI();
        gl.loadmodify(engine.getBasePath(), 0);
        gl.setDeviceParam(0);
        gl.initACP();
        gl.setCurrFace(1);
        gl.initAnimate(1);
        setEffect(this.effect);
    }

    /**
     * Called once per GL frame: it runs at most one setup branch, draws, then handles at most one
     * of snapshot or video export, plus any pending image save, share request and face load.
     */
    public void render(Context context, GL10 gl, int width, int height)
    {
        handleRevealActions();
        // First-time load from saved files: the face is loaded here, and isLoadingFace makes the
        // end of this frame start FaceLoadedTask.
        if (!this.isSetUp)
        {
            isSetUp = true;
            shouldResetEvent = false;
            setUpRenderer(width, height);
            shouldDoAction = true;
            isLoadingFace = true;
        }
        else if (shouldResetEvent)
        {
            // Reset path: the viewport is reinitialized, the effect reapplied and files written,
            // and the window's not-touchable flag is cleared on the handler thread.
            shouldResetEvent = false;
            isSetUp = true;
            initRenderer(width, height);
            writeFiles();
            shouldDoAction = true;
            shouldShowTapTutorial = true;
            handler.post(new ClearScreenFlagTask());
        }
        // Drawing comes before the export steps, so a snapshot or video started in this frame sees
        // the frame just drawn.
        engine.getGl().faceDraw(width, height);
        WindowManager windowManager;
        DisplayMetrics displayMetrics;
        int contentHeight;
        if(isSetUp) {
            windowManager = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            AppConfig appConfig = AppConfig.getInstance();
            // Without the effect fragment or its content view, contentHeight is 0; the snapshot
            // and video sizes below are then built from a zero height.
            if(appConfig.effectFragment == null || appConfig.effectFragment.contentView == null)
                contentHeight = 0;
            else
                contentHeight = appConfig.effectFragment.contentView.getHeight();

            // Snapshots take priority: a pending video save waits until a later frame.
            if(mTakeSnapshot) {
                exportSnapshot(gl, displayMetrics.widthPixels, contentHeight);
                mTakeSnapshot = false;
                mHasTakenSnapshot = true;
                dismissProgressDialog();
                handler.post(new ClearScreenFlagAfterSnapshotTask());
            } else if(mSaveVideo) {
                // The flag is cleared before the long ffmpegPipe call so the export is not started
                // again on the next frame.
                mSaveVideo = false;
                isSavingVideo = true;
                // Scales the content height to a 512-pixel-wide frame: contentHeight 1200 on a
                // 720-pixel screen gives 853.33, truncated to 853, then made even as 852, since
                // yuv420p output needs even sizes.
                int videoHeight = (int)(contentHeight * (512.0F / displayMetrics.widthPixels));
                if(videoHeight % 2 != 0)
                    videoHeight--;
                final int FRAME_RATE_GIF = 10;
                final int FRAME_RATE_VIDEO = 20;
                final int FRAME_SIZE = 512;
                String videoPath;
                int fps;
                String folder;
                // GIF export first encodes an MP4 named after the GIF with "gif" replaced by
                // "mp4", then GifConvertThread converts it into the GIF path.
                if(this.isExportingGif) {
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                    StringBuilder pathBuilder = new StringBuilder(timeStamp);
                    String outputName = pathBuilder.append(".gif").toString();
                    this.currentVideoName = outputName;
                    folder = DataManager.getMonsterLandDir();
                    pathBuilder = new StringBuilder(folder);
                    videoPath = pathBuilder.append("/").append(outputName.replace("gif", "mp4")).toString();
                    new File(folder).mkdirs();
                    setCurrentVideoParameters(currentVideoAction);
                    fps = FRAME_RATE_VIDEO;
                    if(this.isExportingGif)
                        fps = FRAME_RATE_GIF;
                    // Arguments are newline-separated: audio from getVideoSoundPath shifted by the
                    // delay, then raw RGBA frames at 512 by videoHeight read from stdin, flipped
                    // vertically and encoded as yuv420p with AAC audio.
                    engine.getGl().ffmpegPipe("ffmpeg\n" + "-y\n"
                                    + "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n"
                                    + "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n"
                                    + "-r\n" + fps + "\n"
                                    + "-f\n" + "rawvideo\n"
                                    + "-pix_fmt\n" + "rgba\n"
                                    + "-s\n" + "512x" + videoHeight + "\n"
                                    + "-i\n" + "-\n"
                                    + "-preset\n" + "ultrafast\n"
                                    + "-vf\n" + "vflip\n"
                                    + "-pix_fmt\n" + "yuv420p\n"
                                    + "-c:a\n" + "aac\n"
                                    + "-strict\n" + "experimental\n"
                                    + "-async\n" + "1\n"
                                    + videoPath, FRAME_SIZE, videoHeight, currentVideoAction, this.currentVideoLength,
                            this.currentVideoDelay, fps);
                    String gifPath = new StringBuilder(folder).append("/").append(outputName).toString();
                    String convertCommand = new StringBuilder("ffmpeg\n" + "-y\n"
                                    + "-i\n").append(videoPath).toString()
                            + "\n-pix_fmt\n" + "rgb24" + "\n"
                            + "-loop\n" + "0" + "\n"
                            + gifPath;
                    File video = new File(videoPath);

                    // The GIF conversion runs on its own thread so the render loop does not wait
                    // for the second ffmpeg pass.
                    GifConvertThread gifConvertThread = new GifConvertThread(this, video, convertCommand, gifPath);
                    gifConvertThread.start();
                } else {
                    // The MP4 path writes the final file in one pass and then posts
                    // ExportToGalleryTask to register it with the media store.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                    StringBuilder pathBuilder = new StringBuilder(timeStamp);
                    String outputName = pathBuilder.append(".mp4").toString();
                    this.currentVideoName = outputName;
                    folder = DataManager.getMonsterLandDir();
                    pathBuilder = new StringBuilder(folder);
                    String filePath = pathBuilder.append("/").append(outputName).toString();
                    new File(folder).mkdirs();
                    setCurrentVideoParameters(currentVideoAction);
                    engine.getGl().ffmpegPipe("ffmpeg\n" + "-y\n"
                                    + "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n"
                                    + "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n"
                                    + "-r\n" + FRAME_RATE_VIDEO + "\n"
                                    + "-f\n" + "rawvideo\n"
                                    + "-pix_fmt\n" + "rgba\n"
                                    + "-s\n" + "512x" + videoHeight + "\n"
                                    + "-i\n" + "-\n"
                                    + "-preset\n" + "ultrafast\n"
                                    + "-vf\n" + "vflip\n"
                                    + "-pix_fmt\n" + "yuv420p\n"
                                    + "-c:a\n" + "aac\n"
                                    + "-strict\n" + "experimental\n"
                                    + "-async\n" + "1\n"
                                    + filePath, FRAME_SIZE, videoHeight, currentVideoAction, this.currentVideoLength,
                            this.currentVideoDelay, FRAME_RATE_VIDEO);
                    handler.post(new ExportToGalleryTask(this, filePath));
                }
                // Posted for both formats right after ffmpegPipe returns; the toast text depends
                // on isExportingGif.
                handler.post(new SaveCompleteToastTask());
            }
            if(this.saveImageRequested) {
                saveImageRequested = false;
                // The MediaStore insert runs here on the render thread, while the toast and the
                // dialog dismissal run on the handler thread.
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
            // The share request is consumed by posting a task whose run method does nothing.
            if(this.shouldLaunchShareMenu && frameCounter > 30) {
                this.shouldLaunchShareMenu = false;
                handler.post(new NoOpTask());
            }
            // While shouldDoAction is set, each frame posts a task that dismisses the dialog and
            // clears isProcessing one second later.
            if(this.shouldDoAction) {
                handler.post(new DismissAndResetProcessingTask());
            }
            // Keeps the counter in 0 to 99, so 99 wraps to 0.
            frameCounter = (frameCounter + 1) % 100;
        }

        // The flag is cleared before the thread starts, so each load request starts exactly one
        // FaceLoadedTask, off the render thread.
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
    video export
     */
    private void exportVideo(int width, int height) {
        // Same encoder arguments and frame rates as the export branch in render, but the frame
        // height comes from the passed size.
        final int FRAME_RATE_GIF = 10;
        final int FRAME_RATE_VIDEO = 20;
        final int FRAME_SIZE = 512;
        // For a 720x1280 area this gives 512 / 720 * 1280 = 910.2, truncated to 910, which is
        // already even.
        int videoHeight = (int)(512.0F / width * height);
        if(videoHeight % 2 != 0)
            videoHeight--;
        if (this.isExportingGif) {
            String tmp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
            String outputPath = new StringBuilder(tmp).append(".gif").toString();
            this.currentVideoName = outputPath;
            String tmpFolderPath = DataManager.getMonsterLandDir();
            String tmpPath = new StringBuilder(tmpFolderPath).append("/").append(outputPath).toString();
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
                            "-s\n" + "512x" + videoHeight + "\n" +
                            "-i\n" + "-\n" +
                            "-preset\n" + "ultrafast\n" +
                            "-vf\n" + "vflip\n" +
                            "-pix_fmt\n" + "yuv420p\n" +
                            "-c:a\n" + "aac\n" +
                            "-strict\n" + "experimental\n" +
                            "-async\n" + "1\n" +
                            tmpPath, FRAME_SIZE, videoHeight, currentVideoAction, this.currentVideoLength, this.currentVideoDelay,
                    useGif ? FRAME_RATE_GIF : FRAME_RATE_VIDEO);
            tmpFolderPath = new StringBuilder(tmpFolderPath).append("/").append(outputPath).toString();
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
            // MP4 branch: encode straight to the timestamped file and then register it with the
            // gallery through the handler.
            String tmp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
            String outputPath = new StringBuilder(tmp).append(".mp4").toString();
            this.currentVideoName = outputPath;
            String tmpFolderPath = DataManager.getMonsterLandDir();
            String tmpPath = new StringBuilder(tmpFolderPath).append("/").append(outputPath).toString();
            new File(tmpFolderPath).mkdirs();
            setCurrentVideoParameters(currentVideoAction);

            engine.getGl().ffmpegPipe(
                    "ffmpeg\n" + "-y\n" +
                            "-itsoffset\n" + this.currentVideoDelay / 1000.0F + "\n" +
                            "-i\n" + getVideoSoundPath(this.currentVideoAction) + "\n" +
                            "-r\n" + FRAME_RATE_VIDEO + "\n" +
                            "-f\n" + "rawvideo\n" +
                            "-pix_fmt\n" + "rgba\n" +
                            "-s\n" + "512x" + videoHeight + "\n" +
                            "-i\n" + "-\n" +
                            "-preset\n" + "ultrafast\n" +
                            "-vf\n" + "vflip\n" +
                            "-pix_fmt\n" + "yuv420p\n" +
                            "-c:a\n" + "aac\n" +
                            "-strict\n" + "experimental\n" +
                            "-async\n" + "1\n" +
                            tmpPath, FRAME_SIZE, videoHeight, currentVideoAction, this.currentVideoLength, this.currentVideoDelay,
                    FRAME_RATE_VIDEO);
            handler.post(new ExportToGalleryTask(this, tmpPath));
        }
    }

    /**
     * Registers an exported file with the media store and asks the media scanner to scan it;
     * without an application context it shows a toast and returns null.
     */
    final Uri exportToGallery(String path) {
        Context context = LevisApplication.getAppContext();
        Uri result;
        if (context == null) {
            Toast.makeText(this.mContext, "Failed to export video.", Toast.LENGTH_LONG).show();
            result = null;
            return result;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(path);
        // Fallback duration in milliseconds, stored whenever the retriever reports no duration.
        long duration = 12000L;
        try {
            FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
            try {
                retriever.setDataSource(inputStream.getFD());
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationText != null)
                    duration = Long.parseLong(durationText);
                else
                    duration = 12000L;
                // The row always goes under the video collection; only the MIME type switches to
                // image/gif for GIF exports.
                String mimeType = isExportingGif ? "image/gif" : "video/mp4";
                ContentValues values = new ContentValues();
                values.put("mime_type", mimeType);
                values.put("_data", path);
                values.put("_size", Long.valueOf(file.length()));
                values.put("duration", Long.valueOf(duration));
                values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(path).toString())));
                return uri;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long videoDuration;
            if (durationText != null)
                videoDuration = Long.parseLong(durationText);
            else
                videoDuration = duration;
            String mimeType = isExportingGif ? "image/gif" : "video/mp4";
            ContentValues values = new ContentValues();
            values.put("mime_type", mimeType);
            values.put("_data", path);
            values.put("_size", Long.valueOf(file.length()));
            values.put("duration", Long.valueOf(videoDuration));
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(path).toString())));
            return uri;
        }
        // Normal path: the duration comes from the retriever's metadata when it has any, otherwise
        // from the 12000 fallback.
        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long videoDuration;
        if (durationText != null)
            videoDuration = Long.parseLong(durationText);
        else
            videoDuration = duration;
        String mimeType = isExportingGif ? "image/gif" : "video/mp4";
        ContentValues values = new ContentValues();
        values.put("mime_type", mimeType);
        values.put("_data", path);
        values.put("_size", Long.valueOf(file.length()));
        values.put("duration", Long.valueOf(videoDuration));
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        result = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(new StringBuilder("file://").append(path).toString())));
        return result;
    }

    /**
     * Hook: subclasses return the audio file for an action, which ffmpeg reads as its first input.
     */
    protected String getVideoSoundPath(int action)
    {
        return "";
    }

    /**
     * Called right before each ffmpegPipe; this default sets 6000 and 2000 whatever the action,
     * and subclasses can override it per action.
     */
    protected void setCurrentVideoParameters(int action)
    {
        this.currentVideoLength = 6000;
        this.currentVideoDelay = 2000;
    }

    /**
     * Hook run at the very start of every render call, before setup and drawing.
     */
    public void handleRevealActions()
    {
    }

    /**
     * Same face-load trigger as the end of render: clear the flag, then start FaceLoadedTask on a
     * new thread.
     */
    private void handlePostRenderingActions()
    {
        if (this.isLoadingFace)
        {
            this.isLoadingFace = false;
            try
            {
                Thread loadFaceThread = new Thread(new FaceLoadedTask(this));
                loadFaceThread.start();
                return;
            }
            catch (Exception exception)
            {
            }
        }
    }

    public void showProgressBar()
    {
        // The thread exists only to post the task; the fragment call itself runs on the handler
        // thread.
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

    /**
     * After a 100 ms pause it sets isLoadingFace on the handler thread, so a later render frame
     * starts FaceLoadedTask.
     */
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

    /**
     * Requires mContext to be an EffectActivity; hides the share and saved-file views, shows the
     * edit controls, then puts the native side into edit mode.
     */
    public void prepareEditMode() {

        ((EffectActivity)mContext).findViewById(R.id.shareButton).setVisibility(View.INVISIBLE);
        ((EffectActivity)mContext).findViewById(R.id.saved_file).setVisibility(View.INVISIBLE);
        ((EffectActivity)mContext).findViewById(R.id.edit_apply_button).setBackgroundResource(R.drawable.edit_apply_button);
        ((EffectActivity)mContext).findViewById(R.id.edit_control_view).setVisibility(View.VISIBLE);
        engine.getGl().enterToEditMode();
    }

    /**
     * Reverses only the view changes of prepareEditMode, skipping any view that is not found; the
     * native side is left alone, and prepareToGoBackToScrollView adds cancelEditResult.
     */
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

    /**
     * Marks the face as already loaded and a snapshot as present, and stops the next frame from
     * taking the reset branch.
     */
    protected void setLoaded() {
        this.doFilesExist = true;
        this.mTakeSnapshot = false;
        this.mHasTakenSnapshot = true;
        shouldResetEvent = false;
    }

    public void handleAction(Context context, MotionEvent event, float width, float height)
    {
        // Coordinates are scaled to 0..1 and y is flipped so 0 is at the bottom: a touch at (540,
        // 480) in a 1080x1920 view gives x 0.5 and y 0.75.
        float x = event.getX() / width;
        float y = 1.0F - event.getY() / height;
        GL2JNILib gl;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                gl = this.engine.getGl();
                // Down and up go to the native side first and then to the subclass hooks; move
                // goes only to the native side, and all other actions are ignored.
                gl.handleActionDown(x, y);
                handleActionDown();
                return;
            case MotionEvent.ACTION_UP:
                gl = engine.getGl();
                gl.handleActionUp(x, y);
                handleActionUp();
                return;
            case MotionEvent.ACTION_MOVE:
                this.engine.getGl().handleActionMove(x, y);
                return;
            default:
                return;
        }
    }

    public void handlePanGesture(MotionEvent event)
    {
    }

    public void handleRotationGesture(MotionEvent event)
    {
    }

    public void handleScaleGesture(MotionEvent event)
    {
    }

    /**
     * Returns true only when a JPEG name exists and the insert does not throw; the row points at
     * the monster-land folder plus currentJpegName.
     */
    public boolean doSaveImageToGallery() {
        boolean result = false;
        String folderPath = DataManager.getMonsterLandDir();
        if (this.currentJpegName != null) {
            ContentValues ctv = new ContentValues();
            ctv.put("mime_type", "image/jpeg");
            ctv.put("date_added", Long.valueOf(System.currentTimeMillis()));
            ctv.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            ctv.put("_data", new StringBuilder(folderPath).append("/").append(this.currentJpegName).toString());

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

    public String exportSnapshot(GL10 gl, int width, int height)
    {
        String folderPath;
        Bitmap bitmap;
        // The snapshot origin is shifted by half the excess: width 1080 and height 1500 give an
        // excess of 420 and an x offset of 210.
        int heightExcess = (height - width);
        if (mTakeSnapshotForShare)
        {
            mTakeSnapshotForShare = false;
            // The share variant is one-shot: its flag is cleared here, so the next plain snapshot
            // reads through GLSnapshotHelper again.
            bitmap = getPixels(heightExcess / 2, 0, width, height, gl);
        }
        else
        {
            bitmap = GLSnapshotHelper.readPixels(heightExcess / 2, 0, width, height, gl);
        }
        folderPath = new StringBuilder(DataManager.getMonsterLandDir()).append("/").toString();
        // Names have one-second resolution; a second snapshot in the same second gets the same
        // name and replaces the first, because an existing file is deleted.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        StringBuilder nameBuilder = new StringBuilder(timeStr);
        this.currentJpegName = (nameBuilder.append(".jpg").toString());
        String jpgPath = this.currentJpegName;
        String result = null;
        File file = new File(folderPath);
        if (!file.exists())
            file.mkdirs();
        file = new File(file, jpgPath);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; on any write error the exception is printed and the method
            // returns null instead of the full path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            result = new StringBuilder(folderPath).append(jpgPath).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hook used only for share snapshots; this default reads the pixels like the normal path.
     */
    public Bitmap getPixels(int x, int y, int width, int height, GL10 gl) {
        return GLSnapshotHelper.readPixels(x, y, width, height, gl);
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

    /**
     * Restores the non-edit views and discards the native edit result.
     */
    public void prepareToGoBackToScrollView() {
        exitEditMode();
        getEngine().getGl().cancelEditResult();
    }

    public void setSelectedEffect() {
    }

    public void scrollToStore() {
    }

    /**
     * Shows the effect scroll views and then lets the subclass refresh them.
     */
    public void effectRadioButtonTapped() {
        ((EffectActivity) this.mContext).findViewById(R.id.effect_scrolls).setVisibility(View.VISIBLE);
        updateEffectsHorizontalScrollView();
    }

    public void updateEffectViews(int paramInt) {
    }

    public boolean didEditEnough() {
        // The decision comes entirely from the native side.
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

    /**
     * Needs mContext to be an EffectActivity whose layout has the tutorial image; it makes the
     * image visible and starts the scale animation.
     */
    public void showTapTutorial() {
        ImageView view = (ImageView) ((EffectActivity) this.mContext).findViewById(R.id.tapTutorialImage);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.scale));
    }

    public void postEdit() {
    }

    private void openNativeDialog() {
        // Falls back to the application context when no context was given.
        if (this.mContext == null) {
            this.mContext = LevisApplication.getAppContext();
        }
        // The dialog is built and sized only once; later opens reuse it and only refresh the
        // embedded frame.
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
            // Sizes scale from a 720x1280 reference: on a 1080x1920 screen the progress bar is 120
            // px square with a 22 px right margin, the loader row is 150 px high and the text is
            // 60 px.
            int s = (AppConfig.getInstance().screenHeight * 80) / 1280;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(s, s);
            params2.rightMargin = (AppConfig.getInstance().screenWidth * 15) / 720;
            progressBar.setLayoutParams(params2);
            params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (AppConfig.getInstance().screenHeight * 100) / 1280);
            loaderLinear.setLayoutParams(params2);
            this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (AppConfig.getInstance().screenWidth * 40) / 720);
        }
        // Each open hides the embedded frame, reloads it and shows the dialog if it is not already
        // showing; failures are printed rather than thrown.
        try {
            this.nativeFrame.setVisibility(View.GONE);
            loadNativeAd(this.nativeFrame);
            if (this.nativeDialog != null && !this.nativeDialog.isShowing()) {
                this.nativeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeNativeDialog() {
        // Dismisses only a dialog that exists and is showing, so extra calls do nothing.
        if (this.nativeDialog != null && this.nativeDialog.isShowing()) {
            this.nativeDialog.dismiss();
        }
    }

    private void loadNativeAd(FrameLayout frame) {
        this.nativeFrame.setVisibility(View.GONE);
        try {
            // The frame stays hidden unless AppConfig.showBanner makes it visible; its exceptions
            // are printed and ignored.
            AppConfig.showBanner(this.mContext, frame, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted after the reset branch of render so the window takes touches again once the face is
     * set up.
     */
    final class ClearScreenFlagTask implements Runnable {
        @Override
        public final void run() {
            ((EffectActivity) Model.this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Posted after a snapshot is written, returning touch input to the window.
     */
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

    /**
     * Chooses the GIF or video message from isExportingGif at the time the task runs.
     */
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
            // isProcessing stays true for one more second after the dialog closes.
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
        // Runs when the class is first loaded, which fixes the looper the shared handler posts to.
        handler = new Handler();
    }
}
