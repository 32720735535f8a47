package unnamed;

/**
 * Wraps a provider so that its get() runs once; every later call returns that first instance.
 */
public final class SingletonProvider<T> implements Provider<T> {
    private final Provider<T> factory;
    private volatile T instance;

    private SingletonProvider(Provider<T> factory) {
        this.factory = factory;
    }

    public static <T> Provider<T> create(Provider<T> factory) {
        return new SingletonProvider<>(Preconditions.checkNotNull(factory));
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = factory.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
