package levis.app.utils;

import static org.junit.Assert.assertEquals;

import com.onesignal.af;
import com.onesignal.x;
import com.onesignal.y;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Test
    public void openedNotificationLogsKeyAndButton() throws Exception {
        // With a custom key and a button id, both are logged under the tag OneSignalExample, the
        // key first.
        af.notificationOpened(new y(new JSONObject().put("customkey", "v1"), x.a_2.b, "btn7"));
        assertEquals(List.of("customkey set with value: v1", "Button pressed with id: btn7"), logged());

        ShadowLog.clear();
        // Null data, empty data and no button id each log nothing.
        af.notificationOpened(new y(null, x.a_2.a, null));
        af.notificationOpened(new y(new JSONObject(), x.a_2.a, null));
        assertEquals(List.of(), logged());
    }

    private static List<String> logged() {
        return ShadowLog.getLogsForTag("OneSignalExample").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
