package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadManagerModuleFactory implements Provider<DownloadManager> {
    private final AppModule module;

    public DownloadManagerModuleFactory(AppModule module) {
        this.module = module;
    }

    public static Provider<DownloadManager> create(AppModule module) {
        return new DownloadManagerModuleFactory(module);
    }

    @Override
    public DownloadManager get() {
        return Preconditions.checkNotNull(module.provideDownloadManager());
    }
}
