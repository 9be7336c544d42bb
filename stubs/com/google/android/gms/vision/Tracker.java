package com.google.android.gms.vision;

/** Stand-in for Play services Vision's Tracker (not served): follows one detected item over frames. */
public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
