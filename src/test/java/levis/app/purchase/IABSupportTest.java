package levis.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import levis.app.factory.AppEffectFactory;
import levis.app.purchase.util.IabHelper;
import ly.appt.monsterfy.MonsterfyEffects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IABSupportTest {
    private static final String PREFS = "com.garnobex.monster.iab";
    private static final String KEY = "com.garnobex.monster.iab.INVENTORY";

    // the singleton, the effect cache and the recorded purchases are static
    @Before
    @After
    public void resetStatics() throws Exception {
        setStatic(IABSupport.class, "instance", null);
        setStatic(AppEffectFactory.class, "effectCache", null);
        Field skus = IabHelper.class.getDeclaredField("purchasedSkus");
        skus.setAccessible(true);
        ((Set<?>) skus.get(null)).clear();
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static PurchasableEffect effect(Class<?> c) {
        return (PurchasableEffect) Arrays.stream(AppEffectFactory.getEffects())
                .filter(c::isInstance).findFirst().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void initSavesOwnedEffectsAndMarksThemPurchased() {
        IabHelper.recordPurchase("monster2");
        IABSupport.getInstance().init();

        JsonArray saved = JsonParser.parseString(prefs().getString(KEY, null)).getAsJsonArray();
        assertEquals(1, saved.size());
        assertEquals("monster2", saved.get(0).getAsJsonObject().get("sku").getAsString());
        assertTrue(effect(MonsterfyEffects.Clown.class).purchased);
        assertFalse(effect(MonsterfyEffects.Bride.class).purchased);
    }

    @Test
    public void savedInventoryIsRestored() throws Exception {
        IABSupport support = IABSupport.getInstance();
        support.init();
        // as saved on an earlier start; read back before billing answers
        prefs().edit().putString(KEY, "[{\"sku\":\"monster9\"}]").commit();
        Method load = IABSupport.class.getDeclaredMethod("loadInventory");
        load.setAccessible(true);
        load.invoke(support);

        PurchasableEffect medusa = effect(MonsterfyEffects.Medusa.class);
        assertTrue(medusa.purchased);
        Field owned = IABSupport.class.getDeclaredField("ownedEffects");
        owned.setAccessible(true);
        assertEquals(List.of(medusa), owned.get(support));
    }

    @Test
    public void purchaseBeforeInitThrows() {
        Exception e = assertThrows(Exception.class,
                () -> IABSupport.getInstance().purchase(null, new MonsterfyEffects.Clown(), null));
        assertEquals("IAB not initialized", e.getMessage());
    }
}
