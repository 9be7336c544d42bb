package unnamed;

import in.alnovio.eyedpro.RealtimeOCRMainActivity2;

/** Shows the recognised text and its character count over the real-time OCR screen's preview. */
public class CharCountUpdateTask implements Runnable {
    public final RealtimeOCRMainActivity2 activity;
    public final String text;

    public CharCountUpdateTask(RealtimeOCRMainActivity2 activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.iSee_master != null) {
            activity.iSee_master.showText(activity.char_count + "\n" + (text == null ? "" : text));
        }
    }
}
