/*
 * Pairs a billing response code with a message. Only code 0 counts as success, and toString
 * returns the message alone.
 */
package land.dict.dictionary.free;

/**
 * Outcome of a billing call: response 0 is success.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return message;
    }
}
