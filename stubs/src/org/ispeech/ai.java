// Stand-in for the iSpeech SDK's speech listener base (not served by any registry here).
// c() is heard when speech starts, a() when it ends, b() when it is stopped, a(Exception) when it fails.
package org.ispeech;

public abstract class ai {
    public void a() { }
    public void a(Exception exception) { }
    public void b() { }
    public void c() { }
    public void d() { }
}
