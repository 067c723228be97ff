package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of articles.
 */

class ArticleList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    ArticleList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Article>();
    }
}
