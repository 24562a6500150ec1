/*
 * Reposts its work onto Model.handler, so the face-loaded steps run on that handler's thread. The
 * posted runnable notifies the effect fragment and optionally exits edit mode. It then finishes
 * loading, lets the window receive touches again and optionally shows the tap tutorial.
 */
package levis.app.safari;

import android.view.WindowManager;

import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EffectActivity;

final class FaceLoadedTask implements Runnable {
    final Model model;

    FaceLoadedTask(Model m) {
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

            // Each one-shot flag is cleared before its action runs, so every pending request fires
            // once.
            if (model.shouldExitEditMode) {
                model.shouldExitEditMode = false;
                model.exitEditMode();
            }

            // Touches are re-enabled only after postLoadingFace; mContext must be an
            // EffectActivity or the cast throws.
            model.postLoadingFace();

            ((EffectActivity)model.mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            if (model.shouldShowTapTutorial) {
                model.shouldShowTapTutorial = false;
                model.showTapTutorial();
            }
        }
    }
}
