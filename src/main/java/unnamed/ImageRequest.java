package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * One Glide load being set up; into() starts it.
 */
public class ImageRequest<T> {
    private RequestBuilder<T> builder;

    ImageRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequest<T> load(Uri uri) {
        builder = builder.load(uri);
        return this;
    }

    public ImageRequest<T> placeholder(int resourceId) {
        builder = builder.placeholder(resourceId);
        return this;
    }

    public ImageRequest<T> error(int resourceId) {
        builder = builder.error(resourceId);
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
