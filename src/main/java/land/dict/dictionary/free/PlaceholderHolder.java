/*
 * Empty class with only a package-private no-argument constructor. It holds no state.
 */
package land.dict.dictionary.free;

class PlaceholderHolder{
	PlaceholderHolder(){
	}

}
