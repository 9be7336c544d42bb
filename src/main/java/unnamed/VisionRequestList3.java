/*
 * On construction builds a list holding one Cloud Vision request for the source's image, ready to
 * be sent as a batch. The request carries the image bytes, one feature whose type depends on the
 * source's settings, and an empty image context.
 */
package unnamed;

import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;

import java.util.ArrayList;

public class VisionRequestList3 extends ArrayList<AnnotateImageRequest> {

    public final VisionImageSource imageSource;

    public VisionRequestList3(VisionImageSource imageSource) {

        this.imageSource = imageSource;

        AnnotateImageRequest annotateImageRequest = new AnnotateImageRequest();

        Image base64EncodedImage = new Image();
        // encodeContent stores the raw bytes base64-encoded, as the request's content field needs.
        base64EncodedImage.encodeContent(imageSource.imageBytes);

        annotateImageRequest.setImage(base64EncodedImage);
        annotateImageRequest.setFeatures(new ArrayList<Feature>() {
            {
                Feature feature = new Feature();
                // usePrimaryFeature picks between two table feature types; either way up to 10
                // results are asked for.
                if (imageSource.settings.usePrimaryFeature) {
                    feature.setType(StringTable.decode(-914307369761573L));
                } else {
                    feature.setType(StringTable.decode(-914376089238309L));
                }
                feature.setMaxResults(10);
                add(feature);
            }
        });
        annotateImageRequest.setImageContext(new ImageContext());

        this.add(annotateImageRequest);
    }
}
