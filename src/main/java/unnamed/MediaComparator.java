package unnamed;

import in.alnovio.eyedpro.Models.MediaDataModel;
import in.alnovio.eyedpro.SelfieGalleryActivity;

import java.io.File;
import java.util.Comparator;

/** Orders the gallery's photos newest first, by their files' modification time. */
public class MediaComparator implements Comparator<MediaDataModel> {
    public final SelfieGalleryActivity activity;

    public MediaComparator(SelfieGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(MediaDataModel a, MediaDataModel b) {
        return Long.compare(new File(b.path).lastModified(), new File(a.path).lastModified());
    }
}
