// Stand-in for the native engine libgl2jni (renderer and ffmpeg, not rebuilt): it keeps what it is given, draws the face as the frame and hands ffmpeg on to Debian's ffmpeg.
package com.apptly.glJni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import ly.appt.monsterfy.MonsterfySoundEffects;

public class GL2JNILib {
    // the current frame, as the GL framebuffer holds it (ARGB, rows top-down); GL10Frame reads it back
    static int[] frame;
    static int frameWidth;
    static int frameHeight;

    private int[] face;
    private int faceWidth;
    private int faceHeight;
    private byte[] featurePoints;
    private boolean editing;
    private boolean edited;
    public int monsterEffect;

    public void setGenMode(int mode) { }
    public void initJNI() { }
    public void setDeviceParam(int param) { }
    public void initACP() { }
    public void setCurrFace(int index) { }
    public void setViewport(int width, int height) { }
    public void loadmodify(String basePath, int index) { }
    public void initAnimate(int index) { }
    public void makeFatReq() { }
    public void setPropNumber(int number) { }
    public void stopAllEvents() { }
    public void startMedusaStone() { }
    public void demonFireStart() { }
    public void stopBiteAnimation() { }
    public void updateThumbnail() { }
    public void startDevilTongue() { }
    public void stopDevilTongue() { }
    public void handleActionDown(float x, float y) { }
    public void handleActionUp(float x, float y) { }
    public void applyMonsterfyEffect(int effect) { monsterEffect = effect; }

    // the engine calls the app back for the sounds of its actions and events
    public void makeAction(int action) { MonsterfySoundEffects.makeSound(action, false); }
    public void startMonsterfyEvent(int event) { MonsterfySoundEffects.makeSound(event, false); }

    public void enterToEditMode() { editing = true; edited = false; }
    public void handleActionMove(float x, float y) { edited |= editing; }
    public boolean didEditEnough() { return edited; }
    public void applyEditResult() { editing = false; }
    public void cancelEditResult() { editing = false; }

    public void faceInitializeRaw(String faceMesh, String brftMesh, String ageMorphMesh, String morphPoint, String teeth,
            String fatb, String fats, String ufat, String wig, String facePath, String teethOld, String coordinates,
            int[] pixels, int width, int height) {
        face = pixels.clone();
        faceWidth = width;
        faceHeight = height;
        readFeaturePoints(coordinates);
        try (OutputStream out = new FileOutputStream(facePath)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void faceInitialize(String faceMesh, String brftMesh, String ageMorphMesh, String morphPoint, String teeth,
            String fatb, String fats, String ufat, String wig, String facePath, String teethOld, String coordinates) {
        Bitmap bitmap = BitmapFactory.decodeFile(facePath);
        if (bitmap != null) {
            faceWidth = bitmap.getWidth();
            faceHeight = bitmap.getHeight();
            face = new int[faceWidth * faceHeight];
            bitmap.getPixels(face, 0, faceWidth, 0, 0, faceWidth, faceHeight);
        }
        readFeaturePoints(coordinates);
    }

    private void readFeaturePoints(String path) {
        try {
            featurePoints = Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            featurePoints = null;
        }
    }

    public void saveFeaturePoints(String path) {
        if (featurePoints == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(featurePoints);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int[] scale(int[] source, int sourceWidth, int sourceHeight, int width, int height) {
        int[] scaled = new int[width * height];
        for (int y = 0; source != null && y < height; y++) {
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return scaled;
    }

    // draws the face scaled to the viewport as the current frame
    public void faceDraw(int width, int height) {
        frame = scale(face, faceWidth, faceHeight, width, height);
        frameWidth = width;
        frameHeight = height;
    }

    // the region (x, y from the lower left) in GL's order: rows bottom-up, RGBA bytes packed little-endian
    static int[] readFrame(int[] source, int sourceWidth, int sourceHeight, int x, int y, int width, int height) {
        int[] out = new int[width * height];
        for (int row = 0; row < height; row++) {
            int sourceRow = sourceHeight - 1 - (y + row);
            for (int col = 0; col < width; col++) {
                if (source != null && sourceRow >= 0 && sourceRow < sourceHeight && x + col >= 0 && x + col < sourceWidth) {
                    int c = source[sourceRow * sourceWidth + x + col];
                    out[row * width + col] = (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16);
                }
            }
        }
        return out;
    }

    static int[] readFrame(int x, int y, int width, int height) {
        return readFrame(frame, frameWidth, frameHeight, x, y, width, height);
    }

    private static Process start(String cmd) throws Exception {
        return new ProcessBuilder(cmd.split("\n")).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    public void ffmpeg(String cmd) {
        try {
            start(cmd).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pipes lengthMs * fps / 1000 frames of width x height RGBA (rows bottom-up, as GL reads them) into ffmpeg
    public void ffmpegPipe(String cmd, int width, int height, int action, int lengthMs, int delayMs, int fps) {
        int[] pixels = readFrame(scale(frame, frameWidth, frameHeight, width, height), width, height, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            bytes[i * 4] = (byte) pixels[i];
            bytes[i * 4 + 1] = (byte) (pixels[i] >> 8);
            bytes[i * 4 + 2] = (byte) (pixels[i] >> 16);
            bytes[i * 4 + 3] = (byte) (pixels[i] >> 24);
        }
        try {
            Process process = start(cmd);
            try (OutputStream stdin = process.getOutputStream()) {
                for (long n = (long) lengthMs * fps / 1000; n > 0; n--) {
                    stdin.write(bytes);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
