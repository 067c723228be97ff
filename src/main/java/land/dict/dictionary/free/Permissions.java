package land.dict.dictionary.free;

/**
 * XML-based child object to store permission settings for a user.
 */

class Permissions
{
    /**
     * parseResponse only ever sets these to true, from permissions text.
     */
    Boolean canVote;
    Boolean canAddComment;
    Boolean canEditComment;
    Boolean canRemoveComment;
    Boolean canAddSandbox;
    Boolean canAddImage;
    Boolean canRemoveImage;
}
