package land.dict.dictionary.free;

/**
 * XML-based data object to store information about a vote cast by a user for an item.
 */

class Vote
{
    final ApiResponse owner;

    String voteType;
    String usernameLower;
    String targetId;
    Integer value;
    Long voteDate;

    /**
     * All fields default to empty or zero, so unset values never read as null.
     */
    Vote(ApiResponse response)
    {
        owner = response;

        voteType = "";
        usernameLower = "";
        targetId = "";
        value = 0;
        voteDate = 0L;
    }
}
