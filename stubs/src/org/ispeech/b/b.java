// Stand-in for an iSpeech SDK exception (not served by any registry here): the engine is busy.
package org.ispeech.b;

public class b extends Exception {
}
