package unnamed;

import android.view.View;
import android.widget.Button;

import in.alnovio.eyedpro.WhereAmIActivity3;

/** Speaks (as the screen's spoken toast) the three-word address shown on the button. */
public class ThreeWordsClickListener implements View.OnClickListener {
    public final WhereAmIActivity3 activity;

    public ThreeWordsClickListener(WhereAmIActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showToast(((Button) view).getText().toString());
    }
}
