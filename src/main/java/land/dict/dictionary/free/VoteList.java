package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of votes.
 */

class VoteList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    VoteList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Vote>();
    }
}
