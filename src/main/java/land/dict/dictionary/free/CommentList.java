package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of comments.
 */

class CommentList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    CommentList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Comment>();
    }
}
