// Stand-in for an iSpeech SDK exception (not served by any registry here): there is no network.
package org.ispeech.b;

public class d extends Exception {
}
