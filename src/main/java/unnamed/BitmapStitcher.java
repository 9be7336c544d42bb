/*
 * Renders a range of PDF pages into bitmaps and stitches them top to bottom into one half-scale
 * image. compute walks from startIndex to endIndex inclusive and opens a fresh document through
 * source.renderer for each page. After every rendered page except the one at endIndex it inserts a
 * 300-pixel white separator strip, which is also saved as a JPEG under external storage. The pages
 * and strips are then measured, halved and drawn in order onto one RGB_565 bitmap, which is
 * returned.
 */
package unnamed;

import com.shockwave.pdfium.PdfDocument;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapStitcher implements AsyncTask2.Task2<Object>{
        public final PdfPageSource source;
        /**
         * Both bounds are inclusive page indexes; if startIndex is greater than endIndex, the loop
         * never runs and compute returns null.
         */
        public final int startIndex;
        public final int endIndex;

        public BitmapStitcher(PdfPageSource source,int startIndex,int endIndex){
                this.source=source;
                this.startIndex=startIndex;
                this.endIndex=endIndex;
        }

        @Override
        public Object compute(){
            // Holds page bitmaps and separator strips in the order they are drawn.
            List<Bitmap> myBitmaplist = new ArrayList<Bitmap>();
            // Width of the last rendered page; each separator strip takes this width.
            int pageWidth = 0;
                for(int pageNum=startIndex;pageNum<=endIndex;pageNum++) {
                    Bitmap bitmap = null;
                    // The file is reopened and the document rebuilt for every page, so a failure
                    // on one page does not affect the next.
                    File file = new File(source.filePath);
                    ParcelFileDescriptor fd = null;
                    PdfDocument document = null;
                    try {
                        fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        document = source.passwordProtected
                                ? source.renderer.newDocument(fd, source.password)
                                : source.renderer.newDocument(fd);
                        StringDecoder.decode(-235444838955813L);
                        StringDecoder.decode(-235530738301733L);
                        source.renderer.openPage(document, pageNum);
                        source.renderer.getPageCount(document);
                        int width = source.renderer.getPageWidth(document, pageNum);
                        int height = source.renderer.getPageHeight(document, pageNum);
                        // RGB_565 uses two bytes per pixel and has no alpha channel.
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        source.renderer.renderPageBitmap(document, bitmap, pageNum, 0, 0, width, height);
                        // Closing the document and setting it to null here stops the finally block
                        // from closing it a second time.
                        source.renderer.closeDocument(document);
                        document = null;
                    } catch (IOException e) {
                        StringDecoder.decode(-235633817516837L);
                        StringDecoder.decode(-235719716862757L);
                        e.getMessage();
                        e.printStackTrace();
                    } finally {
                        if (document != null) {
                            try {
                                source.renderer.closeDocument(document);
                            } catch (Exception ignored) {
                            }
                        }
                        // The descriptor is closed whether rendering succeeded or not.
                        DialogUtils.closeQuietly(fd);
                    }
                    // A skipped page adds neither a bitmap nor a separator strip.
                    if (bitmap == null) {
                        continue;
                    }
                    pageWidth = bitmap.getWidth();
                    myBitmaplist.add(bitmap);
                    // No strip follows the page at endIndex, so n pages that all render produce n
                    // - 1 strips.
                    if(pageNum!=endIndex) {
                        // white separator strip with centered text between two pages
                        Bitmap pageSep = Bitmap.createBitmap(pageWidth, 300, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(pageSep);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0.0F, 0.0F, pageWidth, 300.0F, paint);
                        Paint textPaint = new Paint();
                        textPaint.setColor(Color.BLACK);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        textPaint.setTextSize(100.0F);
                        canvas.drawText(StringDecoder.decode(-235801321241381L), canvas.getWidth() / 2, canvas.getHeight() / 2, textPaint);
                        String prefix = StringDecoder.decode(-235887220587301L);
                        String root = Environment.getExternalStorageDirectory().toString();
                        File dir = new File(CommonUtils.appendDecoded(-236355372022565L, CommonUtils.builderOf(root)));
                        String fileName = CommonUtils.appendDecoded(-236415501564709L, CommonUtils.builderFor(dir, 10000, prefix));
                        File outFile = new File(dir, fileName);
                        // An existing file with the same name is deleted before the new one is
                        // written.
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                        // A failed save is only printed, and the strip is still added to the list.
                        try {
                            FileOutputStream out = new FileOutputStream(outFile);
                            pageSep.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();
                            System.out.println(StringDecoder.decode(-236436976401189L));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        myBitmaplist.add(pageSep);
                    }
                }

            System.out.println(StringDecoder.decode(-229440474676005L)+myBitmaplist.size());
            // No page could be rendered: there is nothing to stitch.
            if (myBitmaplist.isEmpty()) {
                return null;
            }

            int totalHeight = 0;
            int maxWidth = 0;
            //get total height and maxWidth
            for (int i = 0; i < myBitmaplist.size(); i++) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                // The width test goes through CommonUtils helpers that take the list and index;
                // maxWidth then reads the width directly from the list.
                if (((Bitmap) CommonUtils.printBitmapAndGet((Bitmap) CommonUtils.appendBitmapAndGet(
                        (Bitmap) CommonUtils.appendAndGet(-236591595223845L, builder, myBitmaplist, i), builder,
                        -236698969406245L, myBitmaplist, i), builder, out, myBitmaplist, i)).getWidth() > maxWidth) {
                    maxWidth = myBitmaplist.get(i).getWidth();
                }
                // totalHeight is the sum of the full-size heights of pages and strips. Example:
                // two 1000x1400 pages give 1400 + 300 + 1400 = 3100.
                totalHeight = totalHeight + myBitmaplist.get(i).getHeight();
            }
            PrintStream out = System.out;
            // The canvas height is totalHeight / 2 because every part is drawn at half size; 3100
            // gives 1550.
            Bitmap combinedBitmap = Bitmap.createBitmap(
                    CommonUtils.printAndDivide(-236707559340837L, new StringBuilder(), totalHeight, out, maxWidth, 2),
                    totalHeight / 2, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(combinedBitmap);
            int top = 0;
            for (int i = 0; i < myBitmaplist.size(); i++) {
                Bitmap from = (Bitmap) CommonUtils.decodeAndGet(-236780573784869L, -236802048621349L, -236844998294309L, myBitmaplist, i);
                // This is integer halving, so a width of 1001 becomes 500 and the scale factor is
                // 500/1001, about 0.4995, not exactly 0.5.
                int newWidth = (int) (from.getWidth() / 2);
                int newHeight = (int) (from.getHeight() / 2);

                float scaleWidth = ((float) newWidth) / from.getWidth();
                float scaleHeight = ((float) newHeight) / from.getHeight();

                Bitmap bitmap = Bitmap.createBitmap(from, 0, 0, from.getWidth(), from.getHeight(),
                        CommonUtils.scaleMatrix(scaleWidth, scaleHeight), false);

                // The full-size bitmap is recycled as soon as it has been scaled, so the bitmaps
                // in the list can no longer be used once compute returns.
                from.recycle();
                PrintStream out1 = System.out;
                CommonUtils.printBitmap(-236853588228901L, new StringBuilder(), bitmap, -236995322149669L, out1);
                PrintStream out2 = System.out;
                CommonUtils.printInt(-237003912084261L, new StringBuilder(), top, out2);
                canvas.drawBitmap(bitmap, 0, top, null);
                // Both branches advance top by the scaled height. In the example, the three parts
                // are drawn at 0, 700 and 850.
                if (top == 0) {
                    top = bitmap.getHeight();
                } else {
                    top = top + bitmap.getHeight();
                }
                // The scaled copy is recycled after drawing; the canvas has already copied its
                // pixels into combinedBitmap.
                bitmap.recycle();
            }
            // Null only when no page rendered; otherwise the caller receives the new combined
            // bitmap.
            return combinedBitmap;
        }

    }
