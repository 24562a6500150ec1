package levis.app.safari;

import android.view.WindowManager;

import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EffectActivity;

final class ModelClosure4 implements Runnable {
    final Model model;

    ModelClosure4(Model m) {
        this.model = m;
    }

    @Override
    public final void run() {
        Model.handler.post(
                new PostLoadRunnable()
        );
    }

    final class PostLoadRunnable implements Runnable {
        @Override
        public final void run() {
            AppConfig.getInstance().effectFragment.onFaceLoaded();

            if (ModelClosure4.this.model.shouldExitEditMode) {
                ModelClosure4.this.model.shouldExitEditMode = false;
                ModelClosure4.this.model.exitEditMode();
            }

            ModelClosure4.this.model.postLoadingFace();

            ((EffectActivity)ModelClosure4.this.model.mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            if (ModelClosure4.this.model.shouldShowTapTutorial) {
                ModelClosure4.this.model.shouldShowTapTutorial = false;
                ModelClosure4.this.model.showTapTutorial();
            }
        }
    }
}
