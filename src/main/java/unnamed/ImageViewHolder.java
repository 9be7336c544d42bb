package unnamed;

import android.widget.ImageView;

import in.alnovio.eyedpro.SendBirdMessagingChannelListActivity;

/** The image view a channel row's thumbnail task loads into. */
public class ImageViewHolder implements SendBirdMessagingChannelListActivity.ImageLoadTask.ImageTarget {
    public final ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
