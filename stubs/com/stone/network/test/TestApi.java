// Stand-in for com.stone.network's TestApi; the app only uses its class object as a lock.
package com.stone.network.test;

public class TestApi {
}
