/*
 * Holds one locale's code, name and title for the ApiResponse that owns it.
 */
package land.dict.dictionary.free;

/**
 * XML-based data object to store information about an available locale.
 */

class Locale
{
    final ApiResponse owner;

    String localeCode;
    String localeName;
    String localeTitle;

    /**
     * The owner is the response that created this locale and is never reassigned.
     */
    Locale(ApiResponse response)
    {
        owner = response;

        // The fields start as empty strings, not null, so they can be read before anything fills
        // them.
        localeCode = "";
        localeName = "";
        localeTitle = "";
    }
}
