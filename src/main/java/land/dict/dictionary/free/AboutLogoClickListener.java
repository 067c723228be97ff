/*
 * Handles clicks on the about screen's logo with no behavior of its own;
 * AboutWebsiteClickListener's onClick opens the linked page.
 */
package land.dict.dictionary.free;

/**
 * Opens the dictionary's website, like the website link.
 */
class AboutLogoClickListener extends AboutWebsiteClickListener {
    AboutLogoClickListener(AboutActivity activity) {
        super(activity);
    }
}
