// Stand-in for the host messenger framework's Utilities: the shared background queues and a random source.
package org.telegram.messenger;

import java.security.SecureRandom;

public class Utilities {
    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static SecureRandom random = new SecureRandom();
}
