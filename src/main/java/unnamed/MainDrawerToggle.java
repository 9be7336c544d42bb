package unnamed;

import android.app.Activity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import in.alnovio.eyedpro.MainActivity;

/** The main screen's drawer toggle in the toolbar. */
public class MainDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity mainActivity;

    public MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                            int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.mainActivity = mainActivity;
    }
}
