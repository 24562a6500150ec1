/*
 * Turns a numeric sound cue plus the shared AppController.monsterCategory into a raw audio
 * resource and plays it, and also keeps one class-wide MediaPlayer for playing raw resources
 * directly. makeSound runs two switch passes over the category. The first pass gives thirteen
 * categories a common set of zombify_ sounds for cues 11 and 73 to 88. The second pass applies
 * per-category cues that override that result, and each category's default branch picks a fallback
 * only when nothing has been chosen yet. A non-zero result goes to the superclass's static
 * four-argument playSound, while the instance playSound and stopLaunchSound share the static
 * mediaPlayer field.
 */
package ly.appt.monsterfy;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garnobex.monster.R;

import java.io.IOException;

import levis.app.utils.AppController;
import levis.app.utils.LevisApplication;

import ly.appt.SoundEffects;

/**
 * Two routes to playback live side by side here. makeSound plays through the superclass's static
 * method. The instance methods go through this class's own static mediaPlayer, so a stop call here
 * acts only on sounds started by the instance playSound.
 */
public class MonsterfySoundEffects extends SoundEffects {
    /**
     * soundId is a cue number whose meaning depends on the current category, so one cue can name
     * different files. For example, cue 40 gives exp_morpha22050m in category 20,
     * frankify_creation_thunder in categories 30, 80 and 90, and monsterify_ghost_puke00 in
     * category 40. The category is read from AppController at call time, so it must be set before
     * a cue is requested. isLoop is passed through unchanged.
     */
    public static void makeSound(int soundId, boolean isLoop) {
        // Android resource ids are non-zero, so 0 marks "no resource chosen yet". Both passes,
        // every default branch and the final play check test against this marker.
        int audioResId = 0;

        // First pass: every category in this group shares the zombify_ mapping for cue 11 and cues
        // 73 to 88. Any other cue leaves audioResId at 0 here. Categories 10, 20, 100, 120 and 150
        // are not in this group and always enter the second pass with 0.
        switch (AppController.monsterCategory) {
            case 0:
            case 1:
            case 2:
            case 30:
            case 40:
            case 50:
            case 60:
            case 70:
            case 80:
            case 90:
            case 110:
            case 130:
            case 140:
                switch (soundId) {
                    case 11:
                        audioResId = R.raw.zombify_forehead;
                        break;
                    case 73:
                        audioResId = R.raw.zombify_meat;
                        break;
                    case 74:
                        audioResId = R.raw.zombify_teeth;
                        break;
                    case 75:
                        audioResId = R.raw.zombify_tongue;
                        break;
                    case 76:
                        audioResId = R.raw.zombify_fangin;
                        break;
                    case 77:
                        audioResId = R.raw.zombify_reveala;
                        break;
                    case 78:
                        audioResId = R.raw.zombify_revealb;
                        break;
                    case 79:
                        audioResId = R.raw.zombify_revealc;
                        break;
                    case 80:
                        audioResId = R.raw.zombify_reveald;
                        break;
                    case 81:
                        audioResId = R.raw.zombify_frenzya;
                        break;
                    case 82:
                        audioResId = R.raw.zombify_idle;
                        break;
                    case 83:
                        audioResId = R.raw.zombify_teethb;
                        break;
                    case 84:
                        audioResId = R.raw.zombify_teethc;
                        break;
                    case 85:
                        audioResId = R.raw.zombify_teethd;
                        break;
                    case 86:
                        audioResId = R.raw.zombify_teethe;
                        break;
                    case 87:
                        audioResId = R.raw.zombify_teethf;
                        break;
                    case 88:
                        audioResId = R.raw.zombify_teethg;
                        break;
                }
        }

        // Second pass: explicit cases here overwrite whatever the first pass chose, while default
        // branches fill in a fallback only when audioResId is still 0. For example, category 60
        // with cue 75 first gets zombify_tongue, then case 75 below replaces it with
        // puppet_eating_finger. Category 70 has no case here, so it keeps only first-pass sounds.
        switch (AppController.monsterCategory) {
            case 0:
            case 1:
            case 2:
                // Example: category 1 with cue 74 gets zombify_teeth in the first pass, finds no
                // case here, and the default keeps it. Cue 12 matches neither pass, so the default
                // sets zombify_fire_firea.
                switch (soundId) {
                    case 34:
                        audioResId = R.raw.zombify_fire_firea;
                        break;
                    case 35:
                        audioResId = R.raw.zombify_fire_fireb;
                        break;
                    case 36:
                        audioResId = R.raw.zombify_fire_firec;
                        break;
                    case 37:
                        audioResId = R.raw.zombify_fire_burn;
                        break;
                    case 38:
                        audioResId = R.raw.zombify_fire_breaka;
                        break;
                    case 39:
                        audioResId = R.raw.zombify_fire_breakb;
                        break;
                    case 40:
                        audioResId = R.raw.zombify_fire_breakc;
                        break;
                    case 41:
                        audioResId = R.raw.zombify_fire_breakd;
                        break;
                    case 42:
                        audioResId = R.raw.zombify_fire_exp;
                        break;
                    case 43:
                        audioResId = R.raw.zombify_piranha_water_in;
                        break;
                    case 44:
                        audioResId = R.raw.zombify_piranha_bitea;
                        break;
                    case 45:
                        audioResId = R.raw.zombify_piranha_biteb;
                        break;
                    case 46:
                        audioResId = R.raw.zombify_piranha_througha;
                        break;
                    case 47:
                        audioResId = R.raw.zombify_piranha_throughb;
                        break;
                    case 48:
                        audioResId = R.raw.zombify_piranha_bite_all;
                        break;
                    case 49:
                        audioResId = R.raw.zombify_piranha_water_out;
                        break;
                    case 56:
                        audioResId = R.raw.zombify_piranha_water_loop;
                        break;
                    case 89:
                        audioResId = R.raw.zombify_gunshot_gun;
                        break;
                    case 90:
                        audioResId = R.raw.zombify_gunshot_exp;
                        break;
                    case 91:
                        audioResId = R.raw.zombify_gunshot_shotgun;
                        break;
                    case 92:
                        audioResId = R.raw.zombify_gunshot_shotgunexp;
                        break;
                    case 93:
                        audioResId = R.raw.zombify_gunshot_machinegun;
                        break;
                    case 94:
                        audioResId = R.raw.zombify_gunshot_machinegun2;
                        break;
                    case 95:
                        audioResId = R.raw.zombify_gunshot_machinegunexp;
                        break;
                    case 96:
                        audioResId = R.raw.zombify_gunshot_cartridge;

                        break;
                    case 97:
                        audioResId = R.raw.zombify_gunshot_cartridge2;
                        break;
                    // Reached for cues not listed in this block. The zero test preserves a
                    // first-pass choice, so the fallback replaces only cues that neither pass
                    // knows.
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.zombify_fire_firea;
                        }
                }
                break;
            // Category 10 is outside the first-pass group, so audioResId is still 0 here and the
            // default applies to every unlisted cue. For example, cue 74 plays forehead22050m in
            // this category instead of a zombify_ sound.
            case 10:
                switch (soundId) {
                    case 11:
                        audioResId = R.raw.forehead22050m;
                        break;
                    case 14:
                        audioResId = R.raw.wolf_reveala22050m;
                        break;
                    case 17:
                        audioResId = R.raw.wolf_revealb22050m;
                        break;
                    case 18:
                        audioResId = R.raw.wolf_revealc22050m;
                        break;
                    case 19:
                        audioResId = R.raw.wolf_reveald22050m;
                        break;
                    case 24:
                        audioResId = R.raw.idol_loop22050m;
                        break;

                    case 49:
                        audioResId = R.raw.wolf_growla22050m;
                        break;
                    case 50:
                        audioResId = R.raw.wolf_growlb22050m;
                        break;
                    case 51:
                        audioResId = R.raw.wolf_growlc22050m;
                        break;

                    case 52:
                        audioResId = R.raw.wolf_fullmoon_start;
                        break;

                    case 53:
                        audioResId = R.raw.wolf_crack01;
                        break;

                    case 54:
                        audioResId = R.raw.wolf_crack02;
                        break;

                    case 55:
                        audioResId = R.raw.wolf_crack03;
                        break;

                    case 56:
                        audioResId = R.raw.wolf_breath;
                        break;

                    case 57:
                        audioResId = R.raw.wolf_yelp22050m;
                        break;

                    case 58:
                        audioResId = R.raw.wolf_fullmoon_loop;
                        break;

                    case 59:
                        audioResId = R.raw.wolf_fullmoon_end;
                        break;

                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.forehead22050m;
                        }
                }
                break;
            // Category 20 also starts at 0. Cues 27 to 39 have no case, so cue 30 plays
            // reveala22050m through the default.
            case 20:
                switch (soundId) {
                    case 11:
                        audioResId = R.raw.forehead22050m;
                        break;
                    case 14:
                        audioResId = R.raw.reveala22050m;
                        break;
                    case 15:
                        audioResId = R.raw.tongue22050m;
                        break;
                    case 16:
                        audioResId = R.raw.flick_open22050m;
                        break;
                    case 17:
                        audioResId = R.raw.revealb22050m;
                        break;
                    case 18:
                        audioResId = R.raw.growla22050m;
                        break;
                    case 19:
                        audioResId = R.raw.growlb22050m;
                        break;
                    case 20:
                        audioResId = R.raw.flick_close22050m;
                        break;
                    case 21:
                        audioResId = R.raw.burn22050m;
                        break;
                    case 22:
                        audioResId = R.raw.rebirth22050m;
                        break;
                    case 23:
                        audioResId = R.raw.burnb22050m;
                        break;
                    case 24:
                        audioResId = R.raw.idol_loop22050m;
                        break;
                    case 25:
                        audioResId = R.raw.black_smokea22050m;
                        break;
                    case 26:
                        audioResId = R.raw.black_smokeb22050m;
                        break;
                    case 40:
                        audioResId = R.raw.exp_morpha22050m;
                        break;
                    case 41:
                        audioResId = R.raw.exp_morphb22050m;
                        break;
                    case 42:
                        audioResId = R.raw.exp_morphc22050m;
                        break;
                    case 43:
                        audioResId = R.raw.exp_explosion22050m;
                        break;
                    case 44:
                        audioResId = R.raw.exp_goodrop22050m;
                        break;
                    case 45:
                        audioResId = R.raw.silver_cross_burn;
                        break;
                    case 46:
                        audioResId = R.raw.holy_water_burn;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.reveala22050m;
                        }
                }
                break;
            // One mapping serves categories 30, 80 and 90, all of which also received first-pass
            // sounds. Cue 80 in this group keeps zombify_reveald from the first pass, because the
            // default leaves a non-zero value alone. An unknown cue such as 12 falls back to
            // zombify_electrocution_bolta.
            case 30:
            case 80:
            case 90:
                switch (soundId) {
                    case 30:
                        audioResId = R.raw.zombify_electrocution_bolta;
                        break;
                    case 31:
                        audioResId = R.raw.zombify_electrocution_boltb;
                        break;
                    case 32:
                        audioResId = R.raw.zombify_electrocution_boltc;
                        break;
                    case 40:
                        audioResId = R.raw.frankify_creation_thunder;
                        break;
                    case 41:
                        audioResId = R.raw.frankify_creation_thunder_loop;
                        break;

                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.zombify_electrocution_bolta;
                        }
                }
                break;
            // Cues 40 to 47 map in order to puke00 through puke07. Any first-pass cue, such as 82,
            // keeps its zombify_ sound, and every other cue falls back to puke00.
            case 40:
                switch (soundId) {
                    case 40:
                        audioResId = R.raw.monsterify_ghost_puke00;
                        break;
                    case 41:
                        audioResId = R.raw.monsterify_ghost_puke01;
                        break;
                    case 42:
                        audioResId = R.raw.monsterify_ghost_puke02;
                        break;
                    case 43:
                        audioResId = R.raw.monsterify_ghost_puke03;
                        break;
                    case 44:
                        audioResId = R.raw.monsterify_ghost_puke04;
                        break;
                    case 45:
                        audioResId = R.raw.monsterify_ghost_puke05;
                        break;
                    case 46:
                        audioResId = R.raw.monsterify_ghost_puke06;
                        break;
                    case 47:
                        audioResId = R.raw.monsterify_ghost_puke07;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.monsterify_ghost_puke00;
                        }
                }
                break;
            // Same layout as category 40: cues 40 to 47 map in order to tongue00 through tongue07.
            // First-pass cues survive, and every other cue falls back to tongue00.
            case 50:
                switch (soundId) {
                    case 40:
                        audioResId = R.raw.monsterify_devil_tongue00;
                        break;
                    case 41:
                        audioResId = R.raw.monsterify_devil_tongue01;
                        break;
                    case 42:
                        audioResId = R.raw.monsterify_devil_tongue02;
                        break;
                    case 43:
                        audioResId = R.raw.monsterify_devil_tongue03;
                        break;
                    case 44:
                        audioResId = R.raw.monsterify_devil_tongue04;
                        break;
                    case 45:
                        audioResId = R.raw.monsterify_devil_tongue05;
                        break;
                    case 46:
                        audioResId = R.raw.monsterify_devil_tongue06;
                        break;
                    case 47:
                        audioResId = R.raw.monsterify_devil_tongue07;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.monsterify_devil_tongue00;
                        }
                }
                break;
            // Cue 75 is this category's one overlap with the first pass, and the explicit case
            // wins over zombify_tongue. Cues 100 to 104 select snowball files a to e, and other
            // non-first-pass cues fall back to puppet_eating_finger.
            case 60:
                switch (soundId) {
                    case 75:
                        audioResId = R.raw.puppet_eating_finger;
                        break;

                    case 100:
                        audioResId = R.raw.santify_snowball_balla;
                        break;
                    case 101:
                        audioResId = R.raw.santify_snowball_ballb;
                        break;
                    case 102:
                        audioResId = R.raw.santify_snowball_ballc;
                        break;
                    case 103:
                        audioResId = R.raw.santify_snowball_balld;
                        break;
                    case 104:
                        audioResId = R.raw.santify_snowball_balle;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.puppet_eating_finger;
                        }
                }
                break;
            // Category 100 gets no first-pass sounds, so every cue other than 48 and 49 resolves
            // to monsterify_joker_laugh01.
            case 100:
                switch (soundId) {
                    case 48:
                        audioResId = R.raw.monsterify_joker_laugh01;
                        break;
                    case 49:
                        audioResId = R.raw.monsterify_joker_laugh02;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.monsterify_joker_laugh01;
                        }

                }
                break;

            // Only cues 34 to 36 are overridden here. First-pass cues such as 11 keep their
            // zombify_ sounds, and all other cues use zombify_fire_firea.
            case 110:
                switch (soundId) {
                    case 34:
                        audioResId = R.raw.zombify_fire_firea;
                        break;
                    case 35:
                        audioResId = R.raw.zombify_fire_fireb;
                        break;
                    case 36:
                        audioResId = R.raw.zombify_fire_firec;
                        break;

                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.zombify_fire_firea;
                        }
                }
                break;
            // Category 120 starts with no first-pass sound. It reuses category 20's files for cues
            // 11, 14 to 20 and 24, and the same fire-break files that categories 0 to 2 use for
            // cues 38 to 42.
            case 120:
                switch (soundId) {
                    case 11:
                        audioResId = R.raw.forehead22050m;
                        break;
                    case 14:
                        audioResId = R.raw.reveala22050m;
                        break;
                    case 15:
                        audioResId = R.raw.tongue22050m;
                        break;
                    case 16:
                        audioResId = R.raw.flick_open22050m;
                        break;
                    case 17:
                        audioResId = R.raw.revealb22050m;
                        break;
                    case 18:
                        audioResId = R.raw.growla22050m;
                        break;
                    case 19:
                        audioResId = R.raw.growlb22050m;
                        break;
                    case 20:
                        audioResId = R.raw.flick_close22050m;
                        break;
                    case 24:
                        audioResId = R.raw.idol_loop22050m;
                        break;
                    case 38:
                        audioResId = R.raw.zombify_fire_breaka;
                        break;
                    case 39:
                        audioResId = R.raw.zombify_fire_breakb;
                        break;
                    case 40:
                        audioResId = R.raw.zombify_fire_breakc;
                        break;
                    case 41:
                        audioResId = R.raw.zombify_fire_breakd;
                        break;
                    case 42:
                        audioResId = R.raw.zombify_fire_exp;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.forehead22050m;
                        }
                }
                break;
            // Cue 41 gives the same looping thunder file as cue 41 in categories 30, 80 and 90.
            // Unlisted cues outside the first-pass list also get that file.
            case 130:
                switch (soundId) {
                    case 41:
                        audioResId = R.raw.frankify_creation_thunder_loop;
                        break;
                    case 42:
                        audioResId = R.raw.monsterify_lighting_bolt_loop;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.frankify_creation_thunder_loop;
                        }
                }
                break;
            // Only cues 43 and 44 are category-specific. First-pass cues keep their zombify_
            // sounds, and the rest fall back to monsterify_alien_noise00.
            case 140:
                switch (soundId) {
                    case 43:
                        audioResId = R.raw.monsterify_alien_noise00;
                        break;
                    case 44:
                        audioResId = R.raw.monsterify_alien_noise01;
                        break;
                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.monsterify_alien_noise00;
                        }
                }
                break;

            // Category 150 has its own robotify_ set. It reuses the first-pass cue numbers 11 and
            // 73 to 88 and adds 46, 89 and 93 to 95. Because the category is outside the first
            // pass, every unlisted cue falls back to robotify_forehead.
            case 150:
                switch (soundId) {
                    case 46:
                        audioResId = R.raw.robotify_battle_bg;
                        break;
                    case 11:
                        audioResId = R.raw.robotify_forehead;
                        break;
                    case 73:
                        audioResId = R.raw.robotify_meat;
                        break;
                    case 74:
                        audioResId = R.raw.robotify_teeth;
                        break;
                    case 75:
                        audioResId = R.raw.robotify_tongue;
                        break;
                    case 76:
                        audioResId = R.raw.robotify_fangin;
                        break;
                    case 77:
                        audioResId = R.raw.robotify_reveala;
                        break;
                    case 78:
                        audioResId = R.raw.robotify_revealb;
                        break;
                    case 79:
                        audioResId = R.raw.robotify_revealc;
                        break;
                    case 80:
                        audioResId = R.raw.robotify_reveald;
                        break;
                    case 81:
                        audioResId = R.raw.robotify_frenzya;
                        break;
                    case 82:
                        audioResId = R.raw.robotify_idle;
                        break;
                    case 83:
                        audioResId = R.raw.robotify_teethb;
                        break;
                    case 84:
                        audioResId = R.raw.robotify_teethc;
                        break;
                    case 85:
                        audioResId = R.raw.robotify_teethd;
                        break;
                    case 86:
                        audioResId = R.raw.robotify_teethe;
                        break;
                    case 87:
                        audioResId = R.raw.robotify_teethf;
                        break;
                    case 88:
                        audioResId = R.raw.robotify_teethg;
                        break;
                    case 89:
                        audioResId = R.raw.robotify_iris;
                        break;
                    case 93:
                        audioResId = R.raw.robotify_action1;
                        break;
                    case 94:
                        audioResId = R.raw.robotify_action2;
                        break;
                    case 95:
                        audioResId = R.raw.robotify_action3;
                        break;

                    default:
                        if (audioResId == 0) {
                            audioResId = R.raw.robotify_forehead;
                        }
                }
                break;
        }

        // This test fails only when the category matches neither switch, or when the category is
        // 70 and the cue is outside the first-pass list. In those cases nothing is played and no
        // error is raised.
        if (audioResId != 0) {
            // Uses the application context from LevisApplication rather than a caller's context.
            // The cue number is passed along with the resolved resource id.
            SoundEffects.playSound(LevisApplication.getAppContext(), audioResId, soundId, isLoop);
        }
    }

    /**
     * Single player shared by all instances. playSound replaces it on each call, and
     * stopLaunchSound acts on whichever player was created last. The field is null until the first
     * playSound call.
     */
    static MediaPlayer mediaPlayer = null;

    /**
     * The context argument is ignored; playSound fetches the application context itself on every
     * call.
     */
    public MonsterfySoundEffects(Context context) {
    }


    /**
     * Plays a raw resource chosen by id, bypassing the category lookup in makeSound. The call is
     * synchronous: prepare blocks until the resource is loaded, so the calling thread waits before
     * playback starts.
     */
    public void playSound(int rawId, boolean isLoop) {
        Context _context = LevisApplication.getAppContext();
        // Builds an android.resource URI from the app's package name and the raw id, a form that
        // MediaPlayer accepts as a data source for a bundled raw resource.
        Uri myUri = Uri.parse("android.resource://" + _context.getPackageName() + "/" + rawId);

        // Releasing the previous player first ends its playback and frees its native resources.
        // Skipping this step would leave an unreleased player behind each time the field is
        // overwritten.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        // Looping is set before the data source is loaded. With isLoop true, the sound repeats
        // until stopLaunchSound or the next playSound call.
        mediaPlayer.setLooping(isLoop);

        try {
            mediaPlayer.setDataSource(_context, myUri);
            // prepare must finish before start, because MediaPlayer cannot start a player whose
            // source has not been prepared.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            // When loading fails, the player is reset to its idle state and kept in the field, so
            // the next playSound call still releases it. The IOException is only printed, not
            // rethrown, so the caller gets no signal that nothing is playing.
            mediaPlayer.reset();
            e.printStackTrace();
        }
    }

    /**
     * Stops the shared player but does not release it. The player stays in the field until the
     * next playSound call releases and replaces it. Before the first playSound call, the null
     * check makes this method do nothing.
     */
    @Override
    public void stopLaunchSound() {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }

    }
}
