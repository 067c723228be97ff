/*
 * Holds only the ApiResponse that created it, fixed at construction.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object for a comment in an API reply.
 */
class Comment
{
    final ApiResponse owner;

    Comment(ApiResponse response)
    {
        owner = response;
    }
}
