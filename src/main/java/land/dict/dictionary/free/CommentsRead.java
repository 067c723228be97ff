package land.dict.dictionary.free;

/**
 * XML-based data object to store information about a comment, as read by a user.
 */

class CommentsRead
{
    final ApiResponse owner;

    String id;
    String usernameLower;
    /**
     * Parsed from readdt text as a long. It stays 0 until set.
     */
    Long readDate;
    Integer quantity;

    CommentsRead(ApiResponse response)
    {
        owner = response;

        id = "";
        usernameLower = "";
        readDate = 0L;
        quantity = 0;
    }
}
