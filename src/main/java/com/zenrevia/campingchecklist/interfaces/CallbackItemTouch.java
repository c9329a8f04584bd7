package com.zenrevia.campingchecklist.interfaces;

/**
 * Lets a drag helper report moves to the list owner, which reorders its data using the adapter
 * positions.
 */
public interface CallbackItemTouch {
    /**
     * Method changes item in adapters list
     * */
    void itemTouchOnMove(int oldPosition, int newPosition);
}
