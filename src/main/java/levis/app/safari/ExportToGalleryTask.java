/*
 * Runnable that exports the file at path to the gallery, dismisses the progress dialog and then
 * clears the model's saving flag.
 */
package levis.app.safari;

final class ExportToGalleryTask implements Runnable {
    final Model model;

    private final String path;

    ExportToGalleryTask(
            final Model model,
            final String path
    ) {
        this.model = model;
        this.path = path;
    }

    @Override
    public final void run() {
        this.model.exportToGallery(this.path);
        this.model.dismissProgressDialog();
        // The flag is cleared last, so it stays set until the export and the dialog dismissal have
        // both run.
        this.model.isSavingVideo = false;
    }
}
