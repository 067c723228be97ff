/*
 * An ImageButton subclass with only the plain context constructor, so it is created in code by
 * FloatingButtonBuilder rather than inflated from XML.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Round action button floating over the main screen; FloatingButtonBuilder makes and places it.
 */
public class FloatingButton extends ImageButton {
    public FloatingButton(Context context) {
        super(context);
    }
}
