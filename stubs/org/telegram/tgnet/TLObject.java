// Stand-in for the host messenger framework's TLObject: base of every request and answer sent through ConnectionsManager.
package org.telegram.tgnet;

public class TLObject {
}
