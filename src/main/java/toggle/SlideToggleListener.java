package toggle;

import com.braravel.driver.widget.slidetoggleview.SlideToggleView;

/**
 * Told by SlideToggleView where its block is while it is dragged, and when it has been slid to
 * the end. GoingPage implements it to confirm the next order status.
 */
public interface SlideToggleListener {

    /**
     * @param left       the block's left edge in the view
     * @param total      the distance the block can travel
     * @param slide2left how far the block has travelled from its start
     */
    void onBlockPositionChanged(SlideToggleView view, int left, int total, int slide2left);

    /**
     * This is the confirming call; position updates alone are not a slide to the end.
     */
    void onSlideToggleEnd(SlideToggleView view);
}
