package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts image loads on Glide: with(context).load(url) for a drawable, with(context).a() for a
 * bitmap request.
 */
public class ImageLoader {
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequest<Drawable> load(String url) {
        return new ImageRequest<>(requestManager.load(url));
    }

    public ImageRequest<Bitmap> a() {
        return new ImageRequest<>(requestManager.asBitmap());
    }
}
