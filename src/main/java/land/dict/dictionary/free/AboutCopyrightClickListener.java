package land.dict.dictionary.free;

/**
 * Opens the dictionary's website, like the website link.
 */
class AboutCopyrightClickListener extends AboutWebsiteClickListener {
    AboutCopyrightClickListener(AboutActivity activity) {
        super(activity);
    }
}
