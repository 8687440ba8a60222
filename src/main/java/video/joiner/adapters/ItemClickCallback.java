/*
 * Generic click callback that carries the clicked view and the item behind it.
 */
package video.joiner.adapters;

import android.view.View;

public interface ItemClickCallback<T> {

    void onItemClick(View v, T data);
}
