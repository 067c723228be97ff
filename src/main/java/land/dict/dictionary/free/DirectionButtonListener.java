/*
 * Cycles the header's search direction. The new value is saved to the dictdirection preference,
 * the direction views are redrawn, and the list is searched again when this fragment has one.
 */
package land.dict.dictionary.free;

import android.view.View;

/**
 * Cycles the search direction both, 1, 2 and back to both, keeps it in the "dictdirection" preference and searches again.
 */
class DirectionButtonListener implements View.OnClickListener {
    final HeaderLayout header;

    DirectionButtonListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // For example, direction 2 gives (2 + 1) % 3 = 0, so the cycle wraps; a value that starts
        // in 0 to 2 stays in that range.
        header.dictionaryDirection = (header.dictionaryDirection + 1) % 3;
        // apply writes to disk asynchronously, while the in-memory value is updated at once.
        header.application.prefs.edit().putInt("dictdirection", header.dictionaryDirection).apply();
        header.updateDirectionViews();
        if (header.fragment.listLayout != null) {
            header.fragment.listLayout.updateList();
        }
    }
}
