/*
 * Drives a face-monster effect through the native GL engine and keeps the chosen effect code in an
 * "effect" file in the image directory. Each effect code divided by 10 gives a category; for
 * example CYCLOPS1 801 gives 80 and ROBOT 1500 gives 150. The category selects the random video
 * actions, the sound files, the reveal sequence and the analytics strings. The category is also
 * stored in AppController.monsterCategory, which getVideoSoundPath and runEffectAction read. Touch
 * events go through three gesture detectors that reset the engine's prop number when a touch ends.
 * Delayed steps run through a static Handler.
 */
package ly.appt.monsterfy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.apptly.glJni.GL2JNILib;
import com.garnobex.monster.AppConfig;
import com.garnobex.monster.EffectActivity;
import com.garnobex.monster.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import levis.app.factory.Effect;
import levis.app.factory.FaceVectors;
import levis.app.helper.GLSnapshotHelper;
import levis.app.safari.Model;
import levis.app.storagemanager.DataManager;
import levis.app.utils.AppController;
import levis.app.utils.LevisApplication;
import levis.app.utils.RotateGestureDetector;

import ly.appt.SoundEffects;

public class MonsterfyModel extends Model {
	public static final int NONE_ACTION_INDEX = 0;

	/**
	 * Codes in the same monster family share the same value divided by 10, so variants such as
	 * GHOST1 401 and GHOST2 402 fall into the ghost category 40; the zombie codes 0, 10 and 20
	 * give categories 0, 1 and 2.
	 */
	public static final int ALIEN = 1400;
	public static final int BRIDE = 900;
	public static final int BUYALL = 10000;
	public static final int CLOWN = 1000;
	public static final int CYCLOPS = 800;
	public static final int CYCLOPS1 = 801;
	public static final int DEMON = 1100;
	public static final int DEVIL = 501;
	public static final int EDIT = 9999;
	public static final int GHOST = 400;
	public static final int GHOST1 = 401;
	public static final int GHOST2 = 402;
	public static final int GHOUL = 300;
	public static final int INSECT = 700;
	public static final int LIGHTNINGDEMON = 1300;
	public static final int MEDUSA = 1200;
	public static final int PUPPET = 600;
    public static final int ROBOT = 1500;
	public static final int VAMPIRE = 200;
	public static final int WOLF = 100;
	public static final int WOLF2 = 102;
	public static final int WOLF4 = 104;
	public static final int ZOMBIE0 = 0;

	public static final int ZOMBIE1 = 10;

	public static final int ZOMBIE2 = 20;

	/**
	 * Bound to the looper of the thread that initializes the class; the worker threads below post
	 * to it so engine actions run there rather than on the sleeping thread.
	 */
	private static final Handler handler = new Handler();

	/**
	 * Current effect code; setEffect changes it and getRandomVideoAction derives its category from
	 * it.
	 */
	protected int monster_effect;

	/**
	 * Effect code as read from the effect file, kept as the baseline that didChangeEffect compares
	 * against.
	 */
	protected int monster_effect_org;

	/**
	 * Event ids passed to startMonsterfyEvent; in this class only the electrocute event is
	 * started, for GHOUL.
	 */
	public final int MONSTERFY_EVENT_ELECTROCUTE = 10;

	public final int MONSTERFY_EVENT_FIRE = 8;

	public final int MONSTERFY_EVENT_FULLMOON = 4;

	public final int MONSTERFY_EVENT_GUNSHOTMACHINEGUN = 7;

	public final int MONSTERFY_EVENT_GUNSHOTPISTOL = 5;

	public final int MONSTERFY_EVENT_GUNSHOTSHOTGUN = 6;

	public final int MONSTERFY_EVENT_HOLYWATER = 2;

	public final int MONSTERFY_EVENT_PIRANHA = 9;

	public final int MONSTERFY_EVENT_REDEYE = 3;

	public final int MONSTERFY_EVENT_SILVERCROSS = 1;

	public final int MONSTERFY_EVENT_TOUCHOFSUN = 0;

	// zombie action event code
	int[] normalActions = new int[] {
			56, 57,
			58, 60,
			64 };

	// vampire action event code
	int[] vampireActions = new int[] {
			17, 18,
			19, 21,
			22 };
	
	// werewolf action event code
	int[] werewolfActions = new int[] {
			20, 21,
			22, 34,
			35 };
	
	// clown action event code
	int[] clownActions = new int[] {
			82, 83
	};

	// robot action event code
	int[] robotActions = new int[] {
											60, 61,
											62, 63,
											64};

	public FaceVectors face;

	public Bitmap bitmap;

	PanGestureDetector panGestureDetector;
	PanGestureListener panGestureListener;
	CustomRotationGestureDetector rotationGestureDetector;
	CustomScaleGestureDetector scaleGestureDetector;

	/**
	 * setEffect posts this after it assigns AppController.contentType and contentName, so the
	 * bundle holds the new effect's values.
	 */
	class AnalyticsBundleRunnable implements Runnable {

		@Override
		public void run() {
			Bundle bundle = new Bundle();
			bundle.putString("content_type", AppController.contentType);
			bundle.putString("item_name", AppController.contentName);
		}
	}

	/**
	 * Starts the effect-specific opening step once the face has loaded; setEffect repeats the same
	 * three-way choice in its own runnable.
	 */
	class ApplyEffectEventRunnable implements Runnable {
		@Override
		public void run() {
			GL2JNILib gl = MonsterfyModel.this.engine.getGl();
			if (MonsterfyModel.this.monster_effect == GHOUL) {
				gl.startMonsterfyEvent(MONSTERFY_EVENT_ELECTROCUTE);
			} else if (MonsterfyModel.this.monster_effect == BRIDE) {
				MonsterfyModel.this.shouldShowTapTutorial = true;
			} else if (MonsterfyModel.this.monster_effect == MEDUSA)
				gl.startMedusaStone();
		}
	}

	class ClearProcessingFlagRunnable implements Runnable {
		@Override
		public void run() {
			MonsterfyModel.this.isProcessing = false;
		}
	}

	/**
	 * The three custom detectors share one rule: after passing the event on, an ACTION_UP or
	 * ACTION_CANCEL clears the selected prop with -1. getAction is not masked, so a secondary
	 * pointer lifting does not reset it.
	 */
	class CustomRotationGestureDetector extends RotateGestureDetector {
		public CustomRotationGestureDetector(OnRotateListener listener) {
			super(listener);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			GL2JNILib gl = MonsterfyModel.this.engine.getGl();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gl.setPropNumber(-1);
				break;
			}

			// Returning false leaves the event unconsumed by this detector.
			return false;
		}
	}

	class CustomScaleGestureDetector extends ScaleGestureDetector {
		public CustomScaleGestureDetector(Context context,
				OnScaleGestureListener listener) {
			super(context, listener);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			GL2JNILib gl = MonsterfyModel.this.engine.getGl();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gl.setPropNumber(-1);
				break;
			}

			return false;
		}
	}

	/**
	 * Runs on a worker thread: it sleeps 4000 ms there, then posts the second werewolf reveal
	 * action to the static handler.
	 */
	class DelayedWerewolfRevealRunnable implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(4000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			MonsterfyModel.handler.post(new PostWerewolfRevealRunnable());
		}

		class PostWerewolfRevealRunnable implements Runnable {
			@Override
			public void run() {
				MonsterfyModel.this.engine.getGl().makeAction(
						20);
			}
		}
	}

	/**
	 * Same pattern with a 1000 ms sleep and action 60. Here the post is inside the try, so an
	 * interrupt skips the reveal.
	 */
	class DelayedZombieRevealRunnable implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(1000L);
				MonsterfyModel.handler.post(new PostZombieRevealRunnable());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class PostZombieRevealRunnable implements Runnable {
			@Override
			public void run() {
				MonsterfyModel.this.engine.getGl().makeAction(
						60);
			}
		}
	}

	/**
	 * Used by handleRevealActions: waits 1000 ms off the handler thread, then runs runEffectAction
	 * through the handler.
	 */
	class DelayedRevealActionRunnable implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(1000L);
				MonsterfyModel.handler.post(new RunRevealActionRunnable());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class RunRevealActionRunnable implements Runnable {
			@Override
			public void run() {
				MonsterfyModel.this.runEffectAction();
			}
		}
	}

	class PanGestureDetector extends GestureDetector {
		public PanGestureDetector(Context context,
				OnGestureListener listener) {
			super(context, listener);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			GL2JNILib gl = MonsterfyModel.this.engine.getGl();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				gl.setPropNumber(-1);
				break;
			}

			return false;
		}
	}

	/**
	 * Any drag over the view reports a prop gesture start and change to the effect fragment.
	 */
	class PanGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1,
				MotionEvent e2,
				float distanceX,
				float distanceY) {
			AppConfig.getInstance().effectFragment.onPropGestureStart();
			AppConfig.getInstance().effectFragment.onPropGestureChange();
			return true;
		}
	}

	/**
	 * Opens an existing item from its directory. Its gesture listeners ignore rotation and scale,
	 * so only the release reset remains active.
	 */
	public MonsterfyModel(Context context, String directoryPath) {
		super(context, directoryPath);

		panGestureListener = new PanGestureListener();
		panGestureDetector = new PanGestureDetector(LevisApplication.getAppContext(),
				panGestureListener);

		rotationGestureDetector = new CustomRotationGestureDetector(
				new RotateGestureDetector.OnRotateListener() {
					@Override
					public boolean onRotate(
							float angle,
							float focusX,
							float focusY) {
						return false;
					}
				});

		scaleGestureDetector = new CustomScaleGestureDetector(LevisApplication.getAppContext(),
				new ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public boolean onScale(
							ScaleGestureDetector detector) {
						return false;
					}

					@Override
					public boolean onScaleBegin(
							ScaleGestureDetector detector) {
						return false;
					}

					@Override
					public void onScaleEnd(
							ScaleGestureDetector detector) {
					}
				});

		shouldResetEvent = false;
		isSetUp = false;
		// Must run before the category line below, because readEffectFile is what sets
		// monster_effect from the stored file.
		readEffectFile();
		setLoaded();
		currentVideoAction = 0;
		isProcessing = true;
		AppController.monsterCategory = (monster_effect / 10);
	}

	/**
	 * Creates a new item from an image and detected face. Here rotation and scale gestures are
	 * forwarded to the effect fragment, and the effect is written to disk straight away.
	 */
	public MonsterfyModel(Context context, String directoryPath, Bitmap image,
			FaceVectors faceLocations, Effect effect, boolean applyHair) {

		super(context, directoryPath);

		panGestureListener = new PanGestureListener();
		panGestureDetector = new PanGestureDetector(LevisApplication.getAppContext(),
				panGestureListener);

		rotationGestureDetector = new CustomRotationGestureDetector(
				new RotateGestureDetector.SimpleOnRotateGestureDetector() {
					@Override
					public boolean onRotate(float angle,
							float focusX,
							float focusY) {

						AppConfig.getInstance().effectFragment.onPropGestureStart();
						AppConfig.getInstance().effectFragment.onPropGestureChange();

						return true;
					}
				});

		scaleGestureDetector = new CustomScaleGestureDetector(LevisApplication.getAppContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(
							ScaleGestureDetector detector) {
						AppConfig.getInstance().effectFragment.onPropGestureStart();
						AppConfig.getInstance().effectFragment.onPropGestureChange();

						return true;
					}

					@Override
					public boolean onScaleBegin(
							ScaleGestureDetector detector) {
						return true;
					}

					@Override
					public void onScaleEnd(
							ScaleGestureDetector detector) {
					}
				});
		initializeCreate(image);
		saveEffect(effect);
		shouldResetEvent = true;
		isSetUp = true;
		this.face = faceLocations;
		this.bitmap = image;
		currentVideoAction = 0;
		isProcessing = true;
	}

	public void closeDetailView() {

	}

	/**
	 * Maps exact effect codes to analytics item names. A code not listed, such as EDIT or BUYALL,
	 * yields the empty string.
	 */
	private static String getContentName(int currentMode) {
		String contentName = "";
		switch (currentMode) {
		case ZOMBIE0: {
			contentName = "zombie_arrow";
			break;
		}
		case ZOMBIE1: {
			contentName = "zombie_crowbar";
			break;
		}
		case ZOMBIE2: {
			contentName = "zombie_joker_mouth";
			break;
		}
		case WOLF: {
			contentName = "werewolf_scratched_nose";
			break;
		}
		case WOLF2: {
			contentName = "werewolf_ghost_eye";
			break;
		}
		case WOLF4: {
			contentName = "werewolf_hairy";
			break;
		}
		case VAMPIRE: {
			contentName = "vampire_pale_original";
			break;
		}
		case CYCLOPS: {
			contentName = "cyclops_huge_iris";
			break;
		}
		case CYCLOPS1: {
			contentName = "cyclops_green_skin";
			break;
		}
		case BRIDE: {
			contentName = "bride_corpse";
			break;
		}
		case GHOUL: {
			contentName = "ghoul_head_bolt";
			break;
		}
		case DEMON: {
			contentName = "demon_fire_eyes";
			break;
		}
		case CLOWN: {
			contentName = "clown_neon";
			break;
		}
		case GHOST: {
			contentName = "ghost_green_no_eyes";
			break;
		}
		case GHOST1: {
			contentName = "ghost_yellow_eye_glow";
			break;
		}
		case GHOST2: {
			contentName = "ghost_orange_skull";
			break;
		}
		case INSECT: {
			contentName = "insect_orange_eye";
			break;
		}
		case DEVIL: {
			contentName = "devil_short_tan_horns";
			break;
		}
		case PUPPET: {
			contentName = "puppet_marionette";
			break;
		}
		case MEDUSA: {
			contentName = "medusa_copper_snakes";
			break;
		}
		case LIGHTNINGDEMON: {
			contentName = "demon_lightning";
			break;
		}
		case ALIEN: {
			contentName = "alien_tv_static";
			break;
		}
        case ROBOT: {
            contentName = "robot_battle";
            break;
        }
		default: {
			contentName = "";
		}
		}
		return contentName;
	}

	/**
	 * Works on the category (code / 10) rather than the exact code. For example WOLF4 104 gives
	 * 10, "Werewolf". Both DEMON (110) and LIGHTNINGDEMON (130) report "Demon", and an unlisted
	 * category returns "".
	 */
	private static String getContentType(int currentMode) {
		String contentType = "";
		switch (currentMode / 10) {
		case 0:
		case 1:
		case 2: {
			contentType = "Zombie";
			break;
		}
		case 10: {
			contentType = "Werewolf";
			break;
		}
		case 20: {
			contentType = "Vampire";
			break;
		}
		case 40: {
			contentType = "Ghost";
			break;
		}
		case 30: {
			contentType = "Ghoul";
			break;
		}
		case 80: {
			contentType = "Cyclops";
			break;
		}
		case 70: {
			contentType = "Insect";
			break;
		}
		case 50: {
			contentType = "Devil";
			break;
		}
		case 60: {
			contentType = "Puppet";
			break;
		}
		case 90: {
			contentType = "Bride";
			break;
		}
		case 100: {
			contentType = "Clown";
			break;
		}
		case 110: {
			contentType = "Demon";
			break;
		}
		case 120: {
			contentType = "Medusa";
			break;
		}
			case 130: {
				contentType = "Demon";
				break;
			}
		case 140: {
			contentType = "Alien";
			break;
		}
            case 150: {
                contentType = "Robot";
                break;
            }
		}

		return contentType;
	}

	@Override
	public boolean didChangeEffect() {
		boolean result;
		if (this.monster_effect == this.monster_effect_org) {

			if (!didEdit) {

				result = false;
			} else {

				result = this.didEdit;
				this.didEdit = false;
			}

		} else {

			result = true;
		}

		return result;
	}

	@Override
	public void effectRadioButtonTapped() {
		SoundEffects.stopSound();
		// Stops the current sound and native events before the base class handles the tap, so
		// nothing from the old effect keeps playing.
		this.engine.getGl().stopAllEvents();
		super.effectRadioButtonTapped();
	}

	@Override
	public Bitmap getPixels(int x, int y, int width, int height, GL10 gl) {

		// Reads the GL frame buffer into a bitmap. The watermark is overlaid only when the
		// resource decodes.
		Bitmap bitmap = GLSnapshotHelper.readPixels(x, y, width, height, gl);
		Bitmap bitmap_watermark = BitmapFactory.decodeResource(
				LevisApplication.getAppContext().getResources(), R.drawable.watermark);
		if (bitmap_watermark != null)
			bitmap = GLSnapshotHelper.composeWithOverlay(width, height, bitmap,
					bitmap_watermark);

		return bitmap;
	}

	@Override
	protected String getVideoSoundPath(int action) {
		String soundFile = "";
		if (AppController.monsterCategory == 10) {
			switch (action) {
			case 20: {
				soundFile = "wolf_revealb22050m";
				break;
			}
			case 21: {
				soundFile = "wolf_revealc22050m";
				break;
			}
			case 22: {
				soundFile = "wolf_reveald22050m";
				break;
			}
			case 34: {
				soundFile = "wolf_growla22050m";
				break;
			}
			case 35: {
				soundFile = "wolf_growlb22050m";
				break;
			}
			}

		} else if (AppController.monsterCategory == 20 || AppController.monsterCategory == 120) {
			switch (action) {
			case 17: {
				soundFile = "reveala22050m";
				break;
			}
			case 18: {
				soundFile = "tongue22050m";
				break;
			}
			case 19: {
				soundFile = "flick_open22050m";
				break;
			}
			case 21: {
				soundFile = "growla22050m";
				break;
			}
			case 22: {
				soundFile = "growlb22050m";
				break;
			}

			}
		} else if (AppController.monsterCategory == 150) {
            switch (action) {
                case 60: {
                    soundFile = "robotify_reveala";
                    break;
                }
                case 61: {
                    soundFile = "robotify_revealb";
                    break;
                }
                case 62: {
                    soundFile = "robotify_revealc";
                    break;
                }
                case 63: {
                    soundFile = "robotify_reveald";
                    break;
                }
                case 64: {
                    soundFile = "robotify_frenzya";
                    break;
                }

            }
        } else {
			switch (action) {
			case 0: {
				soundFile = "zombify_idle_video";
				break;
			}
			case 56: {
				soundFile = "zombify_meat";
				break;
			}
			case 57: {
				soundFile = "zombify_teeth";
				break;
			}
			case 58: {
				soundFile = "zombify_tongue";
				break;
			}
			case 60: {
				soundFile = "zombify_reveala";
				break;
			}
			case 64: {
				soundFile = "zombify_frenzya";
				break;
			}
			case 70: {
				soundFile = "zombify_gunshot_gun_video";
				break;
			}
			case 71: {
				soundFile = "zombify_gunshot_shotgun_video";
				break;
			}
			case 72: {
				soundFile = "zombify_gunshot_machinegun_video";
				break;
			}
			case 73: {
				soundFile = "zombify_electrocution_video";
				break;
			}
			case 74: {
				soundFile = "zombify_fire_video";
				break;
			}
			case 75: {
				soundFile = "zombify_piranha_video";
				break;
			}
			case 82: {
				soundFile = "monsterify_joker_laugh01";
				break;
			}
			case 83: {
				soundFile = "monsterify_joker_laugh02";
				break;
			}
			case 90: {
				soundFile = "monsterify_ghost_puke_video";
				break;
			}
			case 91: {
				soundFile = "monsterify_devil_tongue_video";
				break;
			}
			case 92: {
				soundFile = "monsterify_puppet_bite_video";
				break;
			}
			case 93: {
				soundFile = "monsterify_lighting_demon_video";
				break;
			}
			case 94: {
				soundFile = "monsterify_alien_video";
				break;
			}
			}
		}

		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(DataManager.getBlazarDir());
		localStringBuilder.append("videosound/");
		localStringBuilder.append(soundFile);
		localStringBuilder.append(".mp4");

		return localStringBuilder.toString();
	}

	@Override
	public int getRandomVideoAction() {
		int action = 0;
		int category = monster_effect / 10;
		Random random = new Random();

		switch (category) {

		case 0:
			action = normalActions[random.nextInt(normalActions.length)];
			break;
		case 1:
			action = normalActions[random.nextInt(normalActions.length)];
			break;
		case 2:
			action = normalActions[random.nextInt(normalActions.length)];
			break;

		case 10: // Werewolf
			action = werewolfActions[random.nextInt(werewolfActions.length)];
			break;

		case 20: // Vampire
		case 120:
			action = vampireActions[random.nextInt(vampireActions.length)];
			break;

		// Ghost, devil, puppet, lightning demon and alien each have one fixed action, 90 to 94,
		// which setCurrentVideoParameters gives its own length.
		case 40: // Ghost
			action = 90;
			break;

		case 80: // Cyclops
			action = normalActions[random.nextInt(normalActions.length)];
			break;

		case 50: // Devil
			action = 91;
			break;

		case 70: // Insect
			action = normalActions[random.nextInt(normalActions.length)];
			break;

		case 60: // Puppet
			action = 92;
			break;

		case 90: // Bride
			action = normalActions[random.nextInt(normalActions.length)];
			break;

		case 100: // Clown
			action = clownActions[random.nextInt(clownActions.length)];
			break;

		case 110: // Demon
			action = normalActions[random.nextInt(normalActions.length)];
			break;
		case 30:
			action = normalActions[random.nextInt(normalActions.length)];
			break;

		case 140://Alien
			action = 94;
			break;

		case 130://lightning demon
			action = 93;
			break;

        case 150: {//robot
            action = robotActions[random.nextInt(robotActions.length)];
            break;
        }

		}

		return action;
	}

	@Override
	public void handleActionDown() {
		// Requires mContext to be an EffectActivity that contains tapTutorialImage; it hides the
		// tutorial on the first touch.
		ImageView tapTutorialImage = (ImageView) ((EffectActivity) super.mContext)
				.findViewById(R.id.tapTutorialImage);
		tapTutorialImage.clearAnimation();
		tapTutorialImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void handlePanGesture(MotionEvent event) {
		panGestureDetector.onTouchEvent(event);
	}

	@Override
	public void handleRevealActions() {
		// The flag is consumed before the thread starts, so a reveal is queued only once per
		// setEffect call that set it.
		if (shouldDoAction) {
			shouldDoAction = false;
			try {
				new Thread(new DelayedRevealActionRunnable()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void handleRotationGesture(MotionEvent event) {
		rotationGestureDetector.onTouchEvent(event);
	}

	@Override
	public void handleScaleGesture(MotionEvent event) {
		scaleGestureDetector.onTouchEvent(event);
	}

	static void doNothing() {
	}

	@Override
	protected void readEffectFile() {

		// Loads the stored effect and code and makes that code both the current value and the
		// didChangeEffect baseline, then applies it to the engine and sets the analytics strings.
		MonsterfyEffectFile effectFile = MonsterfyEffectFile
				.readEffectFile(this.imageDirPath + "/effect");
		this.effect = effectFile.effect;
		this.monster_effect = effectFile.monster_effect;
		this.monster_effect_org = this.monster_effect;

		GL2JNILib gl = this.engine.getGl();
		gl.applyMonsterfyEffect(monster_effect);

		AppController.contentType = getContentType(monster_effect);
		AppController.contentName = getContentName(monster_effect);
	}

	@Override
	public void postEdit() {
		// Only DEMON restarts its fire animation after editing.
		if (monster_effect == DEMON) {
			this.engine.getGl().demonFireStart();
		}
	}

	@Override
	public void postLoadingFace() {
		// The plain Handler uses the calling thread's looper. isProcessing stays true for 500 ms
		// after the face loads, while the effect-specific opening step is posted right away.
		new Handler().postDelayed(new ClearProcessingFlagRunnable(), 500L);
		handler.post(new ApplyEffectEventRunnable());
	}

	@Override
	public void prepareEditMode() {
		// The bite animation is stopped before the base class switches modes;
		// prepareToGoBackToScrollView does the same.
		this.engine.getGl().stopBiteAnimation();
		super.prepareEditMode();
	}

	@Override
	public void prepareToGoBackToScrollView() {
		this.engine.getGl().stopBiteAnimation();
		super.prepareToGoBackToScrollView();
	}

	@Override
	public void scrollToStore() {
	}

	@Override
	protected void saveEffect(Effect effect) {
		this.effect = effect;
		// Saves the given effect together with the current monster_effect, so the code must be set
		// before this runs for the file to hold it.
		MonsterfyEffectFile effectFile = new MonsterfyEffectFile(effect, this.monster_effect);

		effectFile.writeFile(this.imageDirPath + "/effect");
	}

	@Override
	public void onViewCreated() {
		showProgressBar();
	}

	@Override
	public void setEffect(Effect effect) {
		// A null effect only hides the progress bar. An effect whose mode equals the current code
		// returns before any sound or event is stopped.
		if (effect == null) {
			hideProgressBar();
		} else {

			final int effectMode = effect.getEffectMode(true);

			if (effectMode == monster_effect) {
				return;
			}

			SoundEffects.stopSound();

			final GL2JNILib gl = this.engine.getGl();
			this.engine.getGl().stopAllEvents();
			// EDIT (9999) switches to edit mode and leaves monster_effect and the category as they
			// were.
			if (effectMode == EDIT) {
				prepareEditMode();
			} else {
				AppController.monsterCategory = (effectMode / 10);
				// Arms handleRevealActions so the category's reveal sequence plays after this
				// change.
				shouldDoAction = true;
				monster_effect = (effectMode);
				showProgressBar();
				gl.applyMonsterfyEffect(monster_effect);
				gl.makeFatReq();
				isProcessing = true;
				shouldShowTapTutorial = false;
				
				// Runs after the current message on the handler. It starts the effect's opening
				// step, as ApplyEffectEventRunnable does, and sets the window to not receive
				// touches.
				handler.post(new Runnable() {
					@Override
					public void run() {
						MonsterfyModel.doNothing();
						if (GHOUL == effectMode)
							gl.startMonsterfyEvent(MONSTERFY_EVENT_ELECTROCUTE);
						else if (BRIDE == effectMode)
							MonsterfyModel.this.shouldShowTapTutorial = true;
						else if (MEDUSA == effectMode)
							gl.startMedusaStone();
						((EffectActivity) mContext).getWindow()
								.setFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					}
				});
				hideProgressBar();
				super.setEffect(effect);
				AppController.contentType = getContentType(effectMode);
				AppController.contentName = getContentName(effectMode);
				handler.post(new AnalyticsBundleRunnable());

			}
		}
	}

	@Override
	protected void setCurrentVideoParameters(int action) {
		// Every action starts at length 6000 with no delay. Only the listed actions override the
		// length; for example 73 gives 20000, and 60 keeps 6000.
		currentVideoLength = 6000;// default
		currentVideoDelay = 0;
		switch (action) {
		case 64: {
			currentVideoLength = 10000;
			break;
		}
		case 70: {
			currentVideoLength = 12500;
			currentVideoDelay = 0;
			break;
		}
		case 71: {
			currentVideoLength = 12500;
			currentVideoDelay = 0;
			break;
		}
		case 72: {
			currentVideoLength = 12500;
			currentVideoDelay = 0;
			break;
		}
		case 73: {
			currentVideoLength = 20000;
			currentVideoDelay = 0;
			break;
		}
		case 74: {
			currentVideoLength = 19500;
			currentVideoDelay = 0;
			break;
		}
		case 75: {
			currentVideoLength = 21700;
			currentVideoDelay = 0;
			break;
		}
		case 82: {
			currentVideoLength = 5800;
			currentVideoDelay = 0;
			break;
		}
		case 83: {
			currentVideoLength = 6500;
			currentVideoDelay = 0;
			break;
		}
		case 90: {
			currentVideoLength = 5000;
			currentVideoDelay = 0;
			break;
		}
		case 91: {
			currentVideoLength = 3500;
			currentVideoDelay = 0;
			break;
		}
		case 92: {
			currentVideoLength = 12000;
			currentVideoDelay = 0;
			break;
		}
		case 93:{
			currentVideoLength = 9000;
			currentVideoDelay = 0;
			break;
		}
		case 94:{
			currentVideoLength = 8500;
			currentVideoDelay = 0;
			break;
		}
		}
	}

	@Override
	public void setSelectedEffect() {
		effect.getEffectMode(true);
	}

	@Override
	public boolean updateThumbnailIfNeeded() {

		engine.getGl().updateThumbnail();
		saveEffect(effect);
		return true;
	}

	@Override
	public void updateEffectsHorizontalScrollView() {

	}

	@Override
	public void writeFiles() {
		// bitmap and face are assigned only by the image constructor in this class.
		writeFiles(bitmap, face);
	}

	/**
	 * Plays the reveal for the stored category; a category without a case here does nothing.
	 * Called through DelayedRevealActionRunnable, so every step here starts at least 1000 ms after
	 * handleRevealActions.
	 */
	final void runEffectAction() {

		final GL2JNILib gl = this.engine.getGl();
		switch (AppController.monsterCategory) {
		// Zombie codes reveal with action 60 after a further 1000 ms on a worker thread.
		case 0:
		case 1:
		case 2: {
			try {
				new Thread(new DelayedZombieRevealRunnable()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 10:

			// Werewolf plays action 34 now and action 20 about 4000 ms later.
			engine.getGl().makeAction(34);
			try {
				new Thread(new DelayedWerewolfRevealRunnable()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 20: {
			// Vampire plays action 19 and then action 20 1000 ms later on the handler. Medusa
			// (120) has no reveal here.
			gl.makeAction(19);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gl.makeAction(20);
				}
			}, 1000);
			break;
		}
		case 60:gl.makeAction(56);
				break;
		// Devil starts the tongue at 1000 ms and stops it at 3000 ms, so it shows for about 2000
		// ms.
		case 50:handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				gl.startDevilTongue();
			}
		}, 1000);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gl.stopDevilTongue();
				}
			}, 3000);
			break;
		}
	}

}
