package unnamed;

/**
 * Click listener for the _ViewBinding classes: ButterKnife's, which drops a second click that
 * arrives in the same frame.
 */
public abstract class DebouncingOnClickListener extends butterknife.internal.DebouncingOnClickListener {
}
