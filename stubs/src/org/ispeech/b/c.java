// Stand-in for an iSpeech SDK exception (not served by any registry here): the SDK key is refused.
package org.ispeech.b;

public class c extends Exception {
}
