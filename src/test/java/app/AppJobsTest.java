package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.raldator.bell_android.MainActivity;
import com.raldator.bell_android.view.HomeHeaderView;
import com.z3li.v7ng.ngs4m.R;

import org.junit.Test;

public class AppJobsTest extends AppTestBase {

    @Test
    public void launcherStartsHomeTabWithSettingsReachable() throws Exception {
        Activity activity = launch();
        assertEquals(MainActivity.class, activity.getClass());
        HomeHeaderView header = activity.findViewById(R.id.home_header);
        assertEquals("首页", header.tabName);
        assertEquals(View.VISIBLE, header.noVipTitle.getVisibility());
        tap(activity.findViewById(R.id.tab_setting));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_tab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_tab).getVisibility());
    }
}
