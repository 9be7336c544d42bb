/*
 * Builds a list holding one image annotation request for the given task. The task's image bytes
 * are encoded into the request, which has a single feature capped at 10 results and an image
 * context.
 */
package unnamed;

import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;

import java.util.ArrayList;
import java.util.Arrays;

public class VisionRequestList2 extends ArrayList<AnnotateImageRequest> {
    public final ImageSaveTask source;

    public VisionRequestList2(ImageSaveTask task) {
        super();
        this.source = task;
        AnnotateImageRequest request = new AnnotateImageRequest();
        Image image = new Image();
        image.encodeContent(task.imageData);
        request.setImage(image);
        request.setFeatures(new ArrayList<Feature>() {
            {
                Feature feat = new Feature();
                feat.setType(StringDecoder.decode(-478458383530789L));
                feat.setMaxResults(10);
                add(feat);
            }
        });
        ImageContext imageContext = new ImageContext();
        // Language hints are added only when the task's language does not match the decoded
        // pattern; otherwise the image context stays empty.
        if (!task.options.language.matches(StringDecoder.decode(-678874442464037L))) {
            imageContext.setLanguageHints(Arrays.asList(task.options.language));
        }
        request.setImageContext(imageContext);
        add(request);
    }
}
