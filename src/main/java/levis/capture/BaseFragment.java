package levis.capture;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.garnobex.monster.AppConfig;

public class BaseFragment extends Fragment {

    // sizes the view to a square as wide as the screen
    protected void prepareView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = AppConfig.getInstance().screenWidth;
        params.height = AppConfig.getInstance().screenWidth;
        view.setLayoutParams(params);
    }
}
