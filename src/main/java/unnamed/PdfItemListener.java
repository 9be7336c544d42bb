package unnamed;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;
import in.alnovio.eyedpro.PdfPlusSelectNewPdfActivity;
import in.alnovio.eyedpro.PdfPlusSelectNewPdfActivity3;
import in.alnovio.eyedpro.database.pdfMetaData;

/**
 * Row tap of the Plus select screens: hides the keyboard, asks for the password of a protected
 * PDF, then opens it. The older screen, which has no output screen of its own, opens the PDF in
 * the current one.
 */
public class PdfItemListener implements PdfListAdapter.OnItemClickListener {
    public final PdfPlusSelectNewPdfActivity3 activity;
    public final PdfPlusSelectNewPdfActivity oldActivity;

    public PdfItemListener(PdfPlusSelectNewPdfActivity3 activity) {
        this.activity = activity;
        this.oldActivity = null;
    }

    public PdfItemListener(PdfPlusSelectNewPdfActivity activity) {
        this.activity = null;
        this.oldActivity = activity;
    }

    @Override
    public void onItemClick(pdfMetaData item, int position) {
        if (activity == null) {
            oldActivity.inputMethodManager.hideSoftInputFromWindow(oldActivity.searchBox.getWindowToken(), 0);
            Intent intent = new Intent(oldActivity, PdfPlusOutputActivity3.class);
            intent.putExtra(StringDecoder.decode(-56095594609445L), item);
            oldActivity.startActivity(intent);
            return;
        }
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        if (activity.isPasswordProtected(item.path)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(StringDecoder.decode(-60218763213605L));
            EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            alert.setView(input);
            alert.setPositiveButton(StringDecoder.decode(-60300367592229L), new PasswordDialogListener(activity, input, item.name, item.path));
            alert.show();
        } else {
            activity.openPdf(item.name, item.path, false);
        }
    }
}
