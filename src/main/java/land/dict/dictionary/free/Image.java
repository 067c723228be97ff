/*
 * Data holder for one image from an API reply, tied to the ApiResponse that created it. The
 * constructor gives each field an empty string, zero or false, so none starts as null.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object to store information about an image.
 */

class Image
{
    final ApiResponse owner;

    String name;
    String title;
    String description;
    String url;
    Long size;
    String extension;
    String sourceUrl;
    String thumbnailUrl;
    Boolean isApproved;

    Image(ApiResponse response)
    {
        owner = response;

        name = "";
        title = "";
        description = "";
        url = "";
        size = 0L;
        extension = "";
        sourceUrl = "";
        thumbnailUrl = "";
        isApproved = false;
    }
}
