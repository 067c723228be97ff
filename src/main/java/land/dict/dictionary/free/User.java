/*
 * Data holder for a user from an API reply, owned by its ApiResponse. Strings start empty, dates
 * start at 0, and permissions is a fresh Permissions object, so parseResponse can set permission
 * flags directly.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object to store information about a user.
 */

class User
{
    final ApiResponse owner;

    String username;
    String email;
    String hash;
    String status;

    String karma;
    Long lastLoginDate;
    Long lastActivityDate;
    Long joinDate;
    Permissions permissions;

    User(ApiResponse response)
    {
        owner = response;

        username = "";
        email = "";
        hash = "";
        status = "";

        karma = "";
        lastLoginDate = 0L;
        lastActivityDate = 0L;
        joinDate = 0L;
        permissions = new Permissions();
    }
}
