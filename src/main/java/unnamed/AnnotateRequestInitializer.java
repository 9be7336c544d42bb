package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.api.services.vision.v1.VisionRequest;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.common.io.BaseEncoding;

import in.alnovio.eyedpro.SharedToVisionActivity;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Applies the API key to each Cloud Vision request and names the calling app in the Android key
 * restriction headers: its package and the SHA-1 of its signing certificate, when known.
 */
public class AnnotateRequestInitializer extends VisionRequestInitializer {
    public final SharedToVisionActivity.AnnotateTask task;

    public AnnotateRequestInitializer(SharedToVisionActivity.AnnotateTask task, String key) {
        super(key);
        this.task = task;
    }

    @Override
    public void initializeVisionRequest(VisionRequest<?> request) throws IOException {
        super.initializeVisionRequest(request);
        Context context = task.owner.getApplicationContext();
        String packageName = context.getPackageName();
        request.getRequestHeaders().set("X-Android-Package", packageName);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                request.getRequestHeaders().set("X-Android-Cert", BaseEncoding.base16().encode(sha1));
            }
        } catch (Exception e) {
            // no certificate header
        }
    }
}
