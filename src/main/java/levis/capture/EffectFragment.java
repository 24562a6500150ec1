/*
 * Runs an effect-editing screen. onCreateView sizes the controls from the screen height, builds
 * the Model and hands it to the GLView. The Model comes either from an image path passed as the
 * "load_image" extra or from the captured face data in AppConfig. onActivityCreated fills the
 * horizontal strip with one tile per Effect from AppEffectFactory and locks the unpurchased ones.
 * Tapping a tile either starts a billing purchase or switches the model's effect. The two popup
 * menus route to onMenuItemClick, which asks the model for a snapshot or video, waits on a
 * background thread until it is ready, then shares the file or opens StorageActivity.
 */
package levis.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnobex.monster.AdStateListener;
import com.garnobex.monster.AppConfig;
import com.garnobex.monster.R;
import com.garnobex.monster.StorageActivity;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.my.widget.GLView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import levis.app.factory.AppEffectFactory;
import levis.app.factory.Effect;
import levis.app.factory.FreeEffectException;
import levis.app.purchase.IABSupport;
import levis.app.purchase.IABSupportCallback;
import levis.app.safari.AppModelFactory;
import levis.app.safari.Model;
import levis.app.storagemanager.DataManager;
import levis.app.utils.AppController;

/**
 * Serves as the click listener for every effect tile (onClick) and as the item listener for both
 * popup menus (onMenuItemClick).
 */
public class EffectFragment extends BaseFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{

	ImageButton applyButton;
	ImageButton shareButton;
	ImageView effectsView[];
	ImageView selectedView[];
	ImageView lockView[];
	FrameLayout mainFrame[];
	LinearLayout linearLayout;
	ImageView selected;
	ImageView tapView;
	GLView glView;
	/**
	 * Index in effects of the tile last tapped in onClick; unlockEffect uses it, not its argument,
	 * to choose which lock icons to hide.
	 */
	int currentIndex;
	ProgressBar progressBar;
	private Effect[] effects;
	boolean isBusy;
	boolean isLoading;
	/**
	 * Bound to the looper of the thread that constructs the fragment; background threads post
	 * their UI work through it.
	 */
	Handler mainHandler;
	String shareText;
	String shareSubject;
	AppConfig config;
	IABSupport billing;
	/**
	 * Blocks a second purchase from starting while one is in flight and makes
	 * onOptionsItemSelected consume items; resetPurchaseFlagLater clears it about 500 ms after
	 * purchase() returns.
	 */
	private boolean purchasePending;
	/**
	 * Path from the "load_image" extra; null means the model was built from the camera capture,
	 * and applyEdit writes the edited image back only when it is set.
	 */
	private String loadedImage = null;
	FrameLayout adContainer;
	private Effect selectedEffect;
	public View preview;
	public View contentView;
	public boolean isReady;
	public boolean launchShareMenu;
	private static final String TAG = EffectFragment.class.getSimpleName();
	private Model model;
	public EffectFragment() {
		currentIndex = 0;
		purchasePending = false;
		mainHandler = new Handler();
		isBusy = false;
		isReady = false;
		launchShareMenu = false;
		isLoading = false;
		config = AppConfig.getInstance();
	}

	Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_effects, container, false);
		billing = IABSupport.getInstance();
		applyButton = (ImageButton)rootView.findViewById(R.id.edit_apply_button);
		glView = (GLView)rootView.findViewById(R.id.glTestView);
		contentView = glView;

		preview = rootView.findViewById(R.id.preview);
		tapView = (ImageView)rootView.findViewById(R.id.tapTutorialImage);
		shareButton = (ImageButton)rootView.findViewById(R.id.shareButton);
		selected = (ImageView)rootView.findViewById(R.id.saved_file);
		linearLayout = (LinearLayout)rootView.findViewById(R.id.effect_linear);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressbarLoadFace);
		adContainer = (FrameLayout)rootView.findViewById(R.id.adbar);
		// Stays hidden until handler receives message 123 from the AdStateListener below.
		adContainer.setVisibility(View.GONE);
		// shows the ad bar once the ad listener reports a loaded banner
		handler = new Handler(new Handler.Callback() {@Override public boolean handleMessage(Message msg) {
				if (msg.what == 123) {
					adContainer.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		e_2 adView = new e_2(getActivity());
		adView.a(getResources().getString(R.string.banner_id));
		adView.a(d_2.g);
		adView.a(new AdStateListener(getActivity(), handler));
		adContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		adView.a(new c_2.a_2().a());
		// Sizes scale from a 1280-pixel-high reference with integer division: screenHeight 1920
		// gives 1920*120/1280 = 180 px for the apply button and 15 px margins.
		int buttonSize = ((config.screenHeight * 120) / 1280);
		FrameLayout.LayoutParams selectedButtonLayout = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.CENTER);

		selectedButtonLayout.topMargin = (((config.screenHeight) * 10) / 1280);
		selectedButtonLayout.bottomMargin = selectedButtonLayout.topMargin;
		applyButton.setLayoutParams(selectedButtonLayout);
		// Share and saved-file icons use 90/1280: at 1920 that is 135 px, with margins of
		// 1920*5/1280 = 7 after truncation.
		buttonSize = ((config.screenHeight * 90) / 1280);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.RIGHT);
		params.topMargin = (((config.screenHeight) * 5) / 1280);
		params.rightMargin = params.topMargin;
		shareButton.setLayoutParams(params);
		params = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.LEFT);
		params.topMargin = (((config.screenHeight) * 5) / 1280);
		params.leftMargin = params.topMargin;
		selected.setLayoutParams(params);
		buttonSize = ((config.screenHeight * 100) / 1280);
		params = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.CENTER);
		progressBar.setLayoutParams(params);
		int v = ((config.screenHeight) * 10) / 1280;
		linearLayout.setPadding(0, v, 0, v);
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyEdit();
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The thread only posts ShowActionsMenuTask to mainHandler, so the menu itself is
				// built on the main thread.
				new ActionsMenuThread().start();
			}
		});
		selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Its item clicks are delivered to onMenuItemClick.
				PopupMenu popupMenu = new PopupMenu(getActivity(), selected);
				popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
					@Override
					public void onDismiss(PopupMenu menu) {
					}
				});
				popupMenu.setOnMenuItemClickListener(EffectFragment.this);
				//inflating menu from xml resource
				popupMenu.getMenuInflater().inflate(R.menu.save_actions, popupMenu.getMenu());

				// force the popup menu to show its item icons
				try {
					// Reaches the popup's private mPopup helper by reflection and calls
					// setForceShowIcon(true); if the field or method is absent the exception is
					// printed and the menu still shows, only without icons.
					Field field = Class.forName(popupMenu.getClass().getName()).getDeclaredField("mPopup");
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				popupMenu.show();
			}
		});

		prepareView(glView);
		// Class of the effect to preselect; stays null when neither the loaded model nor the
		// default_effect resource names one.
		Class<? extends Effect> clazz = null;
		try {
			// Loaded-image path: the file is copied into the working directory and the model is
			// built from that directory, so edits touch the copy rather than the original.
			if (getActivity().getIntent().getExtras()!=null && getActivity().getIntent().getExtras().containsKey("load_image")) {
				loadedImage = getActivity().getIntent().getExtras().getString("load_image");
				DataManager.copyToWorkingImage(loadedImage);
				model = AppModelFactory.createModel(getActivity(), DataManager.getWorkingImageDir());
				if (model.getEffect() != null) {
					clazz = model.getEffect().getClass();
				}
				model.shouldLaunchShareMenu = launchShareMenu;
			} else {
				// Camera path: the preselection comes from a fully qualified class name in a
				// string resource, and an empty value means no preselection.
				String savedEffect = getResources().getString(R.string.default_effect);
				if (!savedEffect.equals("")) {
					clazz = (Class<? extends Effect>) Class.forName(savedEffect);
				}
			}

			effects = AppEffectFactory.getEffects();
			selectedEffect = null;
			if (clazz != null) {
				// Matches by exact class and keeps the first match; with no match selectedEffect
				// stays null and the model is created without an effect.
				for (int i = 0; i < effects.length; i++) {
					if (effects[i].getClass().equals(clazz)) {
						selectedEffect = effects[i];
						break;
					}
				}

			}
			// Builds the model from the bitmap and face vectors that AppConfig holds from the
			// capture step.
			if (loadedImage == null) { //load via camera
				model = AppModelFactory.createModelForFace(getActivity(), DataManager.getWorkingImageDir(), config.capturedBitmap, config.faceState.getFaceVectors(),
						selectedEffect, config.faceState.getDetected());
			}
			glView.setModel(model);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "An error occurred setting up the animation effect", Toast.LENGTH_LONG).show();
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Null when setup in onCreateView failed.
		if (model != null) {
			model.onViewCreated();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (purchasePending)
			return true;
		return false;
	}

	private boolean exitPending = false;
	/**
	 * Returns false only when detached. In edit mode, a press cancels the edit and stays. A second
	 * press within 2000 ms of the first finishes the activity with RESULT_OK and a fade. Any other
	 * press arms exitPending and shows a toast.
	 */
	public boolean handleBackPressed() {
		Activity activity = getActivity();
		if (activity == null) {
			return false;
		}
		if (activity.findViewById(R.id.edit_control_view) != null && activity.findViewById(R.id.edit_control_view).getVisibility() == View.VISIBLE) {
			model.getEngine().getGl().cancelEditResult();
			model.exitEditMode();
			return true;
		}
		if (exitPending) {
			model.didChangeEffect();
			model.prepareToGoBackToScrollView();
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			return true;
		}
		exitPending = true;
		Toast.makeText(activity, "Tap again to exit", Toast.LENGTH_SHORT).show();
		// This Handler binds to the thread handling the back press and disarms the double-tap
		// window after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				exitPending = false;
			}
		}, 2000);
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareView(preview);
		int buttonSize;
		if (effects != null) {
			mainFrame = new FrameLayout[effects.length];
			effectsView = new ImageView[effects.length];
			selectedView = new ImageView[effects.length];
			lockView = new ImageView[effects.length];
			FrameLayout.LayoutParams frameParams;
			// Tiles scale from a 720-pixel-wide reference: screenWidth 1080 gives 1080*120/720 =
			// 180 px tiles and 1080*7/720 = 10 px side margins.
			buttonSize = ((config.screenWidth * 120) / 720);
			for (int i = 0; i < effects.length; i++) {
				View element = getActivity().getLayoutInflater().inflate(R.layout.image_list_item, null);
				mainFrame[i] = (FrameLayout) element.findViewById(R.id.main_frame);
				effectsView[i] = (ImageView) element.findViewById(R.id.image);
				selectedView[i] = (ImageView) element.findViewById(R.id.selected);
				lockView[i] = (ImageView) element.findViewById(R.id.lock);
				frameParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.CENTER);
				frameParams.leftMargin = ((config.screenWidth * 7) / 720);
				frameParams.rightMargin = frameParams.leftMargin;
				mainFrame[i].setLayoutParams((frameParams));
				effectsView[i].setImageResource(effects[i].getImageResource());
				((TextView) element.findViewById(R.id.name)).setText(effects[i].getClass().getSimpleName());
				selectedView[i].setImageResource(0);
				// A lock shows only for a paid effect when not everything is unlocked and its SKU
				// is unpurchased; if getSKU throws FreeEffectException the inflated visibility is
				// left as is.
				if (effects[i].isFree()) {
					lockView[i].setVisibility(View.GONE);
				} else {
					if (AppController.isAllUnlocked()) {
						lockView[i].setVisibility(View.GONE);
					} else {
						try {
							if (AppController.isPurchased(effects[i].getSKU())) {
								lockView[i].setVisibility(View.GONE);
							} else {
								lockView[i].setVisibility(View.VISIBLE);
							}
						} catch (FreeEffectException e) {
							e.printStackTrace();
						}
					}
				}
				// The last tile is special. It never shows a lock and is hidden once everything is
				// unlocked. Buying it makes unlockEffect hide every lock.
				if (i == (effects.length - 1)) {
					lockView[i].setVisibility(View.GONE);
				}
				effectsView[i].setOnClickListener(this);
				linearLayout.addView(element);
			}
			// Marks tile 1 as selected at start, so at least two effects must exist.
			selectedView[1].setImageResource(R.drawable.effect_selected);
			if (AppController.isAllUnlocked()) {
				mainFrame[effects.length - 1].setVisibility(View.GONE);
			}
			model.updateEffectsHorizontalScrollView();

			model.setSelectedEffect();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 goes to the billing helper; super sees it only when the helper
		// declines it, and other codes are ignored.
		if (requestCode == 10001) {
			if (IABSupport.getInstance() != null) {
				if (!IABSupport.getInstance().
						handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
			return;
		}
	}

	/**
	 * Records the SKU as true in the shared preferences, using commit so the write finishes before
	 * the icons change.
	 */
	public void unlockEffect(Effect effect) {
		String sku ="";
		try {
			sku = effect.getSKU();
		} catch (FreeEffectException e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = AppController.getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(sku, true);
		editor.commit();

		if(currentIndex == effects.length - 1) {
			mainFrame[currentIndex].setVisibility(View.GONE);
			for (int i = 0; i < effects.length; i++) {
				lockView[i].setVisibility(View.GONE);
			}
		} else {
			lockView[currentIndex].setVisibility(View.GONE);
		}
	}

	/**
	 * Sleeps 500 ms off the main thread, then posts ClearPurchaseFlagTask so purchasePending is
	 * written on mainHandler's thread.
	 */
	final class ResetPurchaseFlagTask implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(500);
				mainHandler.post(new ClearPurchaseFlagTask());
			} catch (Exception e) {

			}
		}

		final class ClearPurchaseFlagTask implements Runnable {

			@Override
			public void run() {
				purchasePending = false;
			}
		}

	}

	/**
	 * Called from the finally block in onClick, so the flag clears whether purchase() returned or
	 * threw.
	 */
	private void resetPurchaseFlagLater() {
		Thread t = new Thread(new ResetPurchaseFlagTask());
		t.start();
	}

	// applies the edit result, or cancels edit mode if not enough was edited
	public final void applyEdit() {
		// When enough was edited, the feature points are saved and the GL result applied. For a
		// loaded image, the working copy is also written back over the original file.
		if (model.didEditEnough()) {
			model.showProgressBar();
			model.saveFeaturePoints();
			model.getEngine().getGl().applyEditResult();
			if (loadedImage != null) {
				DataManager.copyWorkingImageTo(new File(loadedImage));
				model.didEdit = true;
			}
			model.shouldExitEditMode = true;
			model.hideProgressBar();
		} else {
			model.exitEditMode();
			model.getEngine().getGl().cancelEditResult();
			// Clears FLAG_NOT_TOUCHABLE so the window accepts touches again after the cancel.
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
	String currentFileName = "";
	enum ShareType {PHOTO,VIDEO,GIF}
	public void shareMedia(final ShareType type){
		final Activity activity = getActivity();
		if(activity != null) {
			final String mime;
			switch (type) {
				case PHOTO:
					mime = "image/*";
					currentFileName = model.currentJpegName;
					break;

				case VIDEO:
					mime = "video/*";
					currentFileName = model.currentVideoName;
					break;

				case GIF:
					mime = "image/gif";
					// The GIF name is derived from the video name: "clip.mp4" becomes "clip.gif",
					// and String.replace changes every "mp4" in the name.
					currentFileName = model.currentVideoName.replace("mp4", "gif");
					break;

				default:
					mime = "";
			}
			// Written before runOnUiThread, and the runnable reads the fields later, so a second
			// call before it runs replaces both.
			shareUri = Uri.parse("file://" + DataManager.getMonsterLandDir() + "/" + currentFileName);


			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType(mime);
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
					shareText = "Scare your friends with horror pics, gif and video.\n"
							+ "Download from here:\n"
							+ "https://play.google.com/store/apps/details?id=com.garnobex.monster";
					shareSubject = "Monster Land";
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

					startActivity(Intent.createChooser(shareIntent, "Share via..."));
					try {
						// Before KITKAT a MEDIA_MOUNTED broadcast for the Pictures directory
						// triggers the rescan; from KITKAT on only the shared file is scanned.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							getActivity().sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_MOUNTED,
									Uri.parse("file://"
											+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
						} else {
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri contentUri = Uri.fromFile(new File(DataManager.getMonsterLandDir() + "/" + currentFileName));
							mediaScanIntent.setData(contentUri);
							getActivity().sendBroadcast(mediaScanIntent);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	public void onFaceLoaded() {
		hideProgressBar();
	}

	public void onPropGestureStart() {
	}

	public void onPropGestureChange() {
	}

	public void showProgressBar(){
		// progressBar is null until onCreateView has run, so the check covers calls that come
		// earlier.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar(){
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	Intent shareIntent;
	Uri shareUri;

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// Requests a snapshot, then a background thread polls every 50 ms until the model has
			// it before saving and sharing.
			case R.id.action_save:
				model.takeSnapshotForShare();
				Thread saveSnapThread = new Thread() {
					@Override
					public void run() {
						while(!model.hasTakenSnapshot()){
							try{Thread.sleep(50);}
							catch (Exception e){}
						}
						saveSnapshotToGallery();
						shareMedia(ShareType.PHOTO);
					}
				};
				saveSnapThread.start();
				return true;

			case R.id.action_share_video:
				// Clearing isExportingGif makes saveVideo produce a video with a randomly chosen
				// action.
				model.isExportingGif = false;
				model.currentVideoAction = model.getRandomVideoAction();
				model.saveVideo();
				Thread saveVidThread = new Thread() {
					@Override
					public void run() {
						try {
							// Waits at least one second so saving can start, then polls
							// isSavingVideo every second; an interruption ends the wait and shares
							// anyway.
							Thread.sleep(1000);
							while (model.isSavingVideo) {
								Thread.sleep(1000);
							}
						} catch (Exception e) {
						}
						// shareMedia is posted to the main thread once the save is done.
						mainHandler.post(new ShareVideoTask());
					}

					final class ShareVideoTask implements Runnable {

						@Override
						public void run() {
							shareMedia(ShareType.VIDEO);
						}
					}
				};
				saveVidThread.start();
				return true;

			case R.id.action_share_gif:
				// Same flow as the video case, but with isExportingGif set, so shareMedia(GIF)
				// looks for the .gif name.
				model.isExportingGif = true;
				model.currentVideoAction = model.getRandomVideoAction();
				model.saveVideo();
				Thread saveGifThread = new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
								while (model.isSavingVideo) {
									Thread.sleep(1000);
								}
							} catch (Exception e) {
							}
							mainHandler.post(new ShareGifTask());
						}

						final class ShareGifTask implements Runnable {

							@Override
							public void run() {
								shareMedia(ShareType.GIF);
							}
						}
				};
				saveGifThread.start();
				return true;

			// Same snapshot wait as action_save, but opens StorageActivity instead of sharing.
			case R.id.action_save1:
				model.takeSnapshotForShare();
				Thread saveSnapThread1 = new Thread() {
					@Override
					public void run() {
						while(!model.hasTakenSnapshot()){
							try{Thread.sleep(50);}
							catch (Exception e){}
						}
						saveSnapshotToGallery();
						startActivity(new Intent(getActivity(), StorageActivity.class));
					}
				};
				saveSnapThread1.start();
				return true;

			// Saves a video the same way as action_share_video, then opens StorageActivity instead
			// of sharing.
			case R.id.action_share_video1:
				model.isExportingGif = false;
				model.currentVideoAction = model.getRandomVideoAction();
				model.saveVideo();
				Thread saveVidThread1 = new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);

							while (model.isSavingVideo) {
								Thread.sleep(1000);
							}
						} catch (Exception e) {
						}
						mainHandler.post(new OpenStorageVideoTask());
					}

					final class OpenStorageVideoTask implements Runnable {

						@Override
						public void run() {
							startActivity(new Intent(getActivity(), StorageActivity.class));
						}
					}
				};
				saveVidThread1.start();
				return true;

			// GIF variant of the previous case.
			case R.id.action_share_gif1:
				model.isExportingGif = true;
				model.currentVideoAction = model.getRandomVideoAction();
				model.saveVideo();
				Thread saveGifThread1 = new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							while (model.isSavingVideo) {
								Thread.sleep(1000);
							}
						} catch (Exception e) {
						}
						mainHandler.post(new OpenStorageGifTask());
					}

					final class OpenStorageGifTask implements Runnable {

						@Override
						public void run() {
							startActivity(new Intent(getActivity(), StorageActivity.class));
						}
					}
				};
				saveGifThread1.start();
				return true;

			default:
				break;
		}

		return false;
	}

	/**
	 * Started by the share button; anchors a popup built from R.menu.actions to it and uses the
	 * same reflection to force icons.
	 */
	final class ActionsMenuThread extends Thread {
		@Override
		public void run() {
			mainHandler.post(new ShowActionsMenuTask());
		}

		final class ShowActionsMenuTask implements Runnable {

			@Override
			public void run() {

				PopupMenu popupMenu = new PopupMenu(getActivity(), shareButton);
				popupMenu.setOnDismissListener(new ActionsMenuDismissListener());
				popupMenu.setOnMenuItemClickListener(EffectFragment.this);
				//inflating menu from xml resource
				popupMenu.getMenuInflater().inflate(R.menu.actions, popupMenu.getMenu());

				// force the popup menu to show its item icons
				try {
					Field field = Class.forName(popupMenu.getClass().getName()).getDeclaredField("mPopup");
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				popupMenu.show();
			}

			final class ActionsMenuDismissListener implements PopupMenu.OnDismissListener {
				@Override
				public void onDismiss(PopupMenu menu) {
				}
			}
		}

	}

	final void saveSnapshotToGallery() {
		model.saveImageToGallery();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the model's snapshot so the next save waits for a fresh one; model is null if
		// setup failed.
		if (model != null) {
			model.resetSnapshot();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Both are 0 until glView has been laid out.
	 */
	public int getPreviewWidth(){
		return glView.getWidth();
	}
	public int getPreviewHeight(){
		return glView.getHeight();
	}

	@Override
	public void onClick(View view) {
		// Finds the tapped tile. A locked paid effect starts a purchase and returns without
		// changing the selection. Any other tile becomes the model's effect.
		for (int i = 0; i < effects.length; i++) {
			if (view == effectsView[i]) {
				currentIndex = i;
				if (effects[i].isFree()) {
				} else {
					if (AppController.isAllUnlocked()) {
						lockView[i].setVisibility(View.GONE);
					} else {
						try {
							if (!AppController.isPurchased(effects[i].getSKU())) {
								Effect effect = effects[i];
								// A tap during a pending purchase is dropped.
								if (purchasePending) {
									return;
								}
								purchasePending = true;
								try {
									billing.purchase(getActivity(), effect, new IABSupportCallback() {
										@Override
										public void onPurchaseSuccess() {

											Toast.makeText(getActivity(), "Thank you, Enjoy the app!", Toast.LENGTH_LONG).show();
											// The callbacks keep the effect captured at tap time,
											// but unlockEffect hides locks by currentIndex.
											unlockEffect(effect);

										}

										@Override
										public void onPurchaseError() {
											// The error callback unlocks the effect just as
											// success does.
											Toast.makeText(getActivity(), "You've already purchased this Monster Effect. Now its free for you. Enjoy!", Toast.LENGTH_LONG).show();
											unlockEffect(effect);
										}

									});
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									resetPurchaseFlagLater();
								}
								return;
							} else {
								lockView[i].setVisibility(View.GONE);
							}
						} catch (FreeEffectException e) {
							e.printStackTrace();
						}
					}
				}
				selectedEffect = effects[i];
				model.setEffect(effects[i]);
				// Reuses onResume so the model's snapshot is reset after the effect changes.
				onResume();
				// Tapping the first or last tile leaves the marker alone; any other tile clears
				// markers 1 to length-2 and marks itself.
				if (i == 0 || i == (effects.length - 1)) {
				} else {
					for (int j = 1; j < effects.length - 1; j++) {
						selectedView[j].setImageResource(0);
					}

					selectedView[i].setImageResource(R.drawable.effect_selected);
				}
			}
		}
	}
}
