package unnamed;

/**
 * Sets the injected fields of an instance that was created elsewhere.
 */
public interface MembersInjector<T> {
    void injectMembers(T instance);
}
