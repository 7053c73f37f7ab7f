// Stand-in for the outside chess library's checked exception for move text that cannot be read
// (called under the shrunk name com.a.a.a.b.b).
package com.a.a.a.b;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
