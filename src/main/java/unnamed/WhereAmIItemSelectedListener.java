/*
 * When the user picks an item in the activity's list, the item's text is stored as the activity's
 * initialText. The start-travel button's content description is then rebuilt from the button
 * label, the activity's suffix and that text, so that screen readers announce the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.WhereAmIActivity;

public class WhereAmIItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final WhereAmIActivity activity;

	public WhereAmIItemSelectedListener(WhereAmIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
		this.activity.initialText = adapterView.getItemAtPosition(position).toString();
		Button button = this.activity.startTravelButton;
		StringBuilder builder = new StringBuilder();
		builder.append(this.activity.getResources().getString(R.string.button_start_trav_mode));
		CommonUtils.appendStringAndLong2(builder, this.activity.contentDescSuffix, -786716776299301L);
		builder.append(this.activity.initialText);
		button.setContentDescription(builder.toString());
	}

	/**
	 * Clearing the selection leaves initialText and the description as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
