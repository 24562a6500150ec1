package ly.appt.monsterfy;

import com.garnobex.monster.R;

import levis.app.factory.Effect;
import levis.app.factory.FreeEffectException;
import levis.app.purchase.PurchasableEffect;

// the effects of the strip, named in the effects array: edit, each monster, buy all
public class MonsterfyEffects {

	static class FreeEffect implements Effect {
		private final int mode;
		private final int imageResource;

		FreeEffect(int mode, int imageResource) {
			this.mode = mode;
			this.imageResource = imageResource;
		}

		@Override
		public int getEffectMode(boolean preview) { return mode; }

		@Override
		public boolean isFree() { return true; }

		@Override
		public String getSKU() throws FreeEffectException { throw new FreeEffectException(); }

		@Override
		public int getImageResource() { return imageResource; }
	}

	// getSKU is called by PurchasableEffect's constructor, so each paid effect returns a constant
	abstract static class PaidEffect extends PurchasableEffect {
		private final int mode;
		private final int imageResource;

		PaidEffect(int mode, int imageResource) {
			this.mode = mode;
			this.imageResource = imageResource;
		}

		@Override
		public int getEffectMode(boolean preview) { return mode; }

		@Override
		public boolean isFree() { return false; }

		@Override
		public int getImageResource() { return imageResource; }
	}

	public static class Edit extends FreeEffect {
		public Edit() { super(MonsterfyModel.EDIT, R.drawable.effect_edit); }
	}

	public static class Alien extends FreeEffect {
		public Alien() { super(MonsterfyModel.ALIEN, R.drawable.effect_alien); }
	}

	public static class Bride extends PaidEffect {
		public Bride() { super(MonsterfyModel.BRIDE, R.drawable.effect_bride); }
		@Override
		public String getSKU() { return "monster1"; }
	}

	public static class Clown extends PaidEffect {
		public Clown() { super(MonsterfyModel.CLOWN, R.drawable.effect_clown); }
		@Override
		public String getSKU() { return "monster2"; }
	}

	public static class Cyclops extends PaidEffect {
		public Cyclops() { super(MonsterfyModel.CYCLOPS, R.drawable.effect_cyclops); }
		@Override
		public String getSKU() { return "monster3"; }
	}

	public static class Cyclops1 extends PaidEffect {
		public Cyclops1() { super(MonsterfyModel.CYCLOPS1, R.drawable.effect_cyclops1); }
		@Override
		public String getSKU() { return "monster4"; }
	}

	public static class Demon extends PaidEffect {
		public Demon() { super(MonsterfyModel.DEMON, R.drawable.effect_demon); }
		@Override
		public String getSKU() { return "monster5"; }
	}

	public static class Devil extends PaidEffect {
		public Devil() { super(MonsterfyModel.DEVIL, R.drawable.effect_devil); }
		@Override
		public String getSKU() { return "monster6"; }
	}

	public static class Ghost extends FreeEffect {
		public Ghost() { super(MonsterfyModel.GHOST, R.drawable.effect_ghost); }
	}

	public static class Ghost1 extends FreeEffect {
		public Ghost1() { super(MonsterfyModel.GHOST1, R.drawable.effect_ghost1); }
	}

	public static class Ghost2 extends FreeEffect {
		public Ghost2() { super(MonsterfyModel.GHOST2, R.drawable.effect_ghost2); }
	}

	public static class Ghoul extends FreeEffect {
		public Ghoul() { super(MonsterfyModel.GHOUL, R.drawable.effect_ghoul); }
	}

	public static class Insect extends PaidEffect {
		public Insect() { super(MonsterfyModel.INSECT, R.drawable.effect_insect); }
		@Override
		public String getSKU() { return "monster7"; }
	}

	public static class LightningDemon extends PaidEffect {
		public LightningDemon() { super(MonsterfyModel.LIGHTNINGDEMON, R.drawable.effect_lightningdemon); }
		@Override
		public String getSKU() { return "monster8"; }
	}

	public static class Medusa extends PaidEffect {
		public Medusa() { super(MonsterfyModel.MEDUSA, R.drawable.effect_medusa); }
		@Override
		public String getSKU() { return "monster9"; }
	}

	public static class Puppet extends FreeEffect {
		public Puppet() { super(MonsterfyModel.PUPPET, R.drawable.effect_puppet); }
	}

	public static class Robot extends PaidEffect {
		public Robot() { super(MonsterfyModel.ROBOT, R.drawable.effect_robot); }
		@Override
		public String getSKU() { return "monster10"; }
	}

	public static class Vampire extends FreeEffect {
		public Vampire() { super(MonsterfyModel.VAMPIRE, R.drawable.effect_vampire); }
	}

	public static class Wolf extends FreeEffect {
		public Wolf() { super(MonsterfyModel.WOLF, R.drawable.effect_wolf); }
	}

	public static class Wolf2 extends FreeEffect {
		public Wolf2() { super(MonsterfyModel.WOLF2, R.drawable.effect_wolf2); }
	}

	public static class Wolf4 extends FreeEffect {
		public Wolf4() { super(MonsterfyModel.WOLF4, R.drawable.effect_wolf4); }
	}

	public static class Zombie0 extends FreeEffect {
		public Zombie0() { super(MonsterfyModel.ZOMBIE0, R.drawable.effect_zombie0); }
	}

	public static class Zombie1 extends FreeEffect {
		public Zombie1() { super(MonsterfyModel.ZOMBIE1, R.drawable.effect_zombie1); }
	}

	public static class Zombie2 extends FreeEffect {
		public Zombie2() { super(MonsterfyModel.ZOMBIE2, R.drawable.effect_zombie2); }
	}

	public static class BuyAll extends PaidEffect {
		public BuyAll() { super(MonsterfyModel.BUYALL, R.drawable.effect_buyall); }
		@Override
		public String getSKU() { return "monster_all"; }
	}
}
