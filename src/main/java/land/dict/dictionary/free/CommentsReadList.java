package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of comments read by users.
 */

class CommentsReadList
{
    final ApiResponse owner;
    /**
     * Filled by parseResponse from listofcommentsread entries; starts empty.
     */
    ArrayList items;

    CommentsReadList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<CommentsRead>();
    }
}
