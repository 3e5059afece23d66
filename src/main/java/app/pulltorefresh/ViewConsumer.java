package app.pulltorefresh;

import android.view.View;

/**
 * A refreshable view that takes a view handed to it (the lists take it as their empty view).
 */
public interface ViewConsumer {
    void accept(View view);
}
