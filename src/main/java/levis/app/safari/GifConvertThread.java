/*
 * Background thread that waits, runs an ffmpeg command through the engine's native bridge and
 * deletes the input file. It then exports the result at path to the gallery, dismisses the dialog
 * and clears isSavingVideo.
 */
package levis.app.safari;

import java.io.File;

final class GifConvertThread extends Thread {
    final Model model;

    private final File file;
    private final String cmd;
    private final String path;

    GifConvertThread(
            final Model model,
            final File file,
            final String cmd,
            final String path
    ) {
        this.model = model;
        this.file = file;
        this.cmd = cmd;
        this.path = path;
    }

    @Override
    public final void run() {
        // Wait briefly before running ffmpeg on the file
        try {
            sleep(500);
        } catch (Exception ex) {
            // If interrupted during the wait, the thread returns without converting, exporting or
            // clearing isSavingVideo.
            return;
        }
        this.model.engine.getGl().ffmpeg(this.cmd);
        this.file.delete();
        this.model.exportToGallery(this.path);
        this.model.dismissProgressDialog();
        this.model.isSavingVideo = false;
    }
}
