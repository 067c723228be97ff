/*
 * Declares an empty package-private class with no fields or methods.
 */
package land.dict.dictionary.free;

class SideMenuSpacer {
}
