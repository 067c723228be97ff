package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of site users.
 */

class UserList
{
    final ApiResponse owner;
    /**
     * Filled by parseResponse from listofusers entries; starts empty.
     */
    ArrayList items;

    UserList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<User>();
    }
}
