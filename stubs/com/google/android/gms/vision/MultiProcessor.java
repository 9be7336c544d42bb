package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Play services Vision's MultiProcessor (not served): one Tracker per item id, made by
 * the factory when the id first appears; an id missing from a frame gets onMissing, and onDone once
 * it has been missing for more than maxGapFrames frames.
 */
public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;
    private final int maxGapFrames;
    private final Map<Integer, Tracked<T>> trackers = new HashMap<>();

    private MultiProcessor(Factory<T> factory, int maxGapFrames) {
        this.factory = factory;
        this.maxGapFrames = maxGapFrames;
    }

    @Override
    public synchronized void receiveDetections(Detector.Detections<T> detections) {
        SparseArray<T> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            T item = items.valueAt(i);
            Tracked<T> tracked = trackers.get(id);
            if (tracked == null) {
                tracked = new Tracked<>(factory.create(item));
                trackers.put(id, tracked);
                tracked.tracker.onNewItem(id, item);
            }
            tracked.gap = 0;
            tracked.tracker.onUpdate(detections, item);
        }
        Iterator<Map.Entry<Integer, Tracked<T>>> it = trackers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Tracked<T>> e = it.next();
            if (items.indexOfKey(e.getKey()) >= 0) {
                continue;
            }
            Tracked<T> tracked = e.getValue();
            tracked.gap++;
            if (tracked.gap > maxGapFrames) {
                it.remove();
                tracked.tracker.onDone();
            } else {
                tracked.tracker.onMissing(detections);
            }
        }
    }

    @Override
    public synchronized void release() {
        for (Tracked<T> tracked : trackers.values()) {
            tracked.tracker.onDone();
        }
        trackers.clear();
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;
        private int maxGapFrames = 3;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public Builder<T> setMaxGapFrames(int maxGapFrames) {
            this.maxGapFrames = maxGapFrames;
            return this;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory, maxGapFrames);
        }
    }

    private static class Tracked<T> {
        final Tracker<T> tracker;
        int gap;

        Tracked(Tracker<T> tracker) {
            this.tracker = tracker;
        }
    }
}
