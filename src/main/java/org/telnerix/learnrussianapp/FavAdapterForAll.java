/*
 * Reuses FavAdapter's row binding to show every favorite rather than one category.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;

/** The list of all favorites, FavActivity.locListMain. */
public class FavAdapterForAll extends FavAdapter {

    public FavAdapterForAll(Context context) {
        super(context, FavActivity.locListMain);
    }
}
