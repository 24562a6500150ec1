package levis.app.safari;

final class ModelClosure3 implements Runnable {
    final Model model;

    private final String path;

    ModelClosure3(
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
        this.model.isSavingVideo = false;
    }
}
