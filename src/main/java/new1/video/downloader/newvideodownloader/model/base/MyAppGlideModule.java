/*
 * Registers an app-wide Glide module that overrides nothing, so Glide keeps its defaults.
 */
package new1.video.downloader.newvideodownloader.model.base;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
