package unnamed;

/** Told which button of the rate dialog was pressed. */
public interface RateDialogCallback {
    void onButtonClicked(int which);
}
