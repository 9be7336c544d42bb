/*
 * Builds a list holding a single image annotation request. The shared
 * OcrCaptureActivity.currentBitmap is JPEG-compressed at quality 90 and set as the request image.
 * One feature is requested, of a type from StringDecoder, with at most 10 results. A language hint
 * is added unless the selected pattern matches the first language code.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;

import in.alnovio.eyedpro.OcrCaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class VisionRequestList extends ArrayList<AnnotateImageRequest> {
      public final CloudVisionTask task;

      public VisionRequestList(final CloudVisionTask task){
          super();
          this.task = task;
          AnnotateImageRequest annotateImageReq = new AnnotateImageRequest();
          Image inputImage = new Image();
          ByteArrayOutputStream targetStream = new ByteArrayOutputStream();
          // Reads the static bitmap at construction time, so it must be set before this list is
          // built; a null bitmap throws NullPointerException.
          OcrCaptureActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG,90,targetStream);
          inputImage.encodeContent(targetStream.toByteArray());
          annotateImageReq.setImage(inputImage);
          annotateImageReq.setFeatures(new ArrayList<Feature>() {{
              Feature textDetection = new Feature();
              textDetection.setType(StringDecoder.decode(-42106886126373L));
              textDetection.setMaxResults(10);
              add(textDetection);
          }});

          ImageContext imageContext = new ImageContext();
          // langCodes[0] is used as a regular expression against the whole selected pattern. When
          // it matches, the image context is sent without language hints.
          if(!task.activity.selectedLangPattern.matches(task.activity.langCodes[0])) {
              imageContext.setLanguageHints(Arrays.asList(task.activity.selectedLangPattern));
          }
          annotateImageReq.setImageContext(imageContext);
          add(annotateImageReq);
      }
}
