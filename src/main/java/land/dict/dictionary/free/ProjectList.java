package land.dict.dictionary.free;

import java.util.ArrayList;

/**
 * XML-based collection object for list of projects.
 */

class ProjectList
{
    final ApiResponse owner;
    /**
     * Filled in document order by parseResponse; empty until then.
     */
    ArrayList items;

    ProjectList(ApiResponse response)
    {
        owner = response;
        items = new ArrayList<Project>();
    }
}
