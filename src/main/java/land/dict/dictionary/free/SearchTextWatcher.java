/*
 * Runs a search as the user types. After every edit it stores the full text as the header's
 * previous search and rebuilds this fragment's list if one exists.
 */
package land.dict.dictionary.free;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as the user types: the text is kept as the previous search and the list is filled
 * again.
 */
class SearchTextWatcher implements TextWatcher {
    final HeaderLayout header;

    SearchTextWatcher(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored before updateList so the list reads the new text; setting the text in code, as
        // the clear button does, also ends up here.
        header.previousSearch = s.toString();
        if (header.fragment.listLayout != null) {
            header.fragment.listLayout.updateList();
        }
    }
}
