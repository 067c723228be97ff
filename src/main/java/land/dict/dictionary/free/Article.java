/*
 * Holds only the ApiResponse that created it, fixed at construction.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object for an article in an API reply.
 */
class Article
{
    final ApiResponse owner;

    Article(ApiResponse response)
    {
        owner = response;
    }
}
