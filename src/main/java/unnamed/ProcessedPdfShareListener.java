/*
 * On click, turns the activity's page-number-to-text map into one message, shares it through the
 * activity and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.PdfPlusOutputActivity3;
import in.alnovio.eyedpro.R;

import java.util.Map;

public final class ProcessedPdfShareListener implements View.OnClickListener {
    public final PdfPlusOutputActivity3 activity;
    public final Dialog dialog;

    public ProcessedPdfShareListener(PdfPlusOutputActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PdfPlusOutputActivity3 activity = this.activity;
        Dialog dialog = this.dialog;
        StringBuilder stringBuilder = new StringBuilder();
        Map<Integer, String> pageTexts = activity.pageTexts;
        for (Map.Entry<Integer, String> entry : pageTexts.entrySet()) {
            Integer key = entry.getKey().intValue();
            String value = entry.getValue();
            // Each entry adds its page number and text between decoded string pieces, in the map's
            // own iteration order, so page order depends on the map the activity holds.
            stringBuilder.append(StringDecoder.decode(-506568944483109L)).append(key).append(StringDecoder.decode(-506594714286885L)).append(value).append(StringDecoder.decode(-506607599188773L));
        }
        // The message starts with a string resource and a decoded separator, followed by every
        // page entry.
        String message = activity.getResources().getString(R.string.processed_with_eyed_pro) + StringDecoder.decode(-506620484090661L) + stringBuilder;
        activity.shareText(message);
        DialogUtils.dismiss(dialog);
    }
}
