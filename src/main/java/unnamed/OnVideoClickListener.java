/*
 * One-method callback that receives an int id and a path string.
 */
package unnamed;

public interface OnVideoClickListener {
    void onVideoClick(int id, String path);
}
