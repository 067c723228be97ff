package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of structure items.
 */

class StructureItemList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    StructureItemList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<StructureItem>();
    }
}
