package land.dict.dictionary.free;

/**
 * XML-based data object for an item of the dictionary's structure in an API reply.
 */
class StructureItem
{
    final ApiResponse owner;

    StructureItem(ApiResponse response)
    {
        owner = response;
    }
}
