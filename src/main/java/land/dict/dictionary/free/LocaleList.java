package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of locales.
 */

class LocaleList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    LocaleList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Locale>();
    }
}
