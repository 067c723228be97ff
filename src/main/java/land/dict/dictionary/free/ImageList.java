package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of images.
 */

class ImageList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    ImageList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Image>();
    }
}
